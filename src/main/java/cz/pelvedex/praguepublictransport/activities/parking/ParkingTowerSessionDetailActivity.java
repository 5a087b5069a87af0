/*
 * Shows one tower or park-and-ride session passed in through createIntent. onCreate reads the
 * session and its type, leaves through onBackPressed when the session is missing, and otherwise
 * fills the static info and starts the progress display. showSessionProgress compares the end time
 * with server time: it either posts a ParkingProgressUpdater on a handler or switches to the
 * expired state. onPause and onDestroy clear that handler, and onResume posts the updater again.
 * The expired state shows a full grey bar and a link that downloads the receipt PDF, which first
 * asks for storage permissions when any are missing.
 */
package cz.pelvedex.praguepublictransport.activities.parking;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.ColorResources;
import unnamed.DeviceInfo;
import unnamed.DialogFragmentHolder;
import unnamed.DrawableResources2;
import unnamed.BindingInflater;
import unnamed.ParkingDetailBinding;
import unnamed.ParkingProgressUpdater;
import unnamed.ParkingSessionCallbacks;
import unnamed.ParkingSessionInsetsListener;
import unnamed.BottomMarginInsetsListener;
import unnamed.ServerClock;
import unnamed.TicketUtils;
import unnamed.ParkingViewUtils;
import unnamed.PragueDateUtilsKt;
import unnamed.Logger2;
import unnamed.MenuRes;
import unnamed.LayoutRes;
import unnamed.ViewIds;
import unnamed.StringRes;
import unnamed.TimeDiff;
import unnamed.ResultCallbackDispatcher;
import unnamed.DocumentDownloadHelper;

/**
 * Activity zobrazi detail parkovani v parkovaci vezi
 */

public class ParkingTowerSessionDetailActivity extends BaseActivity {
    public static final int DEFAULT_FLAGS = 0;
    public ParkingDetailBinding binding;
    /**
     * Self-reference assigned in onCreate and used as the Context for colours, drawables and
     * downloads. It is null before onCreate runs.
     */
    public ParkingTowerSessionDetailActivity activity;
    /**
     * Created lazily by showSessionProgress. It carries the repeating progress updater.
     */
    public Handler handler;
    /**
     * Registered in onCreate before the null-session check. The AndroidX contract requires
     * registration before the activity is started.
     */
    public ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * Compared only with "expired" and "active". Any other value keeps the layout's default title
     * and stopwatch.
     */
    public String type;
    public ParkingTowerSession session;

    /**
     * The extra keys must match the ones onCreate reads, or session comes back null and the screen
     * closes.
     */
    public static Intent createIntent(Context context, ParkingTowerSession ticket, String type) {
        return new Intent(context, ParkingTowerSessionDetailActivity.class)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_SESSION", ticket)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_TYPE", type);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set before applyWindowInsets, which does nothing while binding is null.
        binding = (ParkingDetailBinding) BindingInflater.setContentViewAndBind(this, LayoutRes.activity_parking_tower_session_detail);
        applyWindowInsets();

        activity = this;

        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        type = getIntent().getStringExtra("cz.pelvedex.praguepublictransport.EXTRA_TYPE");
        session = (ParkingTowerSession) getIntent().getParcelableExtra("cz.pelvedex.praguepublictransport.EXTRA_SESSION");

