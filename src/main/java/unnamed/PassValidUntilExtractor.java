/*
 * Maps a Pass to its valid-until Date as epoch milliseconds; a null date would throw
 * NullPointerException.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.Pass;

import java.util.function.ToLongFunction;

public final class PassValidUntilExtractor implements ToLongFunction {

    @Override
    public final long applyAsLong(Object obj) {
        return ((Pass) obj).getValidUntil().getTime();
    }
}
