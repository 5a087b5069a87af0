/*
 * Tests whether an IptSettings object's id equals expectedName. Any other argument type throws
 * ClassCastException, and a null id yields false.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.database.data.IptSettings;

import java.util.function.Predicate;

public final class NameMatchPredicate implements Predicate{

    public final String expectedName;

    public NameMatchPredicate(String targetName) {
        expectedName = targetName;
    }

    @Override
    public final boolean test(Object obj) {

        String name = ((IptSettings) obj).id;

        return expectedName.equals(name);
    }
}
