package sirius.realmobilecallerlocation.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sirius.realmobilecallerlocation.Constants.Tlstatics;

public class TlWrapperUtils {

    private static String message;

    private static String status;

    private static JSONArray detailsarray;
    private static String tl_name;
    private static String tl_network;
    private static double tl_lat = 0.0;
    private static double tl_lang = 0.0;
    private static String tl_address;
    private static String tl_update_time;


    public TlWrapperUtils(){}

    /**
     * Builds one TlUtils for each entry of the details array. On malformed JSON or a missing array
     * it logs the error and returns the rows built so far, possibly none. It never returns null.
     */
    public static ArrayList<TlUtils> getSearchData(String response,String search_tl_number){
        ArrayList<TlUtils> list = new ArrayList<TlUtils>();
        try {
            JSONObject jsonobject = new JSONObject(response);
            if (jsonobject != null){

                detailsarray = jsonobject.getJSONArray(Tlstatics.TAG_ARRAY);

                if (detailsarray != null){

                    for(int i = 0;i<detailsarray.length();i++){

                        JSONObject c = detailsarray.getJSONObject(i);

                        message = c.optString("message");
                        status = c.optString("status");
                        tl_name = c.optString("caller_name","");
                        tl_network = c.optString("Network","");
                        // A coordinate that is absent or not numeric reads as 0.0, which every
                        // caller takes as "no location". The key is spelled lattitude here.
                        tl_lat = c.optDouble("lattitude", 0.0);
                        tl_lang = c.optDouble("longitude", 0.0);
                        tl_address = c.optString("address","");
                        tl_update_time = c.optString("update_time","");
                        TlUtils di = new TlUtils();

                        //populate datamodel with data extracted from json
                        di.status = status;
                        di.message = message;
                        di.name = tl_name;
                        di.network = tl_network;
                        di.latitude = tl_lat;
                        di.longitude = tl_lang;
                        di.address = tl_address;
                        // Every row gets the number that was searched for. No number is read from
                        // the entry.
                        di.number = search_tl_number;
                        di.time = tl_update_time;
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
