/*
 * Global layout listener that puts the fragment's refresh layout into its refreshing state on
 * every layout pass. It reaches the refresh layout through the fragment's binding cast to
 * DepartureBinding.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class RefreshLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AccountProfileFragment fragment;

    public RefreshLayoutListener(AccountProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        ((DepartureBinding) this.fragment.binding).refreshLayout.setRefreshing(true);
    }
}
