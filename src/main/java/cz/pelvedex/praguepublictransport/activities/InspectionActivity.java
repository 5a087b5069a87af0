/*
 * Shows the user's currently active tickets as swipeable inspection pages and opens on the ticket
 * whose id arrives in the launching intent. onCreate reads that id, keeps the screen on at full
 * brightness, sets up an empty pager and starts LoadTicketsTask. The task reads tickets from the
 * database in the background using the server clock. Its main-thread callback builds one
 * TicketInspectionFragment per sorted ticket and selects the requested page. An NFC menu item
 * mirrors the adapter's on/off state, refreshed by a broadcast receiver. AppState.currentEtd is
 * set on load and on resume and is cleared on stop.
 */
package cz.pelvedex.praguepublictransport.activities;

import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.ViewCompat;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.TooltipCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.AbstractTicketRepository;
import unnamed.ActivityWindowSetup;
import unnamed.AnalyticsLogger;
import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.BindingInflater;
import unnamed.CallbackDispatcher;
import unnamed.CarClick;
import unnamed.CarLongPress;
import unnamed.ColorResources;
import unnamed.ActionClickListener2;
import unnamed.InspectionPageChangeListener;
import unnamed.LayoutRes;
import unnamed.AppUtilsKt;
import unnamed.Logger2;
import unnamed.MenuRes;
import unnamed.NfcInfoDialog;
import unnamed.DeviceStateUtils;
import unnamed.PassesPagerAdapter;
import unnamed.ServerClock;
import unnamed.StatusBarInsetListener;
import unnamed.StringRes;
import unnamed.TabbedLayoutBinding;
import unnamed.TaskRunnable2;
import unnamed.TicketActivationCallback;
import unnamed.TicketActivationDialog;
import unnamed.TicketActivationHost;
import unnamed.TicketInspectionFragment;
import unnamed.TicketUtils;
import unnamed.ViewIds;
import unnamed.DialogFragmentHolder;

/**
 * Shows list of active tickets which should be validated by inspection
 */
public class InspectionActivity extends BaseActivity implements TicketActivationHost {

    /**
     * Set to 0 by the static initializer below.
     */
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Created once per instance in the constructor. onCreate registers it and onDestroy
     * unregisters it, and both steps are guarded by the same DeviceStateUtils.isNfcAvailable
     * check.
     */
    public final BroadcastReceiver nfcStateReceiver;
    public InspectionActivity activity;
    public Context context;
    public TabbedLayoutBinding binding;
    /**
     * Tid of the ticket to open on, taken from the intent extra; -1 means the extra was absent.
     */
    public int ticketId;
    public PassesPagerAdapter pagerAdapter;
    public DialogFragmentHolder progressDialog;
    /**
     * Page selected when loading finished; onResume copies its QR content into AppState.
     */
    public TicketInspectionFragment currentFragment;
    /**
     * Loaded tickets after sorting, in the same order as the pager's fragments.
     */
    public final ArrayList tickets;
    /**
     * Stays null until onCreateOptionsMenu inflates the NFC menu, so updateNfcMenuItem does
     * nothing for broadcasts that arrive before that or on devices without NFC.
     */
    public MenuItem nfcMenuItem;
    /**
     * Ticket whose tid matches ticketId. onPostExecute only searches while this is null, so a
     * later load keeps an earlier match.
     */
    public Ticket activeTicket;

    public InspectionActivity() {
        super();
        tickets = new ArrayList();
        nfcStateReceiver = new BroadcastReceiver() {

            @Override
            public final void onReceive(final Context context, final Intent intent) {
                String action = intent.getAction();
                // Comparing against the constant first means a null action is ignored instead of
                // throwing.
                if (action != null && action.equals("android.nfc.action.ADAPTER_STATE_CHANGED")) {
                    updateNfcMenuItem();
                }
            }
        };
    }

    @Override
    public final void applyWindowInsets() {
        TabbedLayoutBinding binding = this.binding;
        // Returns early if called before onCreate has bound the layout.
        if (binding == null) {
            return;
        }
        View root = binding.getRoot();
        ViewCompat.setOnApplyWindowInsetsListener(root, new StatusBarInsetListener(this, root));
        // Requests a fresh inset dispatch so the listener just installed runs now rather than on
        // some later layout pass.
        ViewCompat.requestApplyInsets(root);
    }

    /**
     * Let's depend only and only on the Czech translations
     */
    @Override
    public final Locale resolveLocale() {
        return new Locale("cs");
    }

