/*
 * Loads the parking sessions returned by the parking API and lists them grouped by start day,
 * newest day first. The list has three modes kept in mode: plain history, invoice selection (where
 * rows get a check state and a confirm button), and a settings fragment laid over the list.
 * onCreate builds the views and calls loadHistory, and the Retrofit answer is stored in sessions.
 * LoadParkingTask then attaches locally stored parking lot data on a background thread and hands
 * the list to showSessions, which merges it into sessionsByDate and rebuilds the adapter's headers
 * and rows. In invoice mode the request is narrowed by invoiceFilter, which the filter screen
 * returns through onActivityResult; receipts open through DocumentDownloadHelper once any missing
 * storage permissions are granted.
 */
package cz.pelvedex.praguepublictransport.activities.parking;

import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.database.ParkingDatabase;
import cz.pelvedex.praguepublictransport.models.Header;
import cz.pelvedex.praguepublictransport.models.LicencePlate;
import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingHistoryListItem;
import cz.pelvedex.praguepublictransport.models.parking.ParkingInvoiceFilter;
import cz.pelvedex.praguepublictransport.models.parking.ParkingOpeningHour;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.joda.time.LocalDate;

import retrofit2.Call;
import retrofit2.Retrofit;

import unnamed.AppBarInsetsListener;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.AnalyticsLogger;
import unnamed.BaseActivity;
import unnamed.BindingInflater;
import unnamed.ActionClickListener6;
import unnamed.ClickDispatcher5;
import unnamed.ColorResources;
import unnamed.DialogFragmentHolder;
import unnamed.DimenIds;
import unnamed.DocumentDownloadHelper;
import unnamed.DrawableResources2;
import unnamed.ErrorLogger;
import unnamed.HistoryListAdapter;
import unnamed.InitCompletedRunnable;
import unnamed.ParkingSessionCallbacks;
import unnamed.LayoutRes;
import unnamed.Logger2;
import unnamed.MenuRes;
import unnamed.ParkingHistoryBinding;
import unnamed.ParkingHistoryLoader;
import unnamed.ParkingResponseCallback;
import unnamed.ParkingSettingsFragment;
import unnamed.PluralResources;
import unnamed.PointOfSaleTranslator;
import unnamed.PragueDateUtilsKt;
import unnamed.ServerClock;
import unnamed.StringRes;
import unnamed.ViewIds;
import unnamed.ViewUtilsKt;

/**
 * Extends BaseActivity, whose onSuccess(String) and onFailure2 hooks are overridden below so the
 * progress dialog closes before the base handling runs.
 */
public class ParkingHistoryActivity extends BaseActivity
{
    /**
     * Self-reference set in onCreate and used as the Context for the adapter, Retrofit, the
     * database and intents, including from inner callbacks and the background task.
     */
    public ParkingHistoryActivity activity;
    public HistoryListAdapter adapter;
    public ParkingHistoryBinding binding;
    public DialogFragmentHolder dialogFragment;

    /**
     * Registered as the list's scroll listener and built with the same layout manager as the list;
     * showSessions calls resetLoading on it when a load with scrollToTop brings back null.
     */
    public ParkingHistoryLoader itemDecoration;

    public static final int defaultPage = 0;
    /**
     * Starts at defaultPage, rises by one each time showSessions adds at least one new row, and
     * falls by one when a scrollToTop load returns null.
     */
    public int pageCount = defaultPage;


    public Menu menu;

    /**
     * Data of the latest successful response; LoadParkingTask reads and modifies these sessions on
     * a background thread, then passes the same list to showSessions.
     */
    public List<ParkingSession> sessions;
    /**
     * Day-keyed groups of rows, built with a reversed comparator in onCreate so iteration yields
     * the newest day first. It persists between loads and is cleared only when a reset load
     * answers.
     */
    public TreeMap<Date, ArrayList<ParkingHistoryListItem>> sessionsByDate;
    /**
     * Null means unfiltered. It is set from a payment-card extra in onCreate or from the filter
     * screen's result, sent with requests only while mode is invoice, and cleared by
     * showHistoryMode.
     */
    public ParkingInvoiceFilter invoiceFilter;


    /**
     * Values for mode; updateMenuItems, onOptionsItemSelected, configureActionButtons and
     * showSessions branch on them.
     */
    private static final int modeHistory = 0;
    private static final int modeInvoice = 1;
    private static final int modeSettings = 2;

    public int mode = modeHistory;
    /**
     * True when the screen was opened as the invoice screen: the history-mode title is then the
     * invoice title, and Up in invoice mode leaves the activity instead of returning to history.
     */
    public boolean invoiceMode = false;

