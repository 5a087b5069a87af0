/*
 * Hosts a two-tab pager (short-term tickets at index 0 and identifier inspection at index 1) and
 * keeps an NFC toolbar item in step with the device's NFC adapter. onResume and onPause drive
 * onScreenShown and onScreenHidden. Showing registers an NFC-state receiver, reloads tickets and
 * applies a pending tab. Hiding unregisters the receiver and cancels the children's tasks, network
 * calls and handler callbacks. pendingTabIndex holds the wanted tab until the pager can show it,
 * and pending filter strings set before the view exists are handed to the short-term child in
 * onViewCreated.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.TooltipCompat;

import cz.pelvedex.praguepublictransport.activities.LoginActivity;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsHistoryActivity;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.List;

import retrofit2.Call;

public class MyTicketsFragment extends TabLayoutFragment<ViewPagerBinding> {

    /**
     * Cached in onPrepareOptionsMenu and null until the menu has been prepared.
     */
    public MenuItem ticketsHistoryItem;

    /**
     * Also cached in onPrepareOptionsMenu. updateNfcMenuItem returns early while it is null.
     */
    public MenuItem nfcItem;
    public TicketsFragment shortTermTicketsFragment;
    public IdentifierInspectionFragment longTermTicketsFragment;

    /**
     * Both pending filters are consumed and reset to null in onViewCreated. Each is passed to the
     * short-term child: this one as pendingTicketId and the next as pendingOrderId.
     */
    public String pendingShortTermFilter = null;
    public String pendingLongTermFilter = null;

    public MainActivity activity;

    /**
     * Ensures that only a registered receiver is unregistered. Unregistering a receiver that is
     * not registered throws IllegalArgumentException.
     */
    public boolean receiverRegistered = false;
    /**
     * The value -1 means no tab has been chosen yet. onViewCreated then reads the last opened tab
     * from preferences, defaulting to 0.
     */
    public int pendingTabIndex = -1;

    @Override
    public final Integer getTitleResId() {
        return StringRes.tickets_title;
    }

    @Override
    public final Integer getOptionsMenuId() {
        return MenuRes.menu_tickets;
    }

    /**
     * Refreshes the NFC item when the adapter is switched on or off while the receiver is
     * registered.
     */
    public final BroadcastReceiver nfcStateReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)) {
                if (longTermTicketsFragment != null) {
                    updateNfcMenuItem(longTermTicketsFragment.isPassVisible());
                }
            }
        }
    };

    @Override
    public final int getLayoutId() {
        return LayoutRes.fragment_my_tickets;
    }

    @Override
    public final void onScreenShown() {
        super.onScreenShown();

        // Invalidating the menu makes onPrepareOptionsMenu re-read the login state and the NFC
        // state.
        invalidateMenu();

        // Registers only when NFC is available. onScreenHidden checks the same condition before
        // unregistering.
        if (activity != null && DeviceStateUtils.isNfcAvailable(getContext())) {
            IntentFilter intentFilter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
            activity.registerReceiver(nfcStateReceiver, intentFilter);
            receiverRegistered = true;
        }

        // Reloads only when this fragment hosts the child and no load is already running. An empty
        // list swaps the container for the progress bar while loading.
        if (shortTermTicketsFragment != null && shortTermTicketsFragment.getHostFragment() instanceof MyTicketsFragment && !shortTermTicketsFragment.isLoading()) {
            if (shortTermTicketsFragment.adapter != null) {
                shortTermTicketsFragment.adapter.notifyDataSetChanged();
                if (shortTermTicketsFragment.adapter.getItemCount() == 0) {
                    if (shortTermTicketsFragment.binding != null) {
                        shortTermTicketsFragment.binding.mContainer.setVisibility(View.GONE);
                        shortTermTicketsFragment.binding.mProgressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
            shortTermTicketsFragment.loadTickets(true, false);
        }
        if (longTermTicketsFragment != null) {
            longTermTicketsFragment.onParentShown();
        }

        // Applies a tab chosen while the pager was not showing, skipping the switch when that tab
        // is already current.
        if (pendingTabIndex != -1) {
            if (pendingTabIndex != getCurrentTabIndex()) {
                binding.pager.setCurrentItem(pendingTabIndex, false);
            }
        }
    }

    /**
     * Stops the children's background work so nothing reaches them while hidden. This covers async
     * tasks, Retrofit calls, pending handler messages and the shared TicketSyncManager.
     */
    @Override
    public final void onScreenHidden() {
        if (activity != null && DeviceStateUtils.isNfcAvailable(getContext())) {
            if (receiverRegistered) {
                activity.unregisterReceiver(nfcStateReceiver);
                receiverRegistered = false;
            }
        }

        if (shortTermTicketsFragment != null) {
            AsyncTask loadTask = shortTermTicketsFragment.loadTask;
            if (loadTask != null) {
                // cancel(true) may interrupt the running short-term load. The long-term tasks
                // below use cancel(false), which lets a running step finish.
                loadTask.cancel(true);
            }
            Call<List<Ticket>> ticketsCall = shortTermTicketsFragment.ticketsCall;
            if (ticketsCall != null) {
                ticketsCall.cancel();
            }
            TicketListAdapter2 adapter = shortTermTicketsFragment.adapter;
            if (adapter != null) {
                adapter.handler.removeCallbacksAndMessages(null);
            }
            TicketSyncManager.Companion.getInstance().cancel();
        }
        if (longTermTicketsFragment != null) {
            longTermTicketsFragment.resetWindowFlags();
            AsyncTask asyncTask = longTermTicketsFragment.identifierTask;
            if (asyncTask != null) {
                asyncTask.cancel(false);
            }
            AsyncTask asyncTask2 = longTermTicketsFragment.passesTask;
            if (asyncTask2 != null) {
                asyncTask2.cancel(false);
            }
            Call<List<Identifier>> call = longTermTicketsFragment.identifiersCall;
            if (call != null) {
                call.cancel();
            }
            synchronized (longTermTicketsFragment) {
                Handler handler = longTermTicketsFragment.handler;
                if (handler != null) {
                    // The colour cycle callback is removed while holding the child's monitor.
                    handler.removeCallbacks(longTermTicketsFragment.colorCycleTask);
                }
            }
            PassListAdapter passListAdapter = longTermTicketsFragment.adapter;
            if (passListAdapter != null) {
                passListAdapter.refreshHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the hosting activity to be a MainActivity; any other host throws
        // ClassCastException.
        activity = (MainActivity) getActivity();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The children are recreated on every view creation. The order of addFragment fixes tab 0
        // as short-term and tab 1 as long-term, and updateNfcMenuItem and onPrepareOptionsMenu
        // rely on these indices.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());

        shortTermTicketsFragment = new TicketsFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("cz.pelvedex.praguepublictransport.BUNDLE_FRAGMENT_TYPE", 1);
        IdentifierInspectionFragment identifierFragment = new IdentifierInspectionFragment();
        identifierFragment.setArguments(arguments);
        longTermTicketsFragment = identifierFragment;
        adapter.addFragment(shortTermTicketsFragment, getString(StringRes.my_tickets_short_term_tab));
        adapter.addFragment(longTermTicketsFragment, getString(StringRes.my_tickets_long_term_tab));

        if (!TextUtils.isEmpty(pendingShortTermFilter)) {
            shortTermTicketsFragment.pendingTicketId = pendingShortTermFilter;
            pendingShortTermFilter = null;
        }
        if (!TextUtils.isEmpty(pendingLongTermFilter)) {
            shortTermTicketsFragment.pendingOrderId = pendingLongTermFilter;
            pendingLongTermFilter = null;
        }

        // Old listeners are cleared first so that they do not pile up when the view is recreated.
        binding.toolbar.tabLayout.clearOnTabSelectedListeners();
        binding.toolbar.tabLayout.addOnTabSelectedListener(new MyTicketsTabListener(this));

        // Page listeners are cleared before the adapter is set, so the old ones are not called
        // during the reset.
        binding.pager.clearOnPageChangeListeners();
        binding.pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        attachViewPager(binding.pager);

        binding.pager.addOnPageChangeListener(new ViewPagerListener(this));

        // For example, on a first show with no tab requested and no saved preference,
        // pendingTabIndex becomes 0.
        if (pendingTabIndex == -1) {
            pendingTabIndex = AppPreferences.instance.getInt2("last_opened_my_tickets_tab", 0);
        }
        binding.pager.setCurrentItem(pendingTabIndex, false);
        // Saving is disabled so the pager does not restore its own page over the one chosen here.
        binding.pager.setSaveEnabled(false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == ViewIds.nav_tickets_history) {
            AnalyticsLogger.instance.logEvent("history_open", "tickets");
            startActivity(new Intent(context, TicketsHistoryActivity.class));
        } else if (itemId == ViewIds.nav_profile_or_log_in) {
            // Verified users go to account settings; everyone else is sent to the login screen.
            if (AppUtilsKt.isUserVerified()) {
                navigate(AccountSettingsFragment.newInstance("tickets", null, null));
            } else {
                startActivity(LoginActivity.newIntent(context, null, false));
            }
        } else if (itemId == ViewIds.nfc_item) {
            AnalyticsLogger.instance.logOriginEvent("nfc_inspection", "app_identifier");

            NfcInfoDialog dialog = NfcInfoDialog.newInstance();
            dialog.listener = new ItemClickListener(this);
            // Other dialogs are dismissed first so the NFC info dialog is not stacked on top of
            // them.
            activity.dismissDialogFragments();
            dialog.show(getParentFragmentManager(), "cz.pelvedex.praguepublictransport.dialogs.NfcInfoDialog.NFC_INFO_DIALOG");
        }
        // Every item, handled or not, still goes to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        ticketsHistoryItem = menu.findItem(ViewIds.nav_tickets_history);
        nfcItem = menu.findItem(ViewIds.nfc_item);
        MenuItem item = menu.findItem(ViewIds.nav_profile_or_log_in);
        if (item != null) {
            if (AppUtilsKt.isUserVerified()) {
                item.setTitle(getString(StringRes.settings_my_account));
                item.setIcon(DrawableResources2.ic_settings_bar_ropid);
            } else {
                item.setTitle(getString(StringRes.login_btn_login));
                item.setIcon(DrawableResources2.ic_account_white);
            }
        }
        if (ticketsHistoryItem != null) {
            // The history item is shown only on the short-term tab. Visibility comes from
            // pendingTabIndex, not from the pager.
            ticketsHistoryItem.setVisible(pendingTabIndex == 0);
        }
        if (longTermTicketsFragment != null) {
            updateNfcMenuItem(longTermTicketsFragment.isPassVisible());
        } else {
            updateNfcMenuItem(false);
        }

        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Shows the NFC item only when the long-term child reports a visible pass, tab 1 is current
     * and NFC is available; otherwise the item is hidden. The title and icon tint follow the
     * adapter state. For example, a disabled adapter gives the inactive title and the nfc_inactive
     * colour.
     */
    public final void updateNfcMenuItem(boolean filterSelfVisible) {
        if (nfcItem == null) return;

        if (filterSelfVisible && getCurrentTabIndex() == 1 && DeviceStateUtils.isNfcAvailable(getContext())) {
            boolean enabled = false;
            // enabled stays false when there is no context or no default adapter.
            if (getContext() != null) {
                NfcAdapter adapter = NfcAdapter.getDefaultAdapter(getContext());
                if (adapter != null) {
                    enabled = adapter.isEnabled();
                }
            }

            String nfcTitle;
            int nfcIconColor;
            if (enabled) {
                nfcTitle = getString(StringRes.nfc_menu_active_title);
                nfcIconColor = ColorResources.nfc_active;
            } else {
                nfcTitle = getString(StringRes.nfc_menu_inactive_title);
                nfcIconColor = ColorResources.nfc_inactive;
            }

            nfcItem.setVisible(true);
            nfcItem.setTitle(nfcTitle);

            // The action view may be absent. When it exists, the click listeners and tooltip are
            // rebuilt on every call.
            RelativeLayout layout = (RelativeLayout) nfcItem.getActionView();
            if (layout != null) {
                ImageView nfcImage = layout.findViewById(ViewIds.iv_nfc);

                layout.setOnClickListener(new ActionClickListener2(4, nfcImage));
                nfcImage.setOnClickListener(new DispatchingClickListener(2, this));
                nfcImage.setOnLongClickListener(new CarLongPress(0, layout));

                TooltipCompat.setTooltipText(layout, nfcTitle);

                int nfcColor = ContextCompat.getColor(context, nfcIconColor);
                nfcImage.setColorFilter(nfcColor, PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            nfcItem.setVisible(false);
        }
    }

    /**
     * Before the pager exists this returns pendingTabIndex, which may still be -1.
     */
    public final int getCurrentTabIndex() {
        if (binding != null && binding.pager != null) {
            return binding.pager.getCurrentItem();
        }
        return pendingTabIndex;
    }

    public final void setCurrentTab(final int tabIndex) {
        // The pager is moved only while visible. The index is stored in every case, so
        // onScreenShown or onViewCreated applies it later.
        if (isVisible() && pendingTabIndex != tabIndex) {
            binding.pager.setCurrentItem(tabIndex, false);
        }
        pendingTabIndex = tabIndex;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getHostFragment() instanceof MyTicketsFragment) {
            onScreenShown();
        }
    }

    @Override
    public final void onPause() {
        // Background work is stopped before the superclass pauses.
        onScreenHidden();
        super.onPause();
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results are forwarded to each child that exists.
        if (shortTermTicketsFragment != null)
            shortTermTicketsFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (longTermTicketsFragment != null)
            longTermTicketsFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
