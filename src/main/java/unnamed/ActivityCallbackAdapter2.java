/*
 * Forwards three callback interfaces to one stored target, and that target's type must match the
 * callback used. A fragment result marks the search results' iplFragment for refresh. A share-list
 * item click starts that item's intent and closes the dialog. A checkbox change stores the
 * own-bike avoid-stairs choice.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnBikeFilterActivity;
import cz.pelvedex.praguepublictransport.models.ShareRouteIntentItem;

/**
 * target's type depends on the callback invoked: SearchResultFragment, ShareRouteDialog or
 * OwnBikeFilterActivity. A mismatched pairing throws
 * ClassCastException.
 */
public final class ActivityCallbackAdapter2 implements FragmentResultListener, BaseAdvancedFiltersActivity.CheckedChangeCallback, HeaderedListAdapter.OnItemClickListener {
    public final Object target;

    public ActivityCallbackAdapter2(Object obj) {
        this.target = obj;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        // The request key is ignored. The flag is raised only when the bundle holds the
        // force-refresh key set to true, and nothing happens while iplFragment is null.
        SearchResultFragment fragment = (SearchResultFragment) target;
        if (bundle.containsKey("cz.pelvedex.praguepublictransport.BUNDLE_IPT_FORCE_REFRESH") && bundle.getBoolean("cz.pelvedex.praguepublictransport.BUNDLE_IPT_FORCE_REFRESH", false)) {
            IptResultsFragment iptResultsFragment = fragment.iplFragment;
            if (iptResultsFragment != null) {
                iptResultsFragment.refreshPending = true;
            }
        }
    }

    @Override
    public void onItemClick(int i, Object obj) {
        // The position is unused and obj must be a ShareRouteIntentItem; the dialog is dismissed
        // only after its intent has been started.
        ShareRouteDialog shareRouteDialog = (ShareRouteDialog) target;
        shareRouteDialog.startActivity(((ShareRouteIntentItem) obj).getIntent());
        shareRouteDialog.dismiss();
    }

    @Override
    public void onCheckedChanged(boolean z) {
        BaseAdvancedFiltersActivity baseAdvancedFiltersActivity = (OwnBikeFilterActivity) target;
        int initialState = OwnBikeFilterActivity.DEFAULT_MODE;
        // The checked state is written straight into the activity's changedFilters.
        baseAdvancedFiltersActivity.changedFilters.setOwnBikeAvoidStairs(z);
    }
}