    /**
     * Non-null while the settings fragment is attached; the settings menu branch builds it only
     * when this is null, and Up in settings mode clears it.
     */
    public ParkingSettingsFragment settingsFragment;

    /**
     * Both calls are cancelled on destroy and on any menu selection. loadHistory also cancels
     * historyCall before replacing it, so only the newest request's answer reaches the list.
     */
    public Call<BaseParkingResponse<List<ParkingSession>>> historyCall;
    public Call<BaseParkingResponse<List<ParkingSession>>> pendingCall;

    /**
     * Receipt URL kept while storage permissions are requested, so onRequestPermissionsResult can
     * retry downloadReceipt with it.
     */
    public String pendingSource;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The binding must exist first, because applyWindowInsets and every step below read views
        // from it.
        binding = (ParkingHistoryBinding) BindingInflater.setContentViewAndBind(this, LayoutRes.activity_parking_history);
        applyWindowInsets();
        activity = this;

        // Read before the title and mode are chosen, since both depend on it.
        invoiceMode = getIntent().getBooleanExtra("cz.pelvedex.praguepublictransport.extras.EXTRA_INVOICE_ACTIVITY", false);

        // Reuses any progress dialog already attached under this tag; dismissDialog acts only on
        // the instance found here and does nothing when none was found.
        dialogFragment = (DialogFragmentHolder) getSupportFragmentManager().findFragmentByTag("ParkingHistoryActivity.dialogProgress");

        if(invoiceMode)
        {
            binding.toolbar.setTitle(StringRes.parking_invoice_title);
        }
        else
        {
            binding.toolbar.setTitle(StringRes.parking_history_title);
        }

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // The spinner runs during the first load while pull-to-refresh stays disabled;
        // showSessions stops the spinner and enables the gesture. A pull reloads with reset, so
        // the old groups are cleared when the answer arrives.
        binding.swipeRefreshLayout.setRefreshing(true);
        binding.swipeRefreshLayout.setEnabled(false);
        binding.swipeRefreshLayout.setColorSchemeResources(AppUtils.getBrandColors());
        binding.swipeRefreshLayout.setOnRefreshListener(() -> loadHistory(true));

        binding.emptyLayout.setVisibility(View.GONE);
        binding.progressLayout.setVisibility(View.VISIBLE);

        // The adapter starts empty and is filled by showSessions. Its activity field lets it call
        // back into this screen; showInvoiceMode relies on it for updateSelectedCount.
        adapter = new HistoryListAdapter(
                activity,
                new ArrayList<>(),
                LayoutRes.layout_parking_history_item
        );
        adapter.activity = this;
        adapter.user = AppPreferences.instance.getParkingUser();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        itemDecoration = new ParkingHistoryLoader(this, layoutManager);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addOnScrollListener(itemDecoration);
        binding.recyclerView.setAdapter(adapter);


        // The mode is applied while invoiceFilter is still null, so showHistoryMode does not start
        // its own reload here. If the menu does not exist yet, onCreateOptionsMenu applies the
        // item visibility later.
        if (invoiceMode)
        {
            showInvoiceMode();
        }
        else
        {
            showHistoryMode();
        }


        // A card passed in becomes a filter holding only that card. Because selected is true,
        // loadHistory sends no dates, and the filter is used for requests only in invoice mode.
        PaymentCard card = getIntent().getParcelableExtra("cz.pelvedex.praguepublictransport.extras.EXTRA_PARKING_FILTER_PAYMENT_CARD");
        if (card != null)
        {
            ArrayList<PaymentCard> cards = new ArrayList<>();
            cards.add(card);
            ParkingInvoiceFilter filter = new ParkingInvoiceFilter(0);
            filter.licencePlates = null;
            filter.paymentCards = cards;
            filter.selected = true;
            filter.fromDate = null;
            filter.toDate = null;
            invoiceFilter = filter;
        }

        // Reverse date order puts the newest day first when showSessions walks the keys. The map
        // must exist before loadHistory, because its callbacks clear and fill it.
        final Comparator<Date> dateRevCmp = Collections.reverseOrder();
        sessionsByDate = new TreeMap<>(dateRevCmp);

