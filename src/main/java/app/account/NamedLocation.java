/*
 * A named latitude and longitude pair, Serializable so it can be passed or stored whole. Its
 * fields are set once in the constructor and only read afterward.
 */
package app.account;

import java.io.Serializable;

public class NamedLocation implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1;
    private double latitude;
    private double longitude;
    private String name;

    public NamedLocation(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return this.name;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }
}