        FragmentManager fm = getSupportFragmentManager();
        DialogFragmentHolder dialogHolder = (DialogFragmentHolder) fm.findFragmentByTag("be2");

        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ResultCallbackDispatcher(4, this));

        // With no session the screen leaves before any view code reads session, since nearly every
        // later call dereferences it.
        if (session == null) {
            onBackPressed();
            return;
        }

        showSessionInfo();
        showSessionProgress(session);
    }

    @Override
    public final void applyWindowInsets() {
        ParkingDetailBinding binding = this.binding;
        if (binding == null) {
            return;
        }
        View root = binding.getRoot();
        View header = binding.divider;
        View scrollView = binding.scrollView;
        View title = binding.title;

        // The root's inset listener gets the divider view together with the argument 3.
        ViewCompat.setOnApplyWindowInsetsListener(root, new ParkingSessionCallbacks(3, header));

        if (scrollView != null) {
            // The original bottom padding is read before the listener is set and handed to it as
            // the base value. The title's bottom margin below is handled the same way.
            int padding = scrollView.getPaddingBottom();
            ViewCompat.setOnApplyWindowInsetsListener(scrollView, new ParkingSessionInsetsListener(padding));
        }

        if (title != null && title.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            int margin = ((ViewGroup.MarginLayoutParams) title.getLayoutParams()).bottomMargin;
            ViewCompat.setOnApplyWindowInsetsListener(title, new BottomMarginInsetsListener(margin));
        }

        // Asking for insets now makes the new listeners run at once, not on the next inset change.
        ViewCompat.requestApplyInsets(root);

        if (scrollView != null) {
            ViewCompat.requestApplyInsets(scrollView);
        }

        if (title != null) {
            ViewCompat.requestApplyInsets(title);
        }
    }

    @Override
    public final void onBackPressed() {
        if ("expired".equals(type)) {
            if (!isTaskRoot()) {
                getOnBackPressedDispatcher().onBackPressed();
            } else {
                startActivity(MainActivity.createOpenTabIntent(this, ViewIds.navigation_parking));
                finish();
            }
        } else {
            startActivity(MainActivity.createOpenTabIntent(this, ViewIds.navigation_parking));
            finish();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuRes.menu_parking_active_session, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Both handled items still fall through, so the return value is always the one from super.
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == ViewIds.parking_active_invoice) {
            downloadReceipt();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onPause removed every pending callback, so the progress updater has to be posted again
        // here.
        showSessionProgress(session);
    }

    private void showSessionInfo() {

        binding.sessionInfo.setVisibility(View.VISIBLE);

        // Payment info is hidden for both session kinds. The tower details below hide it a second
        // time.
        binding.sessionInfo.paymentInfo.setVisibility(View.GONE);

        if ("expired".equals(type)) {
            showExpiredState();
        } else if ("active".equals(type)) {
            setTitle(getString(StringRes.parking_active_title));

            binding.progress.setStopwatchVisibility(View.VISIBLE);

            binding.title.setVisibility(View.GONE);
        }

        // Both ends on the same day show only the time, for example 9:05. Otherwise day and month
        // come first, for example 03.04. 9:05.
        String format = PragueDateUtilsKt.isSameDay(session.getParkingFromDate(), session.getParkingToDate()) ? "H:mm" : "dd.MM. H:mm";

        binding.progress.setStartTime(PragueDateUtilsKt.formatDate(session.getParkingFromDate(), format, "?"));
        binding.progress.setEndTime(PragueDateUtilsKt.formatDate(session.getParkingToDate(), format, "?"));

        // tower details
        binding.sessionInfo.paymentInfo.setVisibility(View.GONE);

        // isParking picks the gate-parking name, subtitle and image. Otherwise the tower's own
        // values are used.
        binding.sessionInfo.setTowerName(session.isParking() ?
                session.getGateParkingName() :
                session.getParkingTowerName());
        binding.sessionInfo.setTowerSubtitle(getString(session.isParking() ?
                StringRes.advanced_parking_type_p_plus_r :
                StringRes.parking_tower_subtitle));
        binding.sessionInfo.setRegPlate(session.getLicensePlate());


        binding.sessionInfo.parkAndRideLeaveInfo.setVisibility(View.GONE);

        binding.sessionInfo.setTowerImage(ContextCompat.getDrawable(this,
                session.isParking() ?
                        DrawableResources2.ic_parking_p_plus_r :
                        DrawableResources2.ic_parking_tower_with_bg));

        binding.sessionInfo.setLengthDate(session.getParkingFromDate(), session.getParkingToDate());

        binding.sessionInfo.setPriceLabel(this, ParkingViewUtils.formatNumber(
                session.getPriceTotal()), session.getPriceTotal() == 0.0F);

        binding.sessionInfo.setPrice(true);

        binding.itemInfo.setVisibility(View.GONE);
        // This compares against the device clock through new Date(), not ServerClock. The
        // paid-until card shows only while the end time is still ahead.
        if (session != null && session.getParkingToDate() != null &&
                session.getParkingToDate().after(new Date())) {
            binding.itemInfo.setVisibility(View.VISIBLE);
            binding.itemInfo.setTitle(getString(session.isParking() ? StringRes.parking_tower_car_paid : StringRes.parking_tower_paid));

            binding.itemInfo.setSubTitle(getString(session.isParking() ?
                            StringRes.parking_price_paid_pickup_car_by :
                            StringRes.parking_price_paid_pickup_bike_by,
                    new SimpleDateFormat("dd.MM. HH:mm", Locale.getDefault()).format(session.getParkingToDate())));
        }
    }

    /**
     * A full bar, max 100 and progress 100, in the expired drawable. The title row turns into a
     * clickable receipt download.
     */
    public final void showExpiredState() {
        setTitle(getString(StringRes.parking_expired_session_title));

        binding.progress.setStopwatchVisibility(View.GONE);
        binding.progress.setMax(100);
        binding.progress.setTimeRemaining(getString(StringRes.parking_ended_title));
        binding.progress.setTimeRemainingTextColor(ContextCompat.getColor(activity, ColorResources.grey_4_dark));
        binding.progress.setProgress(100);
        binding.progress.setProgressDrawable(ContextCompat.getDrawable(activity, DrawableResources2.progressbar_parking_expired));

        binding.title.setVisibility(View.VISIBLE);
        binding.title.setText(getString(StringRes.parking_download_invoice_btn));
        binding.title.setTextColor(ContextCompat.getColor(activity, ColorResources.litacka_primary));
        binding.title.setOnClickListener(v -> {
            downloadReceipt();
        });
    }

    public final void downloadReceipt() {
        // The URL is the device base URL plus "Receipts/", the ticket GUID and "/pdf".
        String path = DeviceInfo.getInstance().getBaseUrl() + "Receipts/" + session.getTicketGUID() + "/pdf";

        // Above API 22, missing storage permissions are requested and this call returns without
        // opening the document. On older versions it opens straight away.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            ArrayList<String> missingPermissions = DocumentDownloadHelper.getInstance().getMissingStoragePermissions(activity);
            if (!missingPermissions.isEmpty()) {
                permissionLauncher.launch(missingPermissions.toArray(new String[0]));
                return;
            }
            DocumentDownloadHelper.getInstance().openDocument(activity, "parking", 0, path, "parking_detail");
            return;
        }
        DocumentDownloadHelper.getInstance().openDocument(activity, "parking", 0, path, "parking_detail");
    }

    /**
     * Total seconds come from the session's start and end. remainingTime is algebraically the
     * value TimeDiff.diff returns for now against the end, because diff subtracts it from
     * parkingMax and then parkingMax subtracts diff again. For a two-hour session, parkingMax is
     * 7200, and a TimeDiff value of 1800 gives diff 5400 and remainingTime 1800. At or below the
     * threshold from getZoneGroupOffset, the percentage colours and top value are used.
     */
    public final void showSessionProgress(ParkingTowerSession session) {
        if (session == null) {
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }

        ServerClock su = ServerClock.instance;
        // Without a server clock nothing is drawn or posted. The bar keeps whatever
        // showSessionInfo set.
        if (su == null) {
            Logger2.error("ServerTime not initialized. Call init(context) first.");
            return;
        }

        Date limitDate = su.now();
        if (session.getParkingToDate() == null) {
            return;
        }

        // 600000 ms puts this date ten minutes after the parking end.
        Date fiftyPercentDate = new Date(session.getParkingToDate().getTime() + 600000L);

        // If now equals the end or is past it, the screen switches to the expired state and posts
        // no updater.
        if (limitDate.before(session.getParkingToDate())) {
            int parkingMax = (int) ((session.getParkingToDate().getTime() - session.getParkingFromDate().getTime()) / 1000L);
            int fiftyThreshold = TicketUtils.getZoneGroupOffset(parkingMax);

            int diff = parkingMax - (int) TimeDiff.diff(limitDate, session.getParkingToDate().getTime(), 1000L); // calculate from now

            int remainingTime = parkingMax - diff;
            int topValue = ParkingProgressUpdater.PARKING_ACTIVE_BOTTOM_BACKGROUND;

            if (remainingTime <= fiftyThreshold) {
                topValue = ParkingProgressUpdater.PARKING_ACTIVE_PERCENTAGE_BACKGROUND;
                binding.progress.setTimeRemainingTextColor(ContextCompat.getColor(activity, ParkingProgressUpdater.PARKING_ACTIVE_PERCENTAGE_TEXT_COLOR));
                binding.progress.setProgressDrawable(ContextCompat.getDrawable(activity, ParkingProgressUpdater.PARKING_ACTIVE_PERCENTAGE_PROGRESS));
            } else {
                binding.progress.setTimeRemainingTextColor(ContextCompat.getColor(activity, ColorResources.grey_4_dark));
                binding.progress.setProgressDrawable(ContextCompat.getDrawable(activity, ParkingProgressUpdater.PARKING_ACTIVE_PROGRESS_DRAWABLE));
            }

            binding.progress.setMax(parkingMax);
            binding.progress.setProgress(remainingTime);
            binding.progress.setTimeRemaining(ParkingViewUtils.formatRemainingTime(activity, limitDate, session.getParkingToDate(), true));
            // The updater gets the handler, so it can post itself again. onPause removes it
            // through removeCallbacksAndMessages.
            handler.post(new ParkingProgressUpdater(activity, handler, binding.progress.getProgressView(),
                    binding.progress.getTimeRemainingView(), null,
                    session.getParkingFromDate(), session.getParkingToDate(), fiftyPercentDate, "TYPE_DETAIL", parkingMax, fiftyThreshold, false, topValue,
                    new ParkingSessionCallbacks(this, session)));
        } else {
            showExpiredState();
        }
    }

    @Override
    public final void onPause() {
        if (handler != null) {
            // Passing null removes every pending runnable and message, so the updater stops while
            // the screen is hidden.
            handler.removeCallbacksAndMessages(null);
        }

        super.onPause();
    }

    @Override
    public final void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
