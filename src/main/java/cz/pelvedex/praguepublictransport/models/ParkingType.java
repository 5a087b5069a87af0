/*
 * Holds a parking type's id and description; @Keep protects it from shrinking.
 */
package cz.pelvedex.praguepublictransport.models;

import androidx.annotation.Keep;

@Keep
public class ParkingType {
    private int id;
    private String description;

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }
}
