/*
 * Hosts an identifier fragment under a toolbar and adds an NFC status item that opens an info
 * dialog. onCreate attaches the fragment, or reuses one the fragment manager already holds.
 * onPause stops the fragment's tasks, network call and handler callbacks; onResume lets it refresh
 * and publishes its QR content to the shared app state. The NFC item exists only when NFC is
 * available, and updateNfcMenu sets its colour, title and listeners from whether the adapter is
 * enabled.
 */
package cz.pelvedex.praguepublictransport.activities;

import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.graphics.PorterDuff;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.TooltipCompat;
import androidx.fragment.app.FragmentManager;

import cz.pelvedex.praguepublictransport.models.Identifier;

import java.util.List;

import retrofit2.Call;

import unnamed.ActionCallbackDispatcher;
import unnamed.AnalyticsLogger;
import unnamed.AppState;
import unnamed.BaseToolbarActivity;
import unnamed.ClickAction;
import unnamed.ColorResources;
import unnamed.DateFieldClick;
import unnamed.IdentifierInspectionFragment;
import unnamed.LayoutRes;
import unnamed.MenuRes;
import unnamed.DeviceStateUtils;
import unnamed.NfcInfoDialog;
import unnamed.NfcStateListener;
import unnamed.PassListAdapter;
import unnamed.RelativeLayoutLongClickListener;
import unnamed.StringRes;
import unnamed.AbstractViewBinding;
import unnamed.ViewIds;

/**
 * Activity showing the application identifier QR code.
 */
