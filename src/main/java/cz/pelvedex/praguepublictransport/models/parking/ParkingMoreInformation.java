package cz.pelvedex.praguepublictransport.models.parking;

/**
 * Holds the text and the expanded state of a "more information" item.
 */
public class ParkingMoreInformation {
    public final String text;
    public final boolean expanded;

    /**
     * Both values are final. A changed expanded state needs a new instance.
     */
    public ParkingMoreInformation(String text, boolean expanded) {
        this.text = text;
        this.expanded = expanded;
    }
}
