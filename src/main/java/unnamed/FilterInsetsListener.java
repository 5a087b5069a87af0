/*
 * Serves as both a window insets listener and a checked-change callback, holding one object that
 * each role casts differently: as a View when insets arrive and as MHDFilterActivity when a
 * checkbox changes. Insets handling drops vertical padding and sizes the status bar scrim to the
 * top inset.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.MHDFilterActivity;

public final class FilterInsetsListener implements OnApplyWindowInsetsListener, BaseAdvancedFiltersActivity.CheckedChangeCallback {
    public final KeyEvent.Callback view;

    public FilterInsetsListener(KeyEvent.Callback callback) {
        this.view = callback;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        View view = (View) this.view;
        Insets insets2 = insets.getInsets(7);
        // Top and bottom padding are zeroed while left and right are kept.
        v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), 0);
        View viewFindViewById = view.findViewById(ViewIds.status_bar_scrim);
        if (viewFindViewById != null) {
            ViewGroup.LayoutParams layoutParams = viewFindViewById.getLayoutParams();
            // The scrim height equals the top inset in pixels, e.g. a 72 px inset gives a 72 px
            // scrim.
            layoutParams.height = insets2.top;
            viewFindViewById.setLayoutParams(layoutParams);
        }
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Only valid when the held object is an MHDFilterActivity; forwards the checked state as the
     * enabled flag for transport type 6.
     */
    @Override // cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity.CheckedChangeCallback
    public void onCheckedChanged(boolean z) {
        ((MHDFilterActivity) this.view).setMeansOfTransportEnabled(6, z);
    }
}
