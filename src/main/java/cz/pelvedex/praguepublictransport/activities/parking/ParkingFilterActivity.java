package cz.pelvedex.praguepublictransport.activities.parking;

import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.models.LicencePlate;
import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.LoadingItem;
import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingInvoiceFilter;
import cz.pelvedex.praguepublictransport.models.parking.ParkingInvoiceFilterCar;
import cz.pelvedex.praguepublictransport.models.parking.ParkingInvoiceFilterPaymentCard;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit2.Call;
import retrofit2.Retrofit;

import unnamed.AppPreferences;
import unnamed.ActionClickListener14;
import unnamed.AppUtils;
import unnamed.BindingInflater;
import unnamed.BirthdatePickerDialog;
import unnamed.ClickActionHandler;
import unnamed.ColorResources;
import unnamed.DialogClickListener;
import unnamed.BaseActivity;
import unnamed.ErrorLogger;
import unnamed.ErrorReporter;
import unnamed.LayoutRes;
import unnamed.LicencePlatesCallback;
import unnamed.MenuRes;
import unnamed.MultiActionClickListener4;
import unnamed.ParkingBindingBase;
import unnamed.ParkingFilterInsetsListener;
import unnamed.ParkingInvoiceFilterAdapter;
import unnamed.ParkingPaymentCardAdapter;
import unnamed.ParkingCallback3;
import unnamed.PragueDateUtilsKt;
import unnamed.ServerClock;
import unnamed.StringRes;
import unnamed.ClickHandler3;
import unnamed.ViewIds;

public class ParkingFilterActivity extends BaseActivity implements BirthdatePickerDialog.OnDateSetListener {
    public static final int NONE = 0;

    public static final int NONE = 0;

    public ParkingFilterActivity activity;

    public ParkingBindingBase binding;

    public DateTime fromDate;
    public DateTime untilDate;
    public boolean settingUntilDate = false;
    public ParkingInvoiceFilterAdapter licencePlateAdapter;
    public ParkingPaymentCardAdapter paymentCardAdapter;
    public Call<BaseParkingResponse<List<LicencePlate>>> licencePlatesCall;
    public Call<BaseParkingResponse<List<PaymentCard>>> paymentCardsCall;

    public ParkingInvoiceFilter invoiceFilter;

