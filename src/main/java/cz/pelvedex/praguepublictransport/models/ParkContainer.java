/*
 * Wraps a type string and the list of Park entries, the outer level of the parking data.
 */
package cz.pelvedex.praguepublictransport.models;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Container for a list of parking places.
 */
@Keep
public class ParkContainer {

    private String type;
    private List<Park> features;

    public ParkContainer() {
    }

    public ParkContainer(String type, List<Park> features) {
        this.type = type;
        this.features = features;
    }

    /**
     * Returns the stored list itself. It is null after the no-argument constructor until
     * setFeatures is called.
     */
    public List<Park> getFeatures() {
        return features;
    }

    public String getType() {
        return type;
    }

    public void setFeatures(List<Park> features) {
        this.features = features;
    }

    public void setType(String type) {
        this.type = type;
    }
}
