/*
 * Parses a location-search response into TlUtils rows: each object in the response's details array
 * becomes one row, and every row is stamped with the number the caller searched for. A missing
 * field falls back to a default, while a structural error ends parsing.
 */
package sirius.realmobilecallerlocation.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sirius.realmobilecallerlocation.Constants.Tlstatics;

public class TlWrapperUtils {

    public TlWrapperUtils(){}

    /**
     * Returns an empty list when the response is not a JSON object or has no details array,
     * because getJSONArray throws and the catch only logs it; a non-object entry midway keeps the
     * rows added before it, e.g. a bad entry at index 2 returns the rows from entries 0 and 1.
     */
    public static ArrayList<TlUtils> getSearchData(String response,String search_tl_number){
        ArrayList<TlUtils> list = new ArrayList<TlUtils>();
        try {
            JSONObject jsonobject = new JSONObject(response);
            if (jsonobject != null){

                JSONArray detailsarray = jsonobject.getJSONArray(Tlstatics.TAG_ARRAY);

                if (detailsarray != null){

                    for(int i = 0;i<detailsarray.length();i++){

                        JSONObject c = detailsarray.getJSONObject(i);

                        TlUtils di = new TlUtils();

                        //populate datamodel with data extracted from json
                        di.status = c.optString("status");
                        // optString gives an empty string for an absent key, so none of the text
                        // fields are null after parsing.
                        di.message = c.optString("message");
                        di.name = c.optString("caller_name","");
                        di.network = c.optString("Network","");
                        // A coordinate that is absent or not numeric reads as 0.0, which every
                        // caller takes as "no location". The key is spelled lattitude here.
                        di.latitude = c.optDouble("lattitude", 0.0);
                        di.longitude = c.optDouble("longitude", 0.0);
                        di.address = c.optString("address","");
                        di.number = search_tl_number;
                        di.time = c.optString("update_time","");
                        list.add(di);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
