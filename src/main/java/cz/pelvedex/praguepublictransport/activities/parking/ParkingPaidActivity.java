/*
 * Shows a paid parking session passed in the launching intent. Its subtitle gives the remaining
 * time and the end time, and a set of click targets, the invoice menu item and a back route to the
 * main screen's parking tab act on it. onCreate reads the session, wires the views and posts
 * refreshTask to a Handler. onPause clears that handler's queue and onResume posts the task again,
 * so the task runs only while the screen is in front. The invoice dialog asks for an e-mail, and
 * startPurchase requests missing storage permissions before opening a document through
 * DocumentDownloadHelper.
 */
package cz.pelvedex.praguepublictransport.activities.parking;

import androidx.core.view.ViewCompat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSection;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import retrofit2.Call;

import unnamed.DialogFragmentHolder;
import unnamed.LayoutRes;
import unnamed.DeferredAction;
import unnamed.TextInputDialog;
import unnamed.MenuRes;
import unnamed.InvoiceDownloadCallback;
import unnamed.PragueDateUtilsKt;
import unnamed.ViewIds;
import unnamed.ParkingScrollInsetsListener;
import unnamed.BottomInsetListener;
import unnamed.ActivityResultDispatcher;
import unnamed.ActivityParkingPaidBinding;
import unnamed.ClickDispatcher5;
import unnamed.StringRes;
import unnamed.ParkingClickListener;
import unnamed.ParkingViewUtils;
import unnamed.ActivityResultRouter;
import unnamed.ParkingSessionCallbacks;
import unnamed.AppPreferences;
import unnamed.AccountClickListenerFour;
import androidx.databinding.DataBindingUtil;
import unnamed.ActionClickListener13;
import unnamed.NavigationClickListener2;
import unnamed.BaseActivity;
import unnamed.DocumentDownloadHelper;

public class ParkingPaidActivity extends BaseActivity {

    /**
     * Used both as the fragment container id when the invoice dialog is added and as the numeric
     * argument to openDocument.
     */
    public static final int UNSET_VALUE = 0;

    public ActivityParkingPaidBinding binding;
    public DialogFragmentHolder progressDialog;

    /**
     * Read once from the intent in onCreate. onCreate and getFavoriteVisibility dereference it
     * without a check, so the launching intent must carry it.
     */
    @Nullable
    public ParkingSession parkingSession;
    @Nullable
    public Call<BaseParkingResponse<Void>> parkingCall;

    @Nullable
    public Handler handler;
    @Nullable
    public DeferredAction refreshTask;
    /**
     * Registered in onCreate. startPurchase launches it with the storage permissions still
     * missing, and pendingPurpose keeps the purpose that was waiting on that request.
     */
    public ActivityResultLauncher<String[]> purchasePermissionLauncher;
    public String pendingPurpose;

    /**
     * Each view gets its own insets listener. The scroll view's bottom padding and the footer's
     * bottom margin are read before any insets apply, so their listeners start from the layout's
     * own values. The footer listener is set only when its layout params carry margins. The
     * requestApplyInsets calls then make all three listeners run for the current window.
     */
    @Override
    public final void applyWindowInsets() {
        if (binding != null) {
            View root = binding.getRoot();
            View headerView = binding.divider;
            View contentLayout = binding.scrollView;
            View footerLayout = binding.container;
            ParkingSessionCallbacks rootInsetsListener = new ParkingSessionCallbacks(3, headerView);
            ViewCompat.setOnApplyWindowInsetsListener(root, rootInsetsListener);
            if (contentLayout != null) {
                int paddingBottom = contentLayout.getPaddingBottom();
                ViewCompat.setOnApplyWindowInsetsListener(contentLayout,
                        new ParkingScrollInsetsListener(paddingBottom));
            }
            if (footerLayout != null && footerLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                int bottomMargin = ((ViewGroup.MarginLayoutParams) footerLayout.getLayoutParams()).bottomMargin;
                ViewCompat.setOnApplyWindowInsetsListener(footerLayout,
                        new BottomInsetListener(bottomMargin));
            }
            ViewCompat.requestApplyInsets(root);
            if (contentLayout != null) {
                ViewCompat.requestApplyInsets(contentLayout);
            }
            if (footerLayout != null) {
                ViewCompat.requestApplyInsets(footerLayout);
            }
        }
    }

    /**
     * Back does more than pop this screen: it opens the main activity on its parking tab and then
     * finishes this one. The toolbar's up button goes through here too.
     */
    @Override
    public final void onBackPressed() {
        startActivity(MainActivity.createOpenTabIntent(
                this,
                ViewIds.navigation_parking));
        finish();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // binding must be set before applyWindowInsets, which does nothing while binding is null.
        binding = (ActivityParkingPaidBinding) DataBindingUtil.setContentView(this, LayoutRes.activity_parking_paid);
        applyWindowInsets();
        binding.toolbar.setTitle(getString(StringRes.parking_paid_title));
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        parkingSession = getIntent().getParcelableExtra("cz.pelvedex.praguepublictransport.EXTRA_PARKING_SESSION");
        // After recreation, this picks up a progress dialog fragment already restored under tag
        // "ParkingPaidActivity.dialogProgress".
        progressDialog = (DialogFragmentHolder) getSupportFragmentManager().findFragmentByTag("ParkingPaidActivity.dialogProgress");
        purchasePermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultDispatcher(1, this));
        refreshTask = new DeferredAction(1, this);

