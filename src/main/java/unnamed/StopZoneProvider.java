/*
 * Supplies the full list of StopZoneException records through getAll.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.StopZoneException;

import java.util.List;

public interface StopZoneProvider {
    List<StopZoneException> getAll();
}
