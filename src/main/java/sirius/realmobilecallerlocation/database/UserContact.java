/*
 * An immutable value holding one caller's coordinates and network name. All three fields are set
 * once in the constructor and read through getters.
 */
package sirius.realmobilecallerlocation.database;

public class UserContact {

    private final String caller_network;
    private final double caller_lattitude;
    private final double caller_longitude;

    /**
     * The arguments come in the order latitude, longitude, network, which is not the order the
     * fields are declared in.
     */
    public UserContact(double lattitude, double longitude, String network) {
        this.caller_lattitude = lattitude;
        this.caller_longitude = longitude;
        this.caller_network = network;

    }

    public String getCaller_network() {
        return caller_network;
    }

    public double getCaller_lattitude() {
        return caller_lattitude;
    }

    public double getCaller_longitude() {
        return caller_longitude;
    }
}
