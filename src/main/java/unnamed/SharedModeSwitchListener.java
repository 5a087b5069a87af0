package unnamed;

import android.view.View;
import android.widget.LinearLayout;

/**
 * A shared mode's switch in the shared vehicles filter: the mode is shown on the map or not, and
 * its operators' switches with it.
 */
public final class SharedModeSwitchListener implements Listener.CheckListener {
    public final SharedVehiclesFilterFragment fragment;
    public final String transportMode;
    public final LinearLayout providers;

    public SharedModeSwitchListener(SharedVehiclesFilterFragment fragment, String transportMode, LinearLayout providers) {
        this.fragment = fragment;
        this.transportMode = transportMode;
        this.providers = providers;
    }

    @Override
    public final void setChecked(boolean checked) {
        fragment.toggleTransportMode(transportMode, checked);
        providers.setVisibility(checked && providers.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
