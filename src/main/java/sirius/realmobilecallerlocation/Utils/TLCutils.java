/*
 * Holds one latitude and longitude pair behind accessors; both start at 0.0, and the longitude
 * accessors are named setLongiude and getLongiude.
 */
package sirius.realmobilecallerlocation.Utils;

public class TLCutils {
    private double latitude;
    private double longitude;


    public void setLongiude(double longiude) {
        this.longitude = longiude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongiude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

}
