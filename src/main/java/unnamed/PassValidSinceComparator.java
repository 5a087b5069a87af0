/*
 * Orders passes by ascending validSince date so the earliest-valid pass sorts first.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.Pass;

import java.util.Comparator;

public final class PassValidSinceComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        Pass p1 = (Pass) o1;
        Pass p2 = (Pass) o2;

        // Uses two before/after checks instead of compareTo; equal dates give 0, and a null date
        // on either pass throws NullPointerException.
        if (p1.getValidSince().before(p2.getValidSince())) {
            return -1;
        } else if (p1.getValidSince().after(p2.getValidSince())) {
            return  1;
        } else {
            return 0;
        }
    }
}
