package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the search form and the map that the stored filters, the corrected old data or the
 * account settings changed, each to the listener registered for it.
 */
public final class FilterUpdateReceiver extends BroadcastReceiver {
    public static final String ACTION_INITIAL_FILTERS_UPDATE = "cz.pelvedex.praguepublictransport.ACTION_INITIAL_FILTERS_UPDATE";
    public static final String ACTION_OLD_VERSION_DATA_CORRECTION = "cz.pelvedex.praguepublictransport.ACTION_OLD_VERSION_DATA_CORRECTION";
    public static final String ACTION_ACCOUNT_SETTINGS_UPDATE = "cz.pelvedex.praguepublictransport.ACTION_ACCOUNT_SETTINGS_UPDATE";

    public interface FilterUpdateListener {
        void onFilterUpdated();
    }

    /** Told of every action it was registered for. */
    public FilterUpdateListener listener;
    public FilterUpdateListener filterListener;
    public FilterUpdateListener dataListener;
    public FilterUpdateListener settingsListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        FilterUpdateListener target = null;
        if (ACTION_INITIAL_FILTERS_UPDATE.equals(action)) {
            target = filterListener;
        } else if (ACTION_OLD_VERSION_DATA_CORRECTION.equals(action)) {
            target = dataListener;
        } else if (ACTION_ACCOUNT_SETTINGS_UPDATE.equals(action)) {
            target = settingsListener;
        }
        if (target != null) {
            target.onFilterUpdated();
        }
        if (listener != null) {
            listener.onFilterUpdated();
        }
    }
}
