/*
 * Builds a fixed six-entry list of DummyModel menu items, each with a numeric id, an empty string,
 * a label and an icon string resource.
 */
package sirius.realmobilecallerlocation.util;

import java.util.ArrayList;

import sirius.realmobilecallerlocation.R;
import sirius.realmobilecallerlocation.model.DummyModel;

public class DummyContent {
    /**
     * Each call creates a new list, so a caller's changes do not carry into later calls; entries
     * keep add order, with ids 1 to 6.
     */
    public static ArrayList<DummyModel> getDrawerMediaDummyList() {
        ArrayList<DummyModel> dummyModel = new ArrayList<DummyModel>();

        dummyModel.add(new DummyModel(1, "", "Home", R.string.material_icon_home));
        dummyModel.add(new DummyModel(2, "", "Help", R.string.material_icon_info));
        dummyModel.add(new DummyModel(3, "", "Report", R.string.material_icon_note));
        dummyModel.add(new DummyModel(4, "", "Settings", R.string.material_icon_settings));
        dummyModel.add(new DummyModel(5, "", "Feedback", R.string.material_icon_star));
        dummyModel.add(new DummyModel(6, "", "Refer", R.string.material_icon_share));

        return dummyModel;
    }
}
