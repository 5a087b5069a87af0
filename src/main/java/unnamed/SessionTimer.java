/*
 * Holds a mutable start time. The constructor passes its argument to Preconditions.checkNotNull
 * and stores nothing from it.
 */
package unnamed;

public final class SessionTimer {
    public long startTime;

    public SessionTimer(ParcelWriter weakActivity) {
        Preconditions.checkNotNull(weakActivity);
    }
}
