/*
 * Query contract for stored location records: all of them, a set of ids, or those before or since
 * a given timestamp.
 */
package unnamed;

import java.util.List;

public interface EventDao {

    List<LocationRecord> getEventsSince(long datetime);

    List<LocationRecord> getAllEvents();

    List<LocationRecord> getEventsByIds(List<Integer> ids);

    List<LocationRecord> getEventsBefore(long datetime);
}
