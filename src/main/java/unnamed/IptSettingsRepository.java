/*
 * Read access to stored IPT settings: all of them, one by key, or the first.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.database.data.IptSettings;

import java.util.List;

public interface IptSettingsRepository {
    List<IptSettings> getAll();

    IptSettings getSetting(String key);

    IptSettings getFirst();
}
