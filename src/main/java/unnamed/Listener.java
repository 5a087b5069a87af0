package unnamed;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

/**
 * Base of the map's filter panels (stops, parking, shared vehicles), which the map shows in its
 * filter container: the map is their parent fragment, and they edit the app's preferences.
 */
public abstract class Listener<T extends ViewDataBinding> extends BaseBindingFragment<T> {
    public final AppPreferences settings = AppPreferences.instance;
    /** Bottom paddings of the filter views before insets (ActivityResultHandler); MIN_VALUE until read. */
    public int filterPaddingBottom = Integer.MIN_VALUE, scrollPaddingBottom = Integer.MIN_VALUE, childPaddingBottom = Integer.MIN_VALUE;

    /**
     * Told the new state of a filter panel's switch.
     */
    public interface CheckListener {
        void setChecked(boolean checked);
    }

    public final MapFragment getMapFragment() {
        Fragment parent = getParentFragment();
        return parent instanceof MapFragment ? (MapFragment) parent : null;
    }

    /**
     * Shows the stored state first, so that only the user's changes reach the listener.
     */
    public final void bindSwitch(RopidSwitchView view, boolean checked, CheckListener listener) {
        view.setChecked(checked);
        view.setOnCheckedChangeListener(new CheckedChangeAdapter(listener));
    }
}
