package cz.pelvedex.praguepublictransport.models;

/**
 * A row of the saved places list: home (view type 13), work (14), a custom place, or the add row
 * (15). place is null while home or work is not set, and for the add row.
 */
public class SavedPlaceItem extends ListItem {
    public final PlaceObject place;

    public SavedPlaceItem(PlaceObject place) {
        this.place = place;
    }
}
