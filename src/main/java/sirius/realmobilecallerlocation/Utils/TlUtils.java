/*
 * Public, writable row of one search result, filled by TlWrapperUtils.getSearchData and shown by
 * RecyclerResearchAdapter; strings start null and coordinates start at 0.0.
 */
package sirius.realmobilecallerlocation.Utils;

public class TlUtils {
    public String status = null;
    public String message = null;
    public String name = null;
    public String network = null;
    public double latitude = 0.0;
    public double longitude =  0.0;
    public String address = null;
    public String number = null;
    public String time = null;
}
