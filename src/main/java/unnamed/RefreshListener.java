package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * One class for several owners; each callback casts target to the type its caller passes:
 * the search form's date field changing its number of lines (the hint under the transport toggles
 * is placed again), the departures' pull to refresh (the departures of the chosen stand load
 * again), the parking filter's no-reservation switch, and the tickets purchase's status bar scrim
 * (as tall as the status bar).
 */
public final class RefreshListener implements Runnable, SwipeRefreshLayout.OnRefreshListener, Listener.CheckListener, OnApplyWindowInsetsListener {
    public final Object target;

    public RefreshListener(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        SearchFragment fragment = (SearchFragment) target;
        if (fragment.binding != null) {
            fragment.updateLongPressHint();
        }
    }

    @Override
    public void onRefresh() {
        DeparturesFragment fragment = (DeparturesFragment) target;
        fragment.loadDepartures(fragment.selectedStandId, true);
    }

    @Override
    public void setChecked(boolean checked) {
        BindingHolder holder = (BindingHolder) target;
        holder.parkingFilter.setNoReservationRequired(checked);
        holder.applyFilter(holder.parkingFilter);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        View scrim = (View) target;
        if (scrim != null) {
            ViewGroup.LayoutParams params = scrim.getLayoutParams();
            params.height = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            scrim.setLayoutParams(params);
        }
        return insets;
    }
}