public class AppIdentifierQrCodeActivity
        extends BaseToolbarActivity<AbstractViewBinding>
        implements NfcStateListener {

    /** Default initial value. */
    public static final int INITIAL_VALUE = 0;

    /** Fragment holding identifier generator layout and functionality. */
    public IdentifierInspectionFragment identifierFragment;

    /** NFC status menu item. */
    public MenuItem nfcMenuItem;


    @Override
    public final void onContentUpdated() {
        /* not needed for this class */
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.activity_base_with_toolbar;
    }

    @Override
    public final Integer getTitleRes() {
        return StringRes.app_identifier_title;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int fragmentType = IdentifierInspectionFragment.DEFAULT_TYPE;
        final Bundle arguments = new Bundle();
        // The fragment type goes into the arguments bundle, which the fragment manager keeps
        // across recreation.
        arguments.putInt("cz.pelvedex.praguepublictransport.BUNDLE_FRAGMENT_TYPE", 0);
        final IdentifierInspectionFragment fragment = new IdentifierInspectionFragment();
        fragment.setArguments(arguments);
        identifierFragment = fragment;
        final FragmentManager fm = getSupportFragmentManager();
        // After a configuration change the manager restores the fragment, so an existing one is
        // reused and no second copy is added. In that case the freshly built fragment is
        // discarded.
        if (fm.findFragmentById(ViewIds.activity_base_with_toolbar_content_frame) instanceof IdentifierInspectionFragment) {
            identifierFragment = (IdentifierInspectionFragment) fm.findFragmentById(ViewIds.activity_base_with_toolbar_content_frame);
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();


        ft.add(ViewIds.activity_base_with_toolbar_content_frame,
                identifierFragment,
                null);
        ft.commit();
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Without NFC an empty menu is inflated and nfcMenuItem is not set here, which makes
        // updateNfcMenu do nothing.
        if (DeviceStateUtils.isNfcAvailable(this.getApplicationContext())) {
            getMenuInflater().inflate(MenuRes.menu_nfc, menu);
            nfcMenuItem = menu.findItem(ViewIds.nfc_item);
        }
        else {
            getMenuInflater().inflate(MenuRes.menu_empty, menu);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        super.onOptionsItemSelected(item);

        final int itemId = item.getItemId();

        // Home closes the screen. Every branch returns true, so the event counts as handled.
        if (itemId == android.R.id.home) {
            finish();
        }
        else if (itemId == ViewIds.nfc_item) {
            AnalyticsLogger instance = AnalyticsLogger.instance;
            instance.logOriginEvent("nfc_inspection", "app_identifier");

            final NfcInfoDialog nfcInfoDialog = NfcInfoDialog.newInstance();
            // The dialog gets a callback dispatcher bound to this activity, and other dialog
            // fragments are dismissed first so that only this one shows.
            nfcInfoDialog.listener = new ActionCallbackDispatcher(INITIAL_VALUE, this);
            dismissDialogFragments();
            nfcInfoDialog.show(getSupportFragmentManager(), "cz.pelvedex.praguepublictransport.dialogs.NfcInfoDialog.NFC_INFO_DIALOG");
        }
        return true;
    }

    @Override
    public final boolean isHomeEnabled() {
        return true;
    }

    public final boolean isNavigationEnabled() {
        return true;
    }

    @Override
    public final void onPause() {
        // Cleanup runs before super.onPause. Each member is null-checked because the fragment may
        // not have started it.
        final IdentifierInspectionFragment fragment = identifierFragment;
        if (fragment != null) {
            fragment.resetWindowFlags();

            /* stop pending work of the identifier fragment */
            final AsyncTask generateTask = fragment.identifierTask;
            if (generateTask != null) {
                // cancel(false) marks the task cancelled without interrupting a background thread
                // that is already running.
                generateTask.cancel(false);
            }
            final AsyncTask loadTask = fragment.passesTask;
            if (loadTask != null) {
                loadTask.cancel(false);
            }
            final Call<List<Identifier>> identifiersCall = fragment.identifiersCall;
            if (identifiersCall != null) {
                identifiersCall.cancel();
            }
            // The handler is read, and the colour-cycle callback removed, while holding the
            // fragment's monitor.
            synchronized (fragment) {
                final Handler handler = fragment.handler;
                if (handler != null) {
                    handler.removeCallbacks(fragment.colorCycleTask);
                }
            }
            final PassListAdapter refreshTimer = fragment.adapter;
            if (refreshTimer != null) {
                // A null token removes every pending callback and message from the adapter's
                // refresh handler.
                refreshTimer.refreshHandler.removeCallbacksAndMessages(null);
            }
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (identifierFragment != null) {
            identifierFragment.onParentShown();
            // The fragment's current QR content is published to the shared app state each time the
            // screen resumes.
            AppState.instance.currentEtd = identifierFragment.qrCodeContent;
        }
    }

    @Override
    public final void updateNfcMenu(boolean createdAtStartup) {
        int color;
        String title;
        if (nfcMenuItem != null) {
            // The item is hidden when the activity is finishing or NFC is unavailable.
            if (!isFinishing() && DeviceStateUtils.isNfcAvailable(this)) {
                NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
                // A device with no default adapter counts as disabled.
                if (nfcAdapter != null ? nfcAdapter.isEnabled() : false) {
                    color = ColorResources.nfc_active;
                    title = getString(StringRes.nfc_menu_active_title);
                }
                else {
                    color = ColorResources.nfc_inactive;
                    title = getString(StringRes.nfc_menu_inactive_title);
                }
                nfcMenuItem.setVisible(true);
                nfcMenuItem.setTitle(title);

                RelativeLayout actionView = (RelativeLayout) nfcMenuItem.getActionView();
                if (actionView != null) {
                    ImageView ivNfc = (ImageView) actionView.findViewById(ViewIds.iv_nfc);
                    // On the action view, clicks, image clicks and long presses are wired to
                    // handlers, the tooltip repeats the title and the icon is tinted with the
                    // state colour.
                    actionView.setOnClickListener(new ClickAction(0, ivNfc));
                    ivNfc.setOnClickListener(new DateFieldClick(0, this));
                    ivNfc.setOnLongClickListener(new RelativeLayoutLongClickListener(actionView));
                    TooltipCompat.setTooltipText(actionView, title);
                    ivNfc.setColorFilter(ContextCompat.getColor(this, color), PorterDuff.Mode.SRC_ATOP);
                }
            }
            else {
                nfcMenuItem.setVisible(false);
            }
        }
    }
}
