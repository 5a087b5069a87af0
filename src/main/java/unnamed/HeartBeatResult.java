/*
 * An immutable value that pairs a user agent with a list of used dates and exposes them through
 * HeartBeatData's getName and getLabels.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class HeartBeatResult extends HeartBeatData
{
    public final ArrayList usedDates;
    public final String userAgent;
    
    public HeartBeatResult (final String userAgent, final ArrayList usedDates) {
        // A null user agent is reported and then stops construction, because throw null raises a
        // NullPointerException; usedDates is not checked.
        if (userAgent != null) {
            this.userAgent = userAgent;
            this.usedDates = usedDates;
            return;
        }
        ErrorHelper.reportNull("Null userAgent");
        throw null;
    }
    
    @Override
    public final List<String> getLabels() {
        return this.usedDates;
    }
    
    @Override
    public final String getName() {
        return this.userAgent;
    }
    
    @Override
    public final boolean equals (final Object o) {
        // Compares with any HeartBeatData through its accessors, not only with this class.
        return o == this || (o instanceof HeartBeatData && this.userAgent.equals(((HeartBeatData)o).getName()) && this.usedDates.equals(((HeartBeatData)o).getLabels()));
    }
    
    @Override
    public final int hashCode() {
        // Mixes the two field hashes using the multiplier 1000003, so objects with equal fields
        // get equal hashes, as equals requires.
        return (this.userAgent.hashCode() ^ 0xF4243) * 1000003 ^ this.usedDates.hashCode();
    }
    
    @Override
    public final String toString() {
        return "HeartBeatResult{userAgent=" + this.userAgent + ", usedDates=" + this.usedDates + "}";
    }
}
