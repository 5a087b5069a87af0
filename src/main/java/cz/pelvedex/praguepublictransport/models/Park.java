/*
 * Holds one parking place as a type string, its properties and its geometry. ParkContainer carries
 * a list of these, and both keep a no-argument constructor so they can be built empty and filled
 * through setters.
 */
package cz.pelvedex.praguepublictransport.models;

import androidx.annotation.Keep;

/**
 * Parking place description.
 */
@Keep
public class Park {

    private String type;
    private ParkProperties properties;
    private ParkGeometry geometry;

    public Park() {
    }

    public Park(String type, ParkProperties properties, ParkGeometry geometry) {
        this.type = type;
        this.properties = properties;
        this.geometry = geometry;
    }

    public ParkGeometry getGeometry() {
        return geometry;
    }

    public ParkProperties getProperties() {
        return properties;
    }

    public String getType() {
        return type;
    }

    /**
     * Requires a geometry and non-negative coordinates. Latitude 50.08 with longitude 14.42
     * passes, while longitude -0.1 or a null geometry fails.
     */
    public boolean isLocationValid() {
        return (geometry != null && geometry.getLat() >= 0d && geometry.getLon() >= 0);
    }

    public void setGeometry(ParkGeometry geometry) {
        this.geometry = geometry;
    }

    public void setProperties(ParkProperties properties) {
        this.properties = properties;
    }

    public void setType(String type) {
        this.type = type;
    }
}