        // The first load runs without reset, so the answer goes through LoadParkingTask even when
        // it is empty.
        loadHistory(false);
    }

    @Override
    public final void applyWindowInsets()
    {
        // binding is null when this runs before onCreate has bound the layout, and the base
        // implementation is used then.
        if (binding != null)
        {
            View scrollView = binding.contentView;
            AppBarLayout appBarLayout = binding.appBarLayout;
            // The scrim is looked up in the activity, then in the app bar, and created only if
            // both miss. It is inserted at index 0 of the app bar with zero height, so a later
            // call reuses it instead of adding another.
            View statusBarScrim = findViewById(ViewIds.status_bar_scrim);
            if (statusBarScrim == null && appBarLayout != null) {
                statusBarScrim = appBarLayout.findViewById(ViewIds.status_bar_scrim);
            }
            if (statusBarScrim == null && appBarLayout != null) {
                statusBarScrim = new View(this);
                statusBarScrim.setId(ViewIds.status_bar_scrim);
                statusBarScrim.setBackgroundColor(ContextCompat.getColor(this, ColorResources.status_bar_scrim));
                appBarLayout.addView(statusBarScrim, 0, new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }

            if (scrollView != null)
            {
                // The top paddings are read before the listener is installed and handed to it as
                // base values, together with the scrim and the app bar.
                int appBarLayoutBasePadding = (appBarLayout != null ? appBarLayout.getPaddingTop() : 0);
                int scrollViewBasePadding = (binding.swipeRefreshLayout != null ? binding.swipeRefreshLayout.getPaddingTop() : 0);
                AppBarInsetsListener listener = new AppBarInsetsListener(
                        this,
                        statusBarScrim,
                        appBarLayout,
                        appBarLayoutBasePadding,
                        scrollViewBasePadding
                );
                ViewCompat.setOnApplyWindowInsetsListener(scrollView, listener);
                // Asks the framework to dispatch insets now, so the listener runs without waiting
                // for the next layout pass.
                ViewCompat.requestApplyInsets(scrollView);
            }
        }
        else
        {
            super.applyWindowInsets();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        // The menu is inflated only once per activity. updateMenuItems runs at once because mode
        // may have been set earlier, when there was no menu to update.
        if (this.menu == null)
        {
            this.menu = menu;
            getMenuInflater().inflate(MenuRes.menu_parking_history, menu);
            updateMenuItems();
        }

        return true;
    }

    @Override
    public final void onDestroy()
    {
        // Cancels in-flight requests before the activity is torn down.
        if (historyCall != null)
        {
            historyCall.cancel();
        }
        if (pendingCall != null)
        {
            pendingCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // Every menu selection, including Up and the filter item, cancels both in-flight requests
        // before the mode is checked.
        if (historyCall != null)
        {
            historyCall.cancel();
        }
        if (pendingCall != null)
        {
            pendingCall.cancel();
        }

        // Each mode handles only its own items; anything unmatched falls through to the base
        // class.
        if (mode == modeHistory)
        {
            int id = item.getItemId();
            if (id == android.R.id.home)
            {
                onBackPressed();
                return true;
            }
            else if (id == ViewIds.nav_parking_invoice)
            {
                showInvoiceMode();
                return true;
            }
            else if (id == ViewIds.nav_parking_settings)
            {
                // mode changes even when a settings fragment already exists; only the first entry
                // builds and attaches the fragment and hides the list and toolbar.
                mode = modeSettings;
                if (settingsFragment == null)
                {
                    AnalyticsLogger.instance.logSettingOpen("account_parking", "parking_history");
                    settingsFragment = new ParkingSettingsFragment();
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.setReorderingAllowed(true);
                    transaction.add(ViewIds.parking_settings_holder, settingsFragment, null);
                    transaction.show(settingsFragment);
                    transaction.commit();
                    // Executing the transaction at once makes the fragment's view available for
                    // the layout changes below.
                    FragmentManager manager2 = getSupportFragmentManager();
                    manager2.executePendingTransactions();
                    binding.swipeRefreshLayout.setVisibility(View.GONE);
                    binding.toolbar.setVisibility(View.GONE);

                    if (settingsFragment.getView() != null)
                    {
                        ViewGroup.LayoutParams layoutParams = settingsFragment.getView().getLayoutParams();
                        if (layoutParams == null)
                        {
                            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                        // Looks up the platform status bar height by name. If the resource is not
                        // found, the id is 0 and the top margin is 0.
                        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                        int statusBarHeight = (resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0);
                        ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = statusBarHeight;
                        settingsFragment.getView().setLayoutParams(layoutParams);
                    }

                    if (binding != null)
                    {
                        View statusBarScrim = findViewById(ViewIds.status_bar_scrim);
                        if (statusBarScrim == null && binding.appBarLayout != null) {
                            statusBarScrim = binding.appBarLayout.findViewById(ViewIds.status_bar_scrim);
                        }
                        if (statusBarScrim != null) {
                            statusBarScrim.setVisibility(View.VISIBLE);
                            statusBarScrim.setBackgroundColor(ContextCompat.getColor(this, ColorResources.status_bar_scrim));
                            // The scrim is shown with its color and given its own insets listener.
                            // The app bar is then raised above the fragment in drawing order so
                            // the scrim stays visible.
                            ParkingSessionCallbacks listener = new ParkingSessionCallbacks(3, statusBarScrim);
                            ViewCompat.setOnApplyWindowInsetsListener(statusBarScrim, listener);
                            ViewCompat.requestApplyInsets(statusBarScrim);
                        }

                        if (binding.appBarLayout != null) {
                            binding.appBarLayout.setVisibility(View.VISIBLE);
                            binding.appBarLayout.bringToFront();
                        }
                    }
                }
                updateMenuItems();
                return true;
            }
        }
        else if (mode == modeInvoice)
        {
            int id = item.getItemId();
            if (id == android.R.id.home)
            {
                // When the screen was opened as the invoice screen there is no history mode to
                // return to, so Up leaves.
                if (invoiceMode)
                {
                    onBackPressed();
                    return true;
                }
                else
                {
                    showHistoryMode();
                    adapter.notifyDataSetChanged();
                    return true;
                }
            }
            else if (id == ViewIds.nav_parking_invoice_filter)
            {
                // The current filter, possibly null, goes to the filter screen; its answer arrives
                // in onActivityResult under request code 917.
                Intent intent = new Intent(activity, ParkingFilterActivity.class);
                intent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_PARKING_INVOICE_FILTER", invoiceFilter);
                startActivityForResult(intent, 917);
                return true;
            }
        }
        else if (mode == modeSettings)
        {
            int id = item.getItemId();
            if (id == android.R.id.home)
            {
                // The fragment is removed only if it is showing and not already being removed.
                // settingsFragment is cleared so the next settings selection builds a new one.
                if (settingsFragment != null && settingsFragment.isVisible() && !settingsFragment.isRemoving())
                {
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.hide(settingsFragment);
                    transaction.remove(settingsFragment);
                    transaction.commit();
                    settingsFragment = null;
                }

                binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
                binding.toolbar.setVisibility(View.VISIBLE);
                // showHistoryMode below sets the title again, to the invoice title when
                // invoiceMode is true.
                binding.toolbar.setTitle(StringRes.parking_history_title);
                showHistoryMode();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the menu. History shows the invoice and
     * settings items, invoice shows only the filter item, and settings hides all three.
     */
    public final void updateMenuItems()
    {
        if (menu != null)
        {
            if (mode == modeHistory)
            {
                menu.findItem(ViewIds.nav_parking_invoice).setVisible(true);
                menu.findItem(ViewIds.nav_parking_settings).setVisible(true);
                menu.findItem(ViewIds.nav_parking_invoice_filter).setVisible(false);
            }
            else if (mode == modeInvoice)
            {
                menu.findItem(ViewIds.nav_parking_invoice).setVisible(false);
                menu.findItem(ViewIds.nav_parking_settings).setVisible(false);
                menu.findItem(ViewIds.nav_parking_invoice_filter).setVisible(true);
            }
            else if (mode == modeSettings)
            {
                menu.findItem(ViewIds.nav_parking_invoice).setVisible(false);
                menu.findItem(ViewIds.nav_parking_settings).setVisible(false);
                menu.findItem(ViewIds.nav_parking_invoice_filter).setVisible(false);
            }
        }
    }

    public final void loadHistory(boolean reset)
    {
        // Cancelling the previous call keeps an older, slower answer from overwriting a newer one.
        if (historyCall != null)
        {
            historyCall.cancel();
        }

        ParkingApi api = ParkingApi.getInstance();
        Retrofit retrofit = api.getRetrofit(activity);
        ParkingApi.ParkingSessionApi parkingSessionService = retrofit.create(ParkingApi.ParkingSessionApi.class);
        // A filter narrows the request only in invoice mode; in every other case all four filter
        // arguments are null. Null card or plate lists in the filter are sent as empty lists.
        if (mode == modeInvoice && invoiceFilter != null)
        {
            ArrayList<String> cardIds = new ArrayList<>();
            ArrayList<String> licensePlates = new ArrayList<>();
            if (invoiceFilter.paymentCards != null)
            {
                for (PaymentCard card : invoiceFilter.paymentCards)
                {
                    cardIds.add(card.getPaymentIdOriginal());
                }
            }
            if (invoiceFilter.licencePlates != null)
            {
                for (LicencePlate plate : invoiceFilter.licencePlates)
                {
                    licensePlates.add(plate.getLicensePlate());
                }
            }

            String dateFrom = null;
            String dateTo = null;
            // Dates are sent only when selected is false; otherwise both stay null. Either bound
            // may also be null on its own.
            if (!invoiceFilter.selected)
            {
                dateFrom = (invoiceFilter.fromDate != null ? invoiceFilter.fromDate.toString() : null);
                dateTo = (invoiceFilter.toDate != null ? invoiceFilter.toDate.toString() : null);
            }

            // Both branches pass the same trailing arguments, so only the filter arguments differ.
            historyCall = parkingSessionService.getParkingHistorySessions(dateFrom, dateTo, cardIds, licensePlates, false, 1, 20);

        }
        else
        {
            historyCall = parkingSessionService.getParkingHistorySessions(null, null, null, null, false, 1, 20);
        }

        historyCall.enqueue(new ParkingResponseCallback<BaseParkingResponse<List<ParkingSession>>>(retrofit)
        {
            @Override
            public final void onSuccess(BaseParkingResponse<List<ParkingSession>> response)
            {
                if (activity != null)
                {
                    // With reset, the old groups are dropped first, and a null or empty answer
                    // goes straight to showSessions, which shows the empty text. Any sessions go
                    // through LoadParkingTask. Without reset the task always runs and new sessions
                    // merge into the existing groups.
                    sessions = response.getData();

                    if (reset)
                    {
                        sessionsByDate.clear();

                        if (sessions == null || sessions.isEmpty())
                        {
                            showSessions(sessions, false);
                        }
                        else
                        {
                            new LoadParkingTask(false).execute();
                        }
                    }
                    else
                    {
                        new LoadParkingTask(false).execute();
                    }
                }
            }

            @Override
            public final void onResult(BaseParkingResponse<List<ParkingSession>> response, boolean isSuccess)
            {
                // This handler ignores isSuccess and passes null, so showSessions (scrollToTop
                // false) shows the download-error text and clears the adapter; with reset the
                // groups are cleared as well.
                if (reset)
                {
                    sessionsByDate.clear();
                    showSessions(null, false);
                }
                else
                {
                    showSessions(null, false);
                }
            }
        });
    }

    public final void showInvoiceMode()
    {
        mode = modeInvoice;
        binding.toolbar.setTitle(StringRes.parking_invoice_title);
        this.updateMenuItems();

        binding.invoiceActionsLayout.setVisibility(View.VISIBLE);

        this.configureActionButtons();

        // Every session row gets false, which makes it selectable but unchecked; headers are
        // skipped.
        for (ListItem item : adapter.items)
        {
            if (item instanceof ParkingHistoryListItem)
            {
                ((ParkingHistoryListItem) item).setCheckedForReceipt(false);
            }
        }

        // adapter.activity was set to this in onCreate, so this resets the title and disables
        // confirm while nothing is checked.
        adapter.activity.updateSelectedCount();
        adapter.notifyDataSetChanged();
    }

    public final void showHistoryMode()
    {
        mode = modeHistory;
        if (invoiceMode)
        {
            binding.toolbar.setTitle(StringRes.parking_invoice_title);
        }
        else
        {
            binding.toolbar.setTitle(StringRes.parking_history_title);
        }

        this.updateMenuItems();
        binding.invoiceActionsLayout.setVisibility(View.GONE);

        this.configureActionButtons();


        // null clears each row's check state, matching how showSessions builds rows outside
        // invoice mode.
        for (ListItem item : adapter.items)
        {
            if (item instanceof ParkingHistoryListItem)
            {
                ((ParkingHistoryListItem) item).setCheckedForReceipt(null);
            }
        }
        adapter.notifyDataSetChanged();


        // A filter applies only in invoice mode, so returning to history with one set drops it and
        // reloads with reset. The spinner shows until the unfiltered list arrives.
        if (invoiceFilter != null)
        {
            invoiceFilter = null;
            loadHistory(true);
            binding.swipeRefreshLayout.setRefreshing(true);
        }
    }

    public final void configureActionButtons()
    {
        if (mode == modeInvoice)
        {
            // Cancel returns to history mode; the selection and confirm buttons get listener
            // objects built with this activity.
            binding.cancelButton.setOnClickListener(v -> this.showHistoryMode());
            binding.selectionButton.setOnClickListener(new ClickDispatcher5(3, this));
            binding.confirmButton.setOnClickListener(new ActionClickListener6(2, this));
        }
        else
        {
            // Outside invoice mode the action row is hidden, the list's margins are zeroed on a
            // copy of its layout params, and a bottom padding derived from padding_normal is
            // applied.
            binding.invoiceActionsLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(binding.recyclerView.getLayoutParams());

            layoutParams.setMargins(0, 0, 0, 0);
            binding.recyclerView.setLayoutParams(layoutParams);

            int padding = ViewUtilsKt.dpToPx(activity, getResources().getDimension(DimenIds.padding_normal));
            binding.recyclerView.setPadding(0, 0, 0, padding);
            binding.recyclerView.requestLayout();
        }
    }

    public final int countCheckedItems()
    {
        int counter = 0;
        // Walks the adapter's current items on each call; headers and any other non-session items
        // are skipped.
        for (ListItem item : adapter.items)
        {
            if (item instanceof ParkingHistoryListItem && ((ParkingHistoryListItem) item).getCheckedForReceipt())
            {
                ++counter;
            }
        }
        return counter;
    }

    /**
     * Request ids of checked rows in adapter order, which is newest day first; the list is empty
     * when nothing is checked.
     */
    public final ArrayList<String> getCheckedRequestIds()
    {
        ArrayList<String> requestIds = new ArrayList<>();
        for (ListItem item : adapter.items)
        {
            if (item instanceof ParkingHistoryListItem)
            {
                ParkingHistoryListItem listItem = (ParkingHistoryListItem) item;
                if (listItem.getCheckedForReceipt())
                {
                    requestIds.add(listItem.getParkingSession().getRequestId());
                }
            }
        }
        return requestIds;
    }

    public final void downloadReceipt(String url)
    {
        // Runtime permissions exist only above API 22, so only there are missing storage
        // permissions requested (code 101), with the URL kept for the retry. With none missing, or
        // on older versions, the document opens at once with the same arguments.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            ArrayList<String> permissions = DocumentDownloadHelper.getInstance().getMissingStoragePermissions(activity);
            if (!permissions.isEmpty())
            {
                pendingSource = url;
                requestPermissions(permissions.toArray(new String[0]), 101);
            }
            else
            {
                DocumentDownloadHelper.getInstance().openDocument(
                        activity,
                        "parking",
                        0,
                        url,
                        "parking_history"
                );
            }
        }
        else
        {
            DocumentDownloadHelper.getInstance().openDocument(
                    activity,
                    "parking",
                    0,
                    url,
                    "parking_history"
            );
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 917: result of the invoice filter screen
        if (requestCode == 917)
        {
            // If the filter screen is cancelled, the current filter
            // stays and nothing reloads.
            if (resultCode == Activity.RESULT_OK)
            {
                // A result without extras leaves the filter unchanged. A null filter in the extras
                // clears it, and loadHistory then sends an unfiltered request.
                if (data != null && data.getExtras() != null)
                {
                    invoiceFilter = data.getParcelableExtra("cz.pelvedex.praguepublictransport.EXTRA_PARKING_INVOICE_FILTER");
                    loadHistory(true);
                }
            }

            // The icon is refreshed whatever the result: the full icon while a filter is set, the
            // plain one otherwise.
            if (this.menu.findItem(ViewIds.nav_parking_invoice_filter) != null)
            {
                if (invoiceFilter != null)
                {
                    this.menu.findItem(ViewIds.nav_parking_invoice_filter).setIcon(DrawableResources2.ic_filter_full);
                }
                else
                {
                    this.menu.findItem(ViewIds.nav_parking_invoice_filter).setIcon(DrawableResources2.ic_filter);
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101)
        {
            // On grant, downloadReceipt runs again with the stored URL and checks the permissions
            // again. On refusal, a dialog with the invoice-permission title and message is shown.
            if (DocumentDownloadHelper.getInstance().areStoragePermissionsGranted(permissions, grantResults))
            {
                downloadReceipt(pendingSource);
            }
            else
            {
                showDialog(
                        StringRes.ticket_invoice_permissions_title,
                        StringRes.ticket_invoice_permissions_message,
                        -1
                );
            }
        }
    }

    @Override
    public final void onFailure2()
    {
        // Any open dialog is closed before the base class handles the failure.
        this.dismissDialog();
        super.onFailure2();
    }

    @Override
    public final void onSuccess(String string)
    {
        // Closes the progress dialog before the base class handles the result.
        this.dismissDialog();
        super.onSuccess(string);
    }

    public final void dismissDialog()
    {
        if (dialogFragment != null)
        {
            // dismissAllowingStateLoss does not throw when the activity's state has already been
            // saved, so this can run from late callbacks.
            dialogFragment.dismissAllowingStateLoss();
        }
    }



    public final void showSessions(List<ParkingSession> sessions, boolean scrollToTop)
    {
        // Every path first turns off the spinner and the progress view and enables
        // pull-to-refresh.
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.swipeRefreshLayout.setEnabled(true);

        binding.progressLayout.setVisibility(View.GONE);
        if (scrollToTop)
        {
            // scrollToTop comes from LoadParkingTask's keepSelection. A runnable is posted to the
            // list, and a null list also undoes one page step and resets the scroll listener's
            // loading state.
            binding.recyclerView.post(new InitCompletedRunnable(0, this));
            if (sessions == null)
            {
                pageCount--;
                itemDecoration.resetLoading();
                binding.recyclerView.smoothScrollBy(-1, -1);
            }
        }

        if (sessions != null && !sessions.isEmpty())
        {
            binding.emptyLayout.setVisibility(View.GONE);
            List<ListItem> items = new ArrayList<>();

            int addedItems = 0;
            for (ParkingSession session : sessions)
            {
                Date date = session.getFrom();
                if (date != null)
                {
                    // The start time is cut to local midnight through Joda LocalDate, so sessions
                    // starting at 09:15 and 17:40 on the same day share one key. Sessions without
                    // a start time are dropped.
                    date = new LocalDate(date.getTime()).toDate();
                }

                if (date != null)
                {
                    ArrayList<ParkingHistoryListItem> sessionItems;

                    if (sessionsByDate.containsKey(date))
                    {
                        sessionItems = sessionsByDate.get(date);
                    }
                    else
                    {
                        sessionItems = new ArrayList<>();
                    }

                    //check if already contains
                    boolean hasId = false;
                    // A session whose request id is already in that day's group is skipped, so a
                    // reload without reset does not duplicate rows.
                    for (ParkingHistoryListItem item :sessionItems)
                    {
                        if (item.getParkingSession().getRequestId().equals(session.getRequestId()))
                        {
                            hasId = true;
                            break;
                        }
                    }

                    if (!hasId)
                    {
                        // null in history mode, false in invoice mode
                        Boolean checked = null;
                        if (mode == modeInvoice)
                        {
                            checked = false;
                        }
                        ParkingHistoryListItem item = new ParkingHistoryListItem(
                                session,
                                checked
                        );
                        // Session rows use view type 1; header objects are added separately when
                        // the list is rebuilt.
                        item.setViewType(1);
                        sessionItems.add(item);
                        sessionsByDate.put(date, sessionItems);
                        ++addedItems;
                    }
                }
            }


            // If every session was a duplicate, the adapter and pageCount stay as they were.
            // Otherwise the whole list is rebuilt from all groups: for each day, newest first, a
            // header (the translated word for today, or the formatted date with ? as fallback)
            // followed by that day's rows in insertion order.
            if (addedItems > 0)
            {
                pageCount++;

                for (Date date : sessionsByDate.keySet())
                {
                    String headerText;
                    if (PragueDateUtilsKt.isToday(date))
                    {
                        headerText = PointOfSaleTranslator.translate(getString(StringRes.today));
                    }
                    else
                    {
                        headerText = PragueDateUtilsKt.formatDate(
                                date,
                                getString(StringRes.tickets_history_header_date_format),
                                "?"
                        );
                    }
                    Header header = new Header(headerText);
                    items.add(header);

                    items.addAll(sessionsByDate.get(date));
                }

                adapter.replaceItems(items, false);

                // In invoice mode the title and confirm button are refreshed to match the new
                // checked count.
                if (mode == modeInvoice)
                {
                    updateSelectedCount();
                }
            }

        }
        else
        {
            // The empty view appears only when scrollToTop is false. Null, as onResult passes,
            // shows the download-error text, while an empty list shows the empty text; the adapter
            // is cleared in both cases.
            if (!scrollToTop)
            {

                int emptyTextRes;
                if (sessions == null)
                {
                    emptyTextRes = StringRes.parking_history_download_error;
                }
                else
                {
                    emptyTextRes = StringRes.parking_history_empty;
                }

                binding.emptyLayout.setVisibility(View.VISIBLE);
                binding.emptyText.setText(emptyTextRes);
                adapter.clear();
            }
        }
    }


    /**
     * A history row opens the session's detail; a past session counts as expired there, and one
     * still running by the server's clock as active (as the parking tab opens it).
     */
    public final void showDetails(ParkingHistoryListItem item)
    {
        ParkingSession session = item.getParkingSession();
        // A session with no end time counts as expired. With an end of 14:00 and a server time of
        // 13:30 the result is active; at 14:00 or later it is expired.
        boolean running = session.getTo() != null && ServerClock.getInstance().now().before(session.getTo());
        startActivity(ParkingSessionDetailActivity.newIntent(activity, session, running ? "active" : "expired", "history"));
    }

    public final void updateSelectedCount()
    {
        // With nothing checked, the plain invoice title returns and confirm is disabled and
        // greyed.
        if (this.countCheckedItems() == 0)
        {
            binding.toolbar.setTitle(StringRes.parking_invoice_title);
            binding.confirmButton.setEnabled(false);
            binding.confirmButton.setTextColor(ContextCompat.getColor(activity, ColorResources.colorAppGrey));
        }
        else
        {
            // The plural string is chosen and formatted with the same count: three checked rows
            // give the quantity form for 3 with 3 inserted. countCheckedItems walks the whole list
            // on each of its calls.
            binding.toolbar.setTitle(
                    activity.getResources().getQuantityString(
                            PluralResources.parking_invoice_selected,
                            this.countCheckedItems(),
                            this.countCheckedItems()
                    )
            );
            binding.confirmButton.setEnabled(true);
            binding.confirmButton.setTextColor(ContextCompat.getColor(activity, ColorResources.colorAppDarkBlue));
        }
    }

    /**
     * Attaches stored parking data to sessions off the main thread, then shows them. keepSelection
     * comes back as the task's result and reaches showSessions as scrollToTop.
     */
    public final class LoadParkingTask extends AsyncTask<Void, Void, Boolean>
    {
        public final boolean keepSelection;

        public LoadParkingTask(boolean keepSelection)
        {
            this.keepSelection = keepSelection;
        }

        @Override
        public final Boolean doInBackground(Void[] params)
        {
            // The database lock covers all the reads below. It is released on both paths.
            ParkingDatabase.lockForWrite();
            ParkingDatabase database = ParkingDatabase.getInstance(activity);

            // Collects distinct place names in first-seen order for a single database lookup of
            // the lots valid at the server time.
            ArrayList<String> placeNames = new ArrayList<>();
            for (ParkingSession session : sessions)
            {
                if (!placeNames.contains(session.getPlace()))
                {
                    placeNames.add(session.getPlace());
                }
            }

            ServerClock clock = ServerClock.instance;
            // Without a server clock nothing is attached. The task returns null, which
            // onPostExecute treats as false, so the sessions are still shown.
            if (clock != null)
            {
                Date time = clock.getCurrentTime();
                // One time value is used for every query, so lots, opening hours and tariffs all
                // refer to the same moment. The list from getParkingNamesSource is set as holidays
                // on every matched lot.
                List<String> holidays = database.getParkingNamesSource().getAll();
                List<Parking> parkingLots = database.getParkingDao().findValidByNames(placeNames, time);

                for (ParkingSession session : sessions)
                {
                    // Each session takes the first lot whose name equals its place, and opening
                    // hours and tariffs are queried again for every match. Sessions at the same
                    // place share one Parking object, a lot without a tariff id gets an empty
                    // tariff list, and sessions with no match are left unchanged.
                    for (Parking parking : parkingLots)
                    {
                        if (session.getPlace().equals(parking.getName()))
                        {
                            List<ParkingOpeningHour> openingHours = database.getParkingOpeningHoursSource().getOpeningHours(parking.getId(), time);
                            List<ParkingPriceTariff> priceTariffs = new ArrayList<>();
                            if (parking.getTariffId() != null)
                            {
                                priceTariffs = database.getParkingTariffDao().getPriceTariffs(parking.getTariffId(), time);
                            }

                            parking.setOpeningHours(openingHours);
                            parking.setPriceTariffs(priceTariffs);
                            parking.setHolidays(holidays);
                            session.setParking(parking);
                            break;
                        }
                    }
                }
                ParkingDatabase.unlockForWrite();
                return keepSelection;
            }
            else
            {
                Logger2.log("ServerTime not initialized. Call init(context) first.");
                ParkingDatabase.unlockForWrite();
                return null;
            }
        }

        @Override
        public final void onPostExecute(Boolean keepSelection)
        {
            // Skips the list update when the activity is finishing, because its views are going
            // away.
            if (!isFinishing())
            {
                if (keepSelection == null)
                {
                    keepSelection = false;
                }
                showSessions(sessions, keepSelection);
            }
        }
    }

}
