package unnamed;

import java.util.Comparator;

import cz.pelvedex.praguepublictransport.models.parking.Parking;

/**
 * Kind 1: favourite parkings by the names the user gave them, ignoring case; unnamed ones last.
 */
public final class ParkingSortComparator implements Comparator<Parking> {
    public final int kind;

    public ParkingSortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Parking first, Parking second) {
        String a = first.getFavoriteName();
        String b = second.getFavoriteName();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return a.compareToIgnoreCase(b);
    }
}
