package unnamed;

import java.util.List;

/**
 * The parking database's public holidays (yyyy-MM-dd), on which the holiday opening hours and tariffs apply.
 */
public interface ParkingNamesSource {
    List<String> getAll();
}
