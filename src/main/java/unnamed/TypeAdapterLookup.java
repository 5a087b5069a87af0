/*
 * Looks up a SessionInfoProvider for a class, or tests whether one exists.
 */
package unnamed;

public interface TypeAdapterLookup
{
    SessionInfoProvider findAdapter(final Class<?> type);
    
    boolean hasAdapter(final Class<?> type);
}