    public final void updateNfcMenuItem() {
        if (this.nfcMenuItem == null) {
            return;
        }
        int color;
        int title;
        String label;
        // getDefaultAdapter returns null on hardware without NFC, so enabled stays false and the
        // inactive title and colour are used.
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter((Context) this);
        boolean enabled = false;
        if (adapter != null) {
            enabled = adapter.isEnabled();
        }
        if (enabled) {
            title = StringRes.nfc_menu_active_title;
            Context context = this.context;
            // The locale-wrapped context from withAppLocale is built on first use and cached in
            // this.context; if it comes back null, the activity's own getString is used instead.
            // The else branch repeats this.
            if (context == null) {
                this.context = context = AppUtilsKt.withAppLocale(this.activity);
            }
            if (context != null) {
                label = context.getResources().getString(title);
            } else {
                label = getString(title);
            }
            color = ColorResources.nfc_active;
        } else {
            title = StringRes.nfc_menu_inactive_title;
            Context context2 = this.context;
            if (context2 == null) {
                this.context = context2 = AppUtilsKt.withAppLocale(this.activity);
            }
            if (context2 != null) {
                label = context2.getResources().getString(title);
            } else {
                label = this.getString(title);
            }
            color = ColorResources.nfc_inactive;
        }
        this.nfcMenuItem.setTitle(label);
        // The action view is the custom layout from menu_nfc. Its listeners are set again on every
        // refresh, which replaces the previous ones.
        RelativeLayout icon = (RelativeLayout) this.nfcMenuItem.getActionView();
        if (icon != null) {
            ImageView nfcIcon = (ImageView) icon.findViewById(ViewIds.iv_nfc);
            icon.setOnClickListener(new ActionClickListener2(4, nfcIcon));
            nfcIcon.setOnClickListener(new CarClick(2, this));
            nfcIcon.setOnLongClickListener(new CarLongPress(0, icon));
            TooltipCompat.setTooltipText(icon, label);
            // SRC_ATOP tints only the icon's opaque pixels with the colour for the current state.
            nfcIcon.setColorFilter(ContextCompat.getColor(this, color), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * currentPage is 1-based. For example, 3 fragments with page index 1 gives the numbering
     * string with 2 and 3, while a single fragment gives the plain title.
     */
    public final void updateToolbarTitle(final int inspectionFragments, final int currentPage) {
        TabbedLayoutBinding binding = this.binding;
        if (binding == null) {
            return;
        }
        Toolbar toolbar = binding.toolbar;
        if (toolbar == null) {
            return;
        }
        if (inspectionFragments > 1) {
            toolbar.setTitle((CharSequence) this.getString(StringRes.tickets_active_title_numbering, new Object[]{Integer.valueOf(currentPage), Integer.valueOf(inspectionFragments)}));
        } else {
            toolbar.setTitle(StringRes.tickets_active_title);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabbedLayoutBinding binding = (TabbedLayoutBinding) BindingInflater.setContentViewAndBind(this, LayoutRes.activity_inspection);
        this.binding = binding;
        this.activity = this;
        applyWindowInsets();
        // After the activity is recreated, the fragment manager may still hold a progress dialog
        // under this tag. The result may be null, and onPostExecute checks for that.
        this.progressDialog = (DialogFragmentHolder) this.getSupportFragmentManager().findFragmentByTag("InspectionActivity.dialogProgress");
        this.binding.toolbar.setTitle(StringRes.tickets_active_title);
        this.setSupportActionBar(this.binding.toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        this.ticketId = this.getIntent().getIntExtra("cz.pelvedex.praguepublictransport.EXTRA_TICKET", -1);
        IntentFilter intentFilter = null;
        // finish() does not return from onCreate, so setup continues and the load task still
        // starts. onPostExecute then skips its work because isFinishing() is true.
        if (ticketId == -1) {
            Toast.makeText(this.activity, StringRes.tickets_active_error, Toast.LENGTH_LONG).show();
            finish();
        }
        // The receiver is registered only when NFC is available, which matches the guard in
        // onDestroy.
        if (DeviceStateUtils.isNfcAvailable(this)) {
            intentFilter = new IntentFilter("android.nfc.action.ADAPTER_STATE_CHANGED");
            this.registerReceiver(this.nfcStateReceiver, intentFilter);
        }
        ActivityWindowSetup.apply(this);
        TicketUtils.sequence = 0;
        // Keep the screen on at full brightness while the ticket is inspected
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // 1.0 is the top of the 0 to 1 brightness range and applies only to this window.
        attributes.screenBrightness = 1.0f;
        this.getWindow().setAttributes(attributes);
        PassesPagerAdapter adapter = new PassesPagerAdapter(this.getSupportFragmentManager());
        // The three lists must exist before the adapter is attached to the pager. onPostExecute
        // clears and refills them.
        adapter.fragments = new ArrayList<>();
        adapter.titles = new ArrayList<>();
        adapter.tabIds = new ArrayList<>();
        this.pagerAdapter = adapter;
        this.binding.pager.setAdapter(adapter);
        this.binding.tabs.setupWithViewPager(this.binding.pager);
        this.binding.pager.addOnPageChangeListener(new InspectionPageChangeListener(this));
        // Tabs stay hidden until tickets load successfully; onPostExecute makes them visible.
        this.binding.tabs.setVisibility(View.GONE);
        // The query runs on a worker thread, and the result comes back on the main thread in
        // onPostExecute.
        new LoadTicketsTask().execute(new Integer[0]);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        // This availability check uses the application context. The menu is inflated in both
        // branches and true is returned so it is shown.
        if (DeviceStateUtils.isNfcAvailable(this.getApplicationContext())) {
            this.getMenuInflater().inflate(MenuRes.menu_nfc, menu);
            this.nfcMenuItem = menu.findItem(ViewIds.nfc_item);
            this.updateNfcMenuItem();
        } else {
            this.getMenuInflater().inflate(MenuRes.menu_empty, menu);
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        if (DeviceStateUtils.isNfcAvailable(this)) {
            // Unregistered before super.onDestroy() under the same check as the registration in
            // onCreate.
            this.unregisterReceiver(this.nfcStateReceiver);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Returns true for every item, including ones not handled here.
        super.onOptionsItemSelected(item);
        int n = item.getItemId();
        if (n == android.R.id.home) {
            finish();
        } else if (n == ViewIds.nfc_item) {
            AnalyticsLogger.instance.logOriginEvent("nfc_inspection", "tickets");
            NfcInfoDialog dialog = NfcInfoDialog.newInstance();
            dialog.listener = new CallbackDispatcher(2, this);
            // Any dialog already open is dismissed first, so only the NFC info dialog remains.
            this.dismissDialogFragments();
            dialog.show(this.getSupportFragmentManager(), "cz.pelvedex.praguepublictransport.dialogs.NfcInfoDialog.NFC_INFO_DIALOG");
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.currentFragment != null) {
            // On the first resume currentFragment is still null because loading is asynchronous.
            // Until it is set, the value written in onPostExecute stands.
            AppState searchState = AppState.instance;
            searchState.getClass();
            searchState.currentEtd = this.currentFragment.getQrContent();
        }
    }

    @Override
    public final void onStop() {
        AppState searchState = AppState.instance;
        searchState.getClass();
        // Cleared whenever the activity stops so that no stale value remains; onResume and
        // onPostExecute set it again.
        searchState.currentEtd = "";
        super.onStop();
    }

    @Override
    public final void showActivationDialog(final Ticket ticket) {
        if (ticket != null) {
            // The button text comes from the app-locale context with a question mark appended.
            TicketActivationDialog dialogNewInstance = TicketActivationDialog.newInstance(ticket, AppUtilsKt.withAppLocale(this).getString(StringRes.tickets_active_activate_immediately_btn) + "?");
            this.dismissDialogFragments();
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            fragmentManager.getClass();
            FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
            // Container id 0 adds the dialog without placing it in a view container.
            // commitAllowingStateLoss lets the transaction run even after state has been saved.
            backStackRecord.add(0, dialogNewInstance, "cz.pelvedex.praguepublictransport.dialogs.ActivationDialog.ACTIVATION_DIALOG");
            backStackRecord.commitAllowingStateLoss();
            dialogNewInstance.listener = new TicketActivationCallback(this, ticket);
        }
    }

    public final class LoadTicketsTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] voidNotUsed) {
            // This runs off the main thread, so the database query does not block the UI.
            AbstractTicketRepository cardDao = TicketsDatabase.getInstance(activity).getPaymentCardDao();
            ServerClock serverClock = ServerClock.instance;
            if (serverClock == null) {
                Logger2.logError("ServerTime not initialized. Call init(context) first.");
                // Returning null leads onPostExecute to find no active ticket, so it shows the
                // error toast and finishes.
                return null;
            } else {
                Date date = serverClock.now();
                // Converts milliseconds to whole seconds. For example, 1,700,000,000,123 ms
                // becomes 1,700,000,000 s, which is the unit compared with getRviTimestamp.
                long seconds = date.getTime() / 1000L;
                List ticketsFromDate = cardDao.getFromDate(date);
                ArrayList activeTickets = new ArrayList();
                if (ticketsFromDate != null) {
                    Iterator ticketIterator = ticketsFromDate.iterator();
                    while (ticketIterator.hasNext()) {
                        Ticket ticket = (Ticket) ticketIterator.next();
                        // Only tickets with a timestamp strictly earlier than now are kept. A
                        // ticket whose timestamp equals the current second is excluded.
                        if (ticket.getRviTimestamp() < seconds) {
                            activeTickets.add(ticket);
                        }
                    }
                }

                return activeTickets;
            }
        }

        @Override
        public final void onPostExecute(final Object result) {
            List tickets = (List) result;
            // Skips everything once the activity is finishing, including after the finish() in
            // onCreate for a missing extra.
            if (activity != null && !activity.isFinishing()) {

                if (activeTicket == null && tickets != null) {
                    Iterator ticketIterator = tickets.iterator();
                    while (ticketIterator.hasNext()) {
                        Ticket ticketIter = (Ticket) ticketIterator.next();
                        // The loop does not break, so if several tickets share the tid, the last
                        // one wins.
                        if (ticketIter.getTid() == ticketId) {
                            activeTicket = ticketIter;
                        }
                    }
                }

                // When no match is found the activity finishes, but the code below still runs
                // without checking isFinishing() again.
                if (activeTicket == null) {
                    Toast.makeText(activity, StringRes.tickets_active_error, Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    AppState searchState = AppState.instance;
                    searchState.getClass();
                    searchState.currentEtd = activeTicket.getEtd();
                }

                DialogFragment progressDialog = InspectionActivity.this.progressDialog;
                if (progressDialog != null) {
                    // dismissAllowingStateLoss is used because this result may arrive after the
                    // activity's state has been saved.
                    progressDialog.dismissAllowingStateLoss();
                }

                if (tickets != null && !tickets.isEmpty()) {
                    PassesPagerAdapter pagerAdapter = InspectionActivity.this.pagerAdapter;
                    // The three parallel lists are cleared while holding the adapter's monitor.
                    synchronized (pagerAdapter) {
                        pagerAdapter.fragments.clear();
                        pagerAdapter.titles.clear();
                        pagerAdapter.tabIds.clear();
                    }

                    InspectionActivity.this.tickets.clear();
                    // The sorted copy defines the page order and replaces any earlier contents.
                    InspectionActivity.this.tickets.addAll(TicketUtils.sortTicketsByValidity(tickets));

                    int ticketIndex = 0;
                    Iterator ticketIterator = InspectionActivity.this.tickets.iterator();
                    while (ticketIterator.hasNext()) {
                        Ticket ticket = (Ticket) ticketIterator.next();
                        PassesPagerAdapter passesAdapter = InspectionActivity.this.pagerAdapter;
                        int selectedType = TicketInspectionFragment.SELECTED_NONE;
                        Bundle args = new Bundle();
                        args.putParcelable("cz.pelvedex.praguepublictransport.BUNDLE_TICKET", ticket);
                        Fragment inspectionFragment = new TicketInspectionFragment();
                        inspectionFragment.setArguments(args);
                        passesAdapter.fragments.add(inspectionFragment);
                        passesAdapter.titles.add(ticket);
                        // ticketIndex becomes the position of the matching ticket's fragment. A
                        // match on the third ticket gives 2; with no match it stays 0.
                        if (ticket.getTid() == ticketId) {
                            ticketIndex = InspectionActivity.this.pagerAdapter.fragments.size() - 1;
                        }
                    }

                    InspectionActivity.this.pagerAdapter.notifyDataSetChanged();
                    // false jumps straight to the page with no scroll animation.
                    InspectionActivity.this.binding.pager.setCurrentItem(ticketIndex, false);
                    // Keeps one page on each side of the current one alive.
                    InspectionActivity.this.binding.pager.setOffscreenPageLimit(1);
                    updateToolbarTitle(InspectionActivity.this.pagerAdapter.fragments.size(), ticketIndex + 1);
                    InspectionActivity.this.binding.tabs.setVisibility(View.VISIBLE);
                    // Records the fragment at the selected index as current so that onResume can
                    // read its QR content.
                    InspectionActivity.this.currentFragment = (TicketInspectionFragment) InspectionActivity.this.pagerAdapter.getItem(ticketIndex);

                    // This Handler is created on the main thread and posts TaskRunnable2, which
                    // runs after this callback has returned.
                    Handler handler = new Handler();
                    handler.post(new TaskRunnable2(InspectionActivity.this, handler));
                } else {
                    // An empty or null list means there is nothing to inspect, so the activity
                    // shows the error and closes.
                    Toast.makeText(activity, StringRes.tickets_active_error, Toast.LENGTH_LONG).show();
                    InspectionActivity.this.finish();
                }
            }

        }
    }
}
