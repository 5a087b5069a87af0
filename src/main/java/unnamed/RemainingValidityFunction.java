/*
 * Maps a Pass to the milliseconds between the fixed reference date and the pass's validUntil.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.Pass;

import java.util.Date;
import java.util.function.ToLongFunction;

public final class RemainingValidityFunction implements ToLongFunction {
    public final Date date;

    public RemainingValidityFunction(Date date) {
        this.date = date;
    }

    @Override // java.util.function.ToLongFunction
    public final long applyAsLong(Object obj) {
        // This is negative once validUntil is before date; valid until 10 s after date gives
        // 10000.
        return ((Pass) obj).getValidUntil().getTime() - this.date.getTime();
    }
}