        // The end time uses the pattern H:mm, so a session ending at 9:05 shows 9:05 and one
        // ending at 14:30 shows 14:30. The remaining time from ParkingViewUtils appears beside it.
        binding.infoLayout4.setSubTitle(getString(StringRes.parking_paid_info_hint,
                ParkingViewUtils.getRemainingTime(this, parkingSession.getTo(), false),
                PragueDateUtilsKt.formatDate(parkingSession.getTo(),"H:mm", "?") ));
        binding.infoLayout2.setVisibility(getFavoriteVisibility());
        binding.infoLayout2.setOnClickListener(new AccountClickListenerFour(6, this));
        binding.infoLayout3.setOnClickListener(new ActionClickListener13(7, this));
        binding.infoLayout1.setOnClickListener(new NavigationClickListener2(5,this));
        binding.backButton.setOnClickListener(new ClickDispatcher5(4, this));
        binding.titleView.setOnClickListener(new ParkingClickListener(2, this));

        // new Handler() binds to the calling thread's looper, which is the main thread in
        // onCreate, so refreshTask runs on the UI thread.
        if (handler == null) {
            handler = new Handler();
        }
        if (refreshTask != null) {
            handler.post(refreshTask);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.menu_parking_paid, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;

            case ViewIds.parking_invoice:
                showInvoiceDialog();
                break;
        }

        // Both handled items still fall through to the superclass, and its return value is passed
        // back.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // A null token removes every pending callback and message, including a queued refreshTask,
        // so nothing runs while the screen is paused.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (handler == null) {
            handler = new Handler();
        }
        if (refreshTask != null) {
            handler.post(refreshTask);
        }
    }

    /**
     * The invoice dialog: the e-mail to send the invoice to, or its download (the menu's invoice
     * item and the secondary action, as on the session detail).
     */
    public final void showInvoiceDialog() {
        // The account's e-mail prefills the dialog's input. When no account is stored it is null.
        Account account = AppPreferences.instance.getAccount();
        String email = account != null ? account.getEmail() : null;
        TextInputDialog textInputDialog = TextInputDialog.newInstance(
                getString(StringRes.parking_invoice_download_dialog_title),
                getString(StringRes.parking_invoice_download_dialog_message),
                getString(StringRes.parking_invoice_download_dialog_hint),
                email,
                getString(StringRes.parking_invoice_download_dialog_error));

        InvoiceDownloadCallback onSuccess = new InvoiceDownloadCallback(4, this);

        ActivityResultRouter errorCallback = new ActivityResultRouter(3, this);

        // Both listeners are set as fields before the dialog is added, and each holds this
        // activity to act on.
        textInputDialog.listener = onSuccess;

        textInputDialog.dialogListener = errorCallback;
        // Other dialog fragments are dismissed first so the invoice dialog is the only one
        // showing.
        dismissDialogFragments();
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction backStackRecord = fm.beginTransaction();
        // Container id 0 adds the fragment without placing it in a view, which suits a dialog. The
        // tag lets the dialog be found by name later.
        backStackRecord.add(UNSET_VALUE, textInputDialog, "cz.pelvedex.praguepublictransport.dialogs.DownloadInvoicesDialog.SAVE_PARKING_DIALOG");
        // commitAllowingStateLoss does not throw when the activity state is already saved, but the
        // added dialog may then be missing after recreation.
        backStackRecord.commitAllowingStateLoss();
    }

    public final void startPurchase(@NonNull String purpose_user_name) {
        // Runtime permissions apply only above API 22, that is Android 6.0 and up. On older
        // versions the document opens straight away.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            ArrayList<String> missingPermissions =
                    DocumentDownloadHelper.getInstance()
                            .getMissingStoragePermissions(this);
            // When any storage permission is missing, the purpose is stored in pendingPurpose and
            // the method returns without opening anything. The launcher's callback receives the
            // grant result.
            if (!missingPermissions.isEmpty()) {
                pendingPurpose = purpose_user_name;
                purchasePermissionLauncher.launch(
                        missingPermissions.toArray(new String[0])
                );
                return;
            }
        }

        DocumentDownloadHelper.getInstance()
                .openDocument(this,
                        "parking",
                        UNSET_VALUE,
                        purpose_user_name,
                        "parking_purchased");
    }

    /**
     * Returns VISIBLE only when a parking user is stored and the session's place matches none of
     * that user's favorite sections. No user, or a match, gives GONE, so a place already saved as
     * a favorite hides infoLayout2.
     */
    public final int getFavoriteVisibility() {
        ParkingUser user = AppPreferences.instance.getParkingUser();
        if (user != null) {
            List<ParkingSection> favorites = user.getFavoriteParkingSections();
            ParkingSection parkingSection = ParkingViewUtils.findParkingSection(parkingSession.getPlace(), favorites);
            return parkingSection == null ? View.VISIBLE : View.GONE;
        }
        return View.GONE;
    }
}
