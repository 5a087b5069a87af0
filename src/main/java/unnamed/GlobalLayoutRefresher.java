package unnamed;

import android.view.ViewTreeObserver;

/**
 * Shows the refresh indicator of the owner's swipe refresh layout once a layout pass completes.
 */
public final class GlobalLayoutRefresher implements ViewTreeObserver.OnGlobalLayoutListener {

    public final TicketsAndPassesSettingsFragment owner;

    public GlobalLayoutRefresher(TicketsAndPassesSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        owner.binding.refreshLayout.setRefreshing(true);
    }
}
