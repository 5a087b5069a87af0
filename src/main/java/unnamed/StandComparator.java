package unnamed;

import cz.pelvedex.praguepublictransport.models.Stand;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.Comparator;

/**
 * Kind 0 orders the stands of a departure board by name, then by id, so stands that share a name
 * stay apart as keys. Kind 1 orders active tickets by validUntil, the one that ends first first.
 */
public final class StandComparator implements Comparator {
    public final int kind;

    public StandComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        if (kind == 1) {
            return ((Ticket) first).getValidUntil().compareTo(((Ticket) second).getValidUntil());
        }
        Stand stand = (Stand) first;
        Stand stand2 = (Stand) second;
        String name = stand.name == null ? "" : stand.name;
        String name2 = stand2.name == null ? "" : stand2.name;
        int byName = name.compareTo(name2);
        return byName != 0 ? byName : Long.compare(stand.id, stand2.id);
    }
}
