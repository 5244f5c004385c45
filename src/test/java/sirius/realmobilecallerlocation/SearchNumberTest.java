package sirius.realmobilecallerlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sirius.realmobilecallerlocation.Constants.Tlstatics;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenFixtures.FixedGeocoder.class)
public class SearchNumberTest {

    @Before
    public void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void emptyFieldIsRefused() {
        SearchNumber a = Robolectric.buildActivity(SearchNumber.class).setup().get();
        a.findViewById(R.id.search_button).performClick();
        assertEquals("Please enter a number to search", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.search_list)).getAdapter().getItemCount());
    }

    @Test
    public void registeredNumberIsListed() throws Exception {
        TestHost.register("5550130001", "Cy Search", "48.25", "11.5");
        SearchNumber a = Robolectric.buildActivity(SearchNumber.class).setup().get();
        ((EditText) a.findViewById(R.id.search_edit)).setText(" 5550130001 ");
        a.findViewById(R.id.search_button).performClick();
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.search_list);
        TestHost.waitFor(() -> list.getAdapter().getItemCount() > 0);
        ScreenFixtures.layout(list, 1500);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Cy Search", ScreenFixtures.text(row, R.id.search_name));
        assertEquals("5550130001", ScreenFixtures.text(row, R.id.search_number));
        assertEquals("TestNet", ScreenFixtures.text(row, R.id.search_network));
        assertEquals(ScreenFixtures.address(48.25, 11.5), ScreenFixtures.text(row, R.id.search_address));
    }

    @Test
    public void entryWithoutCoordinatesHasNoAddress() {
        SearchNumber a = Robolectric.buildActivity(SearchNumber.class).setup().get();
        Tlstatics.status = 200;
        a.asyncResponse("{\"details\":[{\"status\":\"1\",\"caller_name\":\"Cy\",\"Network\":\"TestNet\"}]}");
        RecyclerView list = (RecyclerView) a.findViewById(R.id.search_list);
        ScreenFixtures.layout(list, 1500);
        assertEquals("User is not Registred to share their details.Please share to install!",
                ScreenFixtures.text(list.getChildAt(0), R.id.search_address));
    }
}