    @Override
    public final void applyWindowInsets() {
        ParkingBindingBase currentBinding = binding;
        // Without a binding there are no views to pad, so the base behaviour is used.
        if (currentBinding == null) {
            super.applyWindowInsets();
            return;
        }
        View layout = currentBinding.getRoot();
        AppBarLayout appBarLayout = currentBinding.appBarLayout;
        int statusBarScrimId = ViewIds.status_bar_scrim;
        View statusBarScrim = findViewById(statusBarScrimId);
        // Adds a scrim behind the status bar when the layout doesn't provide one
        if (statusBarScrim == null && appBarLayout != null) {
            statusBarScrim = new View(this);
            statusBarScrim.setId(statusBarScrimId);
            statusBarScrim.setBackgroundColor(ContextCompat.getColor(this, ColorResources.status_bar_scrim));
            appBarLayout.addView(statusBarScrim, 0, new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefreshLayout;
        // Each view's own top padding is read once here and handed to the insets listener. A
        // missing view counts as 0.
        int appBarPaddingTop = appBarLayout != null ? appBarLayout.getPaddingTop() : 0;
        int swipePaddingTop = swipeRefreshLayout != null ? swipeRefreshLayout.getPaddingTop() : 0;
        if (layout != null) {
            OnApplyWindowInsetsListener insetsListener = new ParkingFilterInsetsListener(this, statusBarScrim, appBarLayout, appBarPaddingTop, swipeRefreshLayout, swipePaddingTop);
            ViewCompat.setOnApplyWindowInsetsListener(layout, insetsListener);
            ViewCompat.requestApplyInsets(layout);
        }
    }

    public final void showDatePicker(DateTime currentDate, boolean isChangingFromDate) {
        DateTimeZone zone = DateTimeZone.forID("Europe/Prague");
        ServerClock serverClock = ServerClock.instance;
        if (serverClock != null) {
            // The server's current time is shown when no date is given, and it is also passed as
            // the dialog's last argument.
            DateTime minimumDate = new DateTime(serverClock.getServerTime().getTime(), zone);
            DateTime shownDate = currentDate == null ? minimumDate : currentDate;
            BirthdatePickerDialog dialog = BirthdatePickerDialog.newInstance(getString(isChangingFromDate ? StringRes.parking_filter_from_dialog_title : StringRes.parking_filter_until_dialog_title), shownDate, minimumDate);
            dialog.setListener(this);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(0, dialog, "yo");
            transaction.commitAllowingStateLoss();
            return;
        }
        ErrorReporter.report("ServerTime not initialized. Call init(context) first.");
    }

    @Override
    public final void onDateSet(DateTime date) {
        // settingUntilDate alone decides which field receives the picked date. showDatePicker
        // never sets it, so the caller has to set it before the dialog opens.
        if (settingUntilDate) {
            untilDate = date;
            binding.untilDateText.setText(PragueDateUtilsKt.formatDate(date.toDate(), getString(StringRes.date_pattern_date_long), "?"));
        } else {
            fromDate = date;
            binding.fromDateText.setText(PragueDateUtilsKt.formatDate(date.toDate(), getString(StringRes.date_pattern_date_long), "?"));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The filter stays null unless the intent carries it under this key. The same key returns
        // the result in onOptionsItemSelected.
        if (getIntent().getExtras() != null)
            if (getIntent().getParcelableExtra("cz.pelvedex.praguepublictransport.EXTRA_PARKING_INVOICE_FILTER") != null)
                invoiceFilter = getIntent().getParcelableExtra("cz.pelvedex.praguepublictransport.EXTRA_PARKING_INVOICE_FILTER");

        binding = BindingInflater.setContentViewAndBind(this, LayoutRes.activity_parking_filter);
        applyWindowInsets();

        activity = this;

        binding.toolbar.setTitle(StringRes.parking_filter_title);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        binding.fromDateText.setTypeface(null, Typeface.BOLD);
        binding.untilDateText.setTypeface(null, Typeface.BOLD);

        // The spinner shows while the lists load. Disabling the layout stops the user from
        // starting a refresh by swiping.
        binding.swipeRefreshLayout.setRefreshing(true);
        binding.swipeRefreshLayout.setEnabled(false);
        binding.swipeRefreshLayout.setColorSchemeResources(AppUtils.getBrandColors());
        binding.swipeRefreshLayout.setOnRefreshListener(new ErrorLogger());

        licencePlateAdapter = new ParkingInvoiceFilterAdapter(activity, new ArrayList<>(), LayoutRes.item_parking_filter_option);
        licencePlateAdapter.parkingUser = AppPreferences.instance.getParkingUser();

        paymentCardAdapter = new ParkingPaymentCardAdapter(activity, new ArrayList<>(), LayoutRes.item_parking_filter_option);
        paymentCardAdapter.parkingUser = AppPreferences.instance.getParkingUser();

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity);
        binding.licencePlatesRecycler.setLayoutManager(layoutManager);
        binding.paymentCardsRecycler.setLayoutManager(layoutManager2);
        binding.licencePlatesRecycler.setAdapter(licencePlateAdapter);
        binding.paymentCardsRecycler.setAdapter(paymentCardAdapter);
        // Each list shows a loading item until its callback fills it.
        licencePlateAdapter.addItem(new LoadingItem());
        paymentCardAdapter.addItem(new LoadingItem());

        binding.entireHistoryRow.setOnClickListener(new DialogClickListener(2, this));
        // With no incoming filter, the switch starts checked. Otherwise it follows the filter's
        // selected flag.
        binding.filterSwitch.setChecked(invoiceFilter == null || invoiceFilter.selected);

        if (fromDate == null) {
            ServerClock serverClock = ServerClock.instance;
            // Without a server clock, onCreate returns here. The date texts, their click listeners
            // and both list loads are then skipped, and each list keeps its loading item.
            if (serverClock == null) {
                ErrorReporter.report("ServerTime not initialized. Call init(context) first.");
                return;
            }
            // The default range runs from this moment yesterday to now, using server time in the
            // Prague zone.
            fromDate = new DateTime(serverClock.getServerTime().getTime(), DateTimeZone.forID("Europe/Prague")).minusDays(1);
        }

        if (untilDate == null) {
            ServerClock serverClock = ServerClock.instance;
            if (serverClock == null) {
                ErrorReporter.report("ServerTime not initialized. Call init(context) first.");
                return;
            }
            untilDate = new DateTime(serverClock.getServerTime().getTime(), DateTimeZone.forID("Europe/Prague"));
        }

        // Dates carried by the incoming filter replace the defaults computed above. The defaults
        // remain only for dates the filter leaves null.
        if (invoiceFilter != null) {
            if (invoiceFilter.fromDate != null) {
                fromDate = invoiceFilter.fromDate;
            }
            if (invoiceFilter.toDate != null) {
                untilDate = invoiceFilter.toDate;
            }
        }

        binding.fromDateText.setText(PragueDateUtilsKt.formatDate(fromDate.toDate(), getString(StringRes.date_pattern_date_long), "?"));
        binding.untilDateText.setText(PragueDateUtilsKt.formatDate(untilDate.toDate(), getString(StringRes.date_pattern_date_long), "?"));

        binding.fromDateText.setOnClickListener(new ClickActionHandler(7, this));
        binding.untilDateText.setOnClickListener(new MultiActionClickListener4(5, this));

        binding.firstRow.setOnClickListener(new ActionClickListener14(4, this));
        binding.secondRow.setOnClickListener(new ClickHandler3(6, this));


        // Any earlier request is cancelled before being replaced, so each list has at most one
        // pending load.
        if (licencePlatesCall != null){
            licencePlatesCall.cancel();
        }
        ParkingApi.getInstance();
        Retrofit retrofit1 = ParkingApi.getRetrofit(activity);
        licencePlatesCall = retrofit1.create(ParkingApi.ParkingSessionApi.class).getLicensePlaces();
        licencePlatesCall.enqueue(new LicencePlatesCallback(this, retrofit1, 0));

        if (paymentCardsCall != null){
            paymentCardsCall.cancel();
        }
        ParkingApi.getInstance();
        Retrofit retrofit2 = ParkingApi.getRetrofit(activity);
        paymentCardsCall = retrofit2.create(ParkingApi.ParkingSessionApi.class).getPaymentCards();
        paymentCardsCall.enqueue(new ParkingCallback3(this, retrofit2, 0));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.menu_parking_invoice_filter, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Pending loads are cancelled before the activity is destroyed.
        if (licencePlatesCall != null)
            licencePlatesCall.cancel();
        if (paymentCardsCall != null)
            paymentCardsCall.cancel();
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == ViewIds.item_parking_filter_confirm){
            // A new filter is created when none came in, so the result always carries a filter.
            if (invoiceFilter == null)
                invoiceFilter = new ParkingInvoiceFilter();
            ArrayList<LicencePlate> licencePlates = new ArrayList<>();
            // Only selected car entries are collected. Loading items and other entries are
            // skipped, so confirming before the list has loaded yields an empty list.
            for (ListItem item1 : licencePlateAdapter.items) {
                if (item1 instanceof ParkingInvoiceFilterCar) {
                    if (((ParkingInvoiceFilterCar) item1).selected) {
                        licencePlates.add(((ParkingInvoiceFilterCar) item1).licencePlate);
                    }
                }
            }
            ArrayList<PaymentCard> paymentCards = new ArrayList<>();
            // Payment cards are collected the same way as the licence plates above: selected card
            // entries only.
            for (ListItem item1 : paymentCardAdapter.items) {
                if (item1 instanceof ParkingInvoiceFilterPaymentCard) {
                    if (((ParkingInvoiceFilterPaymentCard) item1).selected) {
                        paymentCards.add(((ParkingInvoiceFilterPaymentCard) item1).paymentCard);
                    }
                }
            }
            invoiceFilter.licencePlates = licencePlates;
            invoiceFilter.paymentCards = paymentCards;
            invoiceFilter.selected = binding.filterSwitch.isChecked();
            // The start of the range is moved to midnight in Prague, so the time of day at which
            // the date was picked has no effect.
            invoiceFilter.fromDate = fromDate.withZone(DateTimeZone.forID("Europe/Prague")).withTimeAtStartOfDay();
            // The end of the range is made inclusive. One day is added, the time is moved to the
            // start of that day in Prague, and one millisecond is taken off. For example, an until
            // date of 10 March gives 10 March 23:59:59.999 Prague time.
            invoiceFilter.toDate = untilDate.plusDays(1).withZone(DateTimeZone.forID("Europe/Prague")).withTimeAtStartOfDay().minusMillis(1);


            Intent intent = new Intent();
            intent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_PARKING_INVOICE_FILTER", invoiceFilter);
            setResult(RESULT_OK, intent);

            finish();

        }

        // The base class result is returned even after finish(), for the confirm item as well.
        return super.onOptionsItemSelected(item);
    }
}
