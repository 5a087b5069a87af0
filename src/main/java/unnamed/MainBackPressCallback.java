/*
 * Handles back presses on the main screen in priority order. An expanded fab collapses first. Then
 * an open search fragment may consume the press. At the root, or with nothing to pop, back either
 * goes to the system or switches to the connections tab and clears the route bounds.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.pelvedex.praguepublictransport.activities.MainActivity;

public final class MainBackPressCallback extends OnBackPressedCallback {

    public final MainActivity mainActivity;

    public MainBackPressCallback(MainActivity mainActivity) {
        super(true);
        this.mainActivity = mainActivity;
    }

    @Override
    public final void handleOnBackPressed() {
        if (mainActivity.binding != null) {
            FloatingActionButton fab = mainActivity.binding.fab;
            // When the fab sheet is expanded, back only collapses it and stops there.
            if (fab.isExpanded()) {
                fab.setExpanded(false);
                return;
            }
        }

        if (mainActivity.searchFragment != null && mainActivity.searchFragment.onBackPressed()) {
            return;
        }
        if (mainActivity.fragmentNavigator.isRootFragment() || !mainActivity.fragmentNavigator.canPopBack()) {
            if (mainActivity.fragmentNavigator.getCurrentFragment() instanceof SearchDeparturesFragment ||
                    AppPreferences.getInstance().isAppNotInstalledFromOfficialSource()) {
                // Disabling itself before re-dispatching lets the next callback or the activity
                // default handle back. Nothing here enables it again.
                setEnabled(false);
                mainActivity.getOnBackPressedDispatcher().onBackPressed();
            } else {
                mainActivity.binding.bottomNavigation.setSelectedItemId(R.id.navigation_connections);
                RouteBounds.getInstance().clear();
            }
        } else if (mainActivity.fragmentNavigator.getCurrentFragment() instanceof SearchDeparturesFragment) {
            RouteBounds.getInstance().clear();
        }
    }
}
