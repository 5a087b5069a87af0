/*
 * Shows two tabs in a view pager, one for offline data and one for other sources, and keeps them
 * current while the screen is visible. onViewCreated reuses or creates the two child fragments and
 * keeps them in fields that every other method reads. When the host fragment is a
 * DatabaseInfoFragment, onResume calls onScreenShown, which refreshes the tabs and registers
 * updateReceiver for database-update broadcasts. onPause always calls onScreenHidden, which
 * cancels the tabs' background tasks and unregisters the receiver. The receiver refreshes both
 * tabs when all updates finish and shows a message when an update fails.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;

public class DatabaseInfoFragment extends TabLayoutFragment<FragmentDataSourcesBinding> {

    /**
     * Offline-data tab, set in onViewCreated; the show and hide hooks and updateReceiver skip it
     * while it is null.
     */
    public OfflineDataFragment offlineDataFragment;
    /**
     * Other-sources tab, set and guarded the same way as offlineDataFragment.
     */
    public OtherDataSourcesFragment otherSourcesFragment;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_data_sources;
    }

    @Override
    public final Integer getTitleResId() {
        return R.string.settings_database_info;
    }

    /**
     * Cancels each tab's current background task, then unregisters updateReceiver. With
     * cancel(false), a task already running its background work is marked cancelled but not
     * interrupted. This method also runs on every pause, so it must cope with a receiver that was
     * never registered.
     */
    @Override
    public final void onScreenHidden()
    {
        if (offlineDataFragment != null) {
            AsyncTask task = offlineDataFragment.sizeTask;
            if (task != null) {
                task.cancel(false);
            }
        }
        if (otherSourcesFragment != null) {
            AsyncTask task = otherSourcesFragment.task;
            if (task != null) {
                task.cancel(false);
            }
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. That happens when onResume skipped onScreenShown because the host was
        // another fragment, but onPause still called this method. The exception is logged, not
        // rethrown.
        try {
            requireActivity().unregisterReceiver(updateReceiver);
        }
        catch (IllegalArgumentException e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Refreshes a tab only when that tab reports a DatabaseInfoFragment as its host, then
     * registers updateReceiver on the activity; onScreenHidden undoes the registration.
     */
    @Override
    public final void onScreenShown() {
        super.onScreenShown();

        if (offlineDataFragment != null && offlineDataFragment.getHostFragment() instanceof DatabaseInfoFragment) {
            offlineDataFragment.showLastUpdateTimes();
            offlineDataFragment.refreshDatabaseSizes();
        }

        if (otherSourcesFragment != null && otherSourcesFragment.getHostFragment() instanceof DatabaseInfoFragment) {
            otherSourcesFragment.loadDataSources();
        }

        // The filter names three update actions; the receiver stays registered with the activity
        // until onScreenHidden removes it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cz.pelvedex.praguepublictransport.action.ACTION_DATABASE_UPDATE_FINISHED");
        intentFilter.addAction("cz.pelvedex.praguepublictransport.action.ACTION_DATABASE_UPDATE_ALL_FINISHED");
        intentFilter.addAction("cz.pelvedex.praguepublictransport.action.ACTION_DATABASE_UPDATE_FAILED");
        ContextCompat.registerReceiver(requireActivity(), updateReceiver, intentFilter, 4);
    }

    @Override
    public final void onPause() {
        // Hides the screen on every pause, whatever the host, which is why onScreenHidden catches
        // a failed unregister.
        onScreenHidden();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Shows the screen only under a DatabaseInfoFragment host, so a resume under another host
        // leaves the receiver unregistered.
        if(getHostFragment() instanceof DatabaseInfoFragment) {
            onScreenShown();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter works on the child fragment manager because both tabs are children of this
        // fragment.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());

        // Child fragments already in the child manager are reused, since the pager adapter shows
        // those; new ones are made only when none exist.
        offlineDataFragment = null;
        otherSourcesFragment = null;
        // If the manager holds several fragments of one type, the last one found wins.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof OfflineDataFragment) {
                offlineDataFragment = (OfflineDataFragment) fragment;
            } else if (fragment instanceof OtherDataSourcesFragment) {
                otherSourcesFragment = (OtherDataSourcesFragment) fragment;
            }
        }
        if (offlineDataFragment == null) {
            offlineDataFragment = new OfflineDataFragment();
        }
        if (otherSourcesFragment == null) {
            otherSourcesFragment = new OtherDataSourcesFragment();
        }

        // Tab order follows these calls: offline data first, other sources second.
        adapter.addFragment(offlineDataFragment, getString(R.string.database_info_offline_data_tab));
        adapter.addFragment(otherSourcesFragment, getString(R.string.database_info_other_sources_tab));

        binding.viewPager.setAdapter(adapter);

        attachViewPager(binding.viewPager);
    }

    /**
     * Adds a status-bar scrim at the top of the app bar when the layout has none, then installs
     * the insets listener on the root view.
     */
    @Override
    public final void addStatusBarScrim(View view) {
        View statusBarScrim = view.findViewById(R.id.status_bar_scrim);

        // Get Toolbar or AppBarLayout
        AppBarLayout appBarLayout = null;
        // The app bar is looked up under two ids, layout_toolbar first and then layout_app_bar; a
        // view counts only if it really is an AppBarLayout.
        View toolbarLayout = view.findViewById(R.id.layout_toolbar);
        if (toolbarLayout instanceof AppBarLayout) {
            appBarLayout = (AppBarLayout) toolbarLayout;
        } else {
            View appBarLayoutView = view.findViewById(R.id.layout_app_bar);
            if (appBarLayoutView instanceof AppBarLayout) {
                appBarLayout = (AppBarLayout) appBarLayoutView;
            }
        }

        // No scrim is created when the layout already has one or when neither id resolves to an
        // AppBarLayout; the insets listener below is installed in every case.
        if (statusBarScrim == null && appBarLayout != null) {
            // Check it was not added before
            if (appBarLayout.findViewById(R.id.status_bar_scrim) == null) {
                // Create new scrim (status bar)
                statusBarScrim = new View(requireContext());
                statusBarScrim.setId(R.id.status_bar_scrim);
                statusBarScrim.setBackgroundColor(ContextCompat.getColor(requireContext(),
                        R.color.litacka_primary));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 0);
                // Index 0 puts the scrim above the app bar's other children; it starts at full
                // width and zero height.
                appBarLayout.addView(statusBarScrim, 0, params);
            }
        }

        ViewCompat.setOnApplyWindowInsetsListener(view, new WindowInsetsApplier3(0));
        // Asks for insets to be dispatched now, so the listener runs without waiting for the next
        // insets change.
        ViewCompat.requestApplyInsets(view);
    }

    /**
     * Acts only on the failed and all-finished actions; a broadcast with any other action does
     * nothing.
     */
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Assumes the host activity is a BaseActivity; any other activity throws
            // ClassCastException.
            if ("cz.pelvedex.praguepublictransport.action.ACTION_DATABASE_UPDATE_FAILED".equals(intent.getAction())) {
                ((BaseActivity) getActivity()).showMessageOnUiThread(
                        1, getString(R.string.database_update_failed));
            }
            if ("cz.pelvedex.praguepublictransport.action.ACTION_DATABASE_UPDATE_ALL_FINISHED".equals(intent.getAction())) {
                // Each tab is refreshed only while it is hosted here; the action button is enabled
                // again and given its selector background after the refresh calls.
                if (offlineDataFragment != null && offlineDataFragment.getHostFragment() instanceof DatabaseInfoFragment) {
                    offlineDataFragment.showLastUpdateTimes();
                    offlineDataFragment.refreshDatabaseSizes();

                    // Re-enable the update button
                    offlineDataFragment.binding.actionButton.setEnabled(true);
                    offlineDataFragment.binding.actionButton.setBackground(ContextCompat.getDrawable(
                            offlineDataFragment.context, DrawableResources2.button_green_selector));
                }
                if (otherSourcesFragment != null && otherSourcesFragment.getHostFragment() instanceof DatabaseInfoFragment) {
                    otherSourcesFragment.loadDataSources();
                }
            }
        }
    };

    /**
     * Always answers true for this fragment.
     */
    @Override
    public final boolean isConnectionDetail() {
        return true;
    }
}
