package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * The update interval menu of the offline databases screen: off (0), daily (1) or weekly (2) is
 * stored under "database_update_interval", which OfflineDatabasesWorker reads, and shown.
 */
public final class DatabaseMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final OfflineDataFragment fragment;

    public DatabaseMenuItemListener(OfflineDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        int interval = id == ViewIds.action_database_update_check_off ? 0 : id == ViewIds.action_database_update_check_daily ? 1 : 2;
        AppPreferences.instance.edit().putInt("database_update_interval", interval).apply();
        fragment.showUpdateInterval();
        return true;
    }
}
