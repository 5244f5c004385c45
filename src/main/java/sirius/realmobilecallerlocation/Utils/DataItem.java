/*
 * Public, writable record of a located caller; text fields start null and coordinates start at
 * 0.0.
 */
package sirius.realmobilecallerlocation.Utils;

public class DataItem {
    public String status = null;
    public String message = null;
    public String name = null;
    public String network = null;
    public double latitude = 0.0;
    public double longitude = 0.0;
    public String address = null;

}
