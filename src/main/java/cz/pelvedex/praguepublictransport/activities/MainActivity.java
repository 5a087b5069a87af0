/*
 * MainActivity is the app's main screen: a bottom navigation bar over five tabs (connections,
 * tickets, parking, map, more), each with its own fragment stack kept by a NavigationStack.
 * Notification taps, deep links and launch extras all pass through parseIntent or onCreate, which
 * pick a tab with selectTab and leave pending values on the tab's fragment for it to act on. Root
 * fragments are created lazily and reused, and currentFragment tracks the most recently chosen
 * one. onResume refreshes the header and restarts a BadgeTask that counts active tickets and
 * parking sessions for the badges; onPause cancels it. Most navigation methods do nothing until
 * onCreate has built binding and fragmentNavigator, or once the activity is finishing.
 */
package cz.pelvedex.praguepublictransport.activities;

import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.content.ContextCompat;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeState;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerPurchaseActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase;
import cz.pelvedex.praguepublictransport.database.ParkingDatabase;
import cz.pelvedex.praguepublictransport.database.ParkingSessionDatabase;
import cz.pelvedex.praguepublictransport.database.PointOfSalesDatabase;
import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.AccountSettings;
import cz.pelvedex.praguepublictransport.models.Announcement;
import cz.pelvedex.praguepublictransport.models.BadgeValues;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.ParkingFilter;
import cz.pelvedex.praguepublictransport.models.PendingOrder;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.view.ScrollAwareFABBehavior;
import cz.pelvedex.praguepublictransport.workers.AccountWorker;
import cz.pelvedex.praguepublictransport.workers.OfflineDatabasesWorker;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import unnamed.AccountChangeListener;
import unnamed.ActionCallback;
import unnamed.ActivityCallbackAdapter2;
import unnamed.AnalyticsLogger;
import unnamed.AppLogger;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BaseAccountFragment;
import unnamed.BaseFragment;
import unnamed.BaseModel;
import unnamed.StopsMapFilterFragment;
import unnamed.ClickDispatcher;
import unnamed.ClickHandler;
import unnamed.ColorRes;
import unnamed.CompatUtils;
import unnamed.ConfirmDialogFragment;
import unnamed.CurrentConnectionsClickListener;
import unnamed.DeferredUiAction;
import unnamed.ClickRouter2;
import unnamed.IdentifierHelper;
import unnamed.DialogResultListener;
import unnamed.DimenResources;
import unnamed.DocumentDownloadHelper;
import unnamed.DrawableResources2;
import unnamed.IdentifierInspectionListener;
import unnamed.FirebaseTokenRegistrar;
import unnamed.FragmentNavigator;
import unnamed.HashUtils;
import unnamed.HeaderBinding;
import unnamed.ViewIds;
import unnamed.IdentifierDao;
import unnamed.ClickHandler3;
import unnamed.LayoutRes;
import unnamed.LocationActivity;
import unnamed.MainBackPressCallback;
import unnamed.MainBinding;
import unnamed.MapFragment;
import unnamed.MoreFragment;
import unnamed.MultiActionClickListener2;
import unnamed.MyTicketsFragment;
import unnamed.NavigationListener;
import unnamed.NavigationStack;
import unnamed.ActionClickListener14;
import unnamed.ParkingFragment;
import unnamed.ParkingMapController;
import unnamed.SearchDeparturesFragment;
import unnamed.DeparturesFragment;
import unnamed.SearchFragment;
import unnamed.BackPressHandler;
import unnamed.PreferencesProvider;
import unnamed.ServerClock;
import unnamed.SessionStore;
import unnamed.StackConfig;
import unnamed.StringRes;
import unnamed.TextCallback;
import unnamed.TicketUtils;
import unnamed.TicketsCountListener;
import unnamed.TicketsFragment;
import unnamed.TicketsManager;
import unnamed.WhatsNewDialogFragment;

/**
 * The activity serves as its own bottom-navigation listener (both listeners are set in onCreate)
 * and as the NavigationStack's root-fragment source (rootFragmentListener = this). The other
 * interfaces let fragments ask it to push, replace or pop fragments, drive the floating action
 * button and the badges, and route dialog results back here.
 */
public class MainActivity extends LocationActivity implements NavigationBarView.OnItemSelectedListener, DialogResultListener, TextCallback, NavigationBarView.OnItemReselectedListener, NavigationStack.RootFragmentListener, FragmentNavigator, AccountChangeListener, IdentifierInspectionListener, TicketsCountListener, NavigationListener {

    /**
     * These action names serve as MoreFragment.pendingAction values and as notification types
     * matched in handleNotificationIntent; ACTION_IDENTIFIER_REGISTRATION also equals the
     * deep-link host that parseIntent switches on.
     */
    public static final String ACTION_IDENTIFIER_REGISTRATION = "identifier-registration";
    public static final String ACTION_NEW_PASS = "new-pass";
    public static final String ACTION_NEW_PURCHASE = "new-purchase";
    public static final String ACTION_IDENTIFIER_BLOCKED = "identifier-blocked";
    public static final String ACTION_ADD_IDENTIFIER = "add-identifier";
    public static final String ACTION_DISCOUNT_EXPIRATION = "discount-expiration";
    public static final String ACTION_IDENTIFIER_EXPIRATION = "identifier-expiration";
    public static final String ACTION_PASS_EXPIRATION = "pass-expiration";

    /**
     * Argument key set only on a MoreFragment created inside showActionFragment; an existing
     * fragment gets the action through its pending fields instead.
     */
    public static final String BUNDLE_ACTION_TYPE = "cz.pelvedex.praguepublictransport.BUNDLE_ACTION_TYPE";

    /**
     * BUNDLE_DATA_VALUE carries a String for most notifications but a Parcelable Announcement for
     * announcement notifications, so readers must use the getter that matches the notification
     * type.
     */
    public static final String BUNDLE_CHANGES_TYPE = "cz.pelvedex.praguepublictransport.BUNDLE_CHANGES_TYPE";
    public static final String BUNDLE_DATA_VALUE = "cz.pelvedex.praguepublictransport.BUNDLE_DATA_VALUE";

    /**
     * Read only after the tab has been selected, in parseIntent and onCreate, and passed with the
     * search-type extra to connectionsFragment.searchNearPlace.
     */
    public static final String BUNDLE_NAVIGATE_TO = "cz.pelvedex.praguepublictransport.BUNDLE_NAVIGATE_TO";
    public static final String EXTRA_NAVIGATE_TO_SEARCH_TYPE = "cz.pelvedex.praguepublictransport.EXTRA_NAVIGATE_TO_SEARCH_TYPE";
    public static final String BUNDLE_NOTIFICATION_TYPE = "cz.pelvedex.praguepublictransport.BUNDLE_NOTIFICATION_TYPE";
    /**
     * parseIntent and onCreate treat this value as a bottom-navigation menu item id, not as a tab
     * index; any value other than the connections, tickets, parking or map ids falls back to the
     * connections tab.
     */
    public static final String BUNDLE_OPEN_TAB_ID = "cz.pelvedex.praguepublictransport.BUNDLE_OPEN_TAB_ID";
    public static final String BUNDLE_SCROLL_TO_TICKET_TID = "cz.pelvedex.praguepublictransport.BUNDLE_SCROLL_TO_TICKET_TID";

    public static final String BUNDLE_NEW_PASS_ID = "cz.pelvedex.praguepublictransport.BUNDLE_NEW_PASS_ID";

    public static final String NOTIFICATION_TYPE_ANNOUNCEMENT = "announcement";

    public static final String EXTRA_OPEN_TICKETS = "cz.pelvedex.praguepublictransport.EXTRA_OPEN_TICKETS";
    /**
     * When present in a from-notification intent, handleNotificationIntent opens the file in a PDF
     * viewer chooser, or shows a dialog with the trimmed path if no chooser can be built.
     */
    public static final String EXTRA_DOCUMENT_FILE_PATH = "cz.pelvedex.praguepublictransport.EXTRA_DOCUMENT_FILE_PATH";

    /**
     * Index of the bottom menu item that onCreate marks as checked before any tab is selected from
     * preferences or extras.
     */
    public static final int DEFAULT_TAB_INDEX;

    /**
     * Only the positive button matters for this id: onPositiveButtonClicked opens the app's
     * notification settings.
     */
    private static final int ASK_FOR_NOTIFICATION_PERMISSION_DIALOG_ID = 724;

    /**
     * Holds the last value passed to showFab, 0 for the edit icon and 1 for the add icon; it
     * records the fab mode and need not match the selected bottom tab.
     */
    public int currentTab = 0;
    /**
     * At most one badge count runs at a time: refreshBadges cancels the previous task before
     * starting a new one, and onPause cancels it.
     */
    public BadgeTask badgeTask;
    public String scrollToTicketId;
    /**
     * cancelIdentifierTask stops this task only while it is pending or running.
     */
    public IdentifierCountTask identifierTask;
    /**
     * Updated by getRootFragment and the show methods; onRequestPermissionsResult forwards results
     * to it when it is the tickets fragment, and showOrderFragment uses it to skip a redundant tab
     * switch.
     */
    public BaseFragment currentFragment;
    public BaseAccountFragment dialogHelper;

    /**
     * The root fragment of each tab, created on first use by getRootFragment or a show method and
     * reused after that, so pending values set on them persist until the fragment consumes them.
     */
    public SearchDeparturesFragment connectionsFragment;
    public MyTicketsFragment ticketsFragment;
    public ParkingFragment parkingFragment;
    public MapFragment mapFragment;
    public MoreFragment moreFragment;
    public BackPressHandler searchFragment;

    /**
     * Built in onCreate; keeps a fragment tag stack per tab, and selectTab, showFragment,
     * replaceFragment and popBackStack all act on it.
     */
    public NavigationStack fragmentNavigator;

    /**
     * Its target is cast to StopsMapFilterFragment in the insets listener so an open map bottom
     * sheet can be hidden when the keyboard appears.
     */
    public ActivityCallbackAdapter2 bottomSheetHolder;

    /**
     * Registered in onCreate and launched from onResume to request the post-notifications
     * permission.
     */
    public ActivityResultLauncher<String> permissionLauncher;

    public MainBinding binding;

    /**
     * Registered with the back-pressed dispatcher in onCreate; both the system back button and the
     * toolbar home button are routed to it.
     */
    public MainBackPressCallback backHandler;

    static {
        DEFAULT_TAB_INDEX = 0;
    }

    /**
     * CLEAR_TOP with SINGLE_TOP makes a running MainActivity receive the intent in onNewIntent
     * rather than starting a new instance; handleNotificationIntent then opens the announcement
     * detail screen.
     */
    public static Intent createAnnouncementIntent(ContextWrapper context, Announcement announcement) {
        return new Intent(context, MainActivity.class)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_FROM_NOTIFICATION", true)
                .putExtra(BUNDLE_NOTIFICATION_TYPE, NOTIFICATION_TYPE_ANNOUNCEMENT)
                .putExtra(BUNDLE_DATA_VALUE, announcement)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * The type chooses the branch in handleNotificationIntent, for example an action name such as
     * ACTION_PASS_EXPIRATION, or "exception" or "exclusion" for the changes screen; dataValue is
     * passed on as the action's data.
     */
    public static Intent createNotificationIntent(ContextWrapper context, String type, String dataValue) {
        return new Intent(context, MainActivity.class)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_FROM_NOTIFICATION", true)
                .putExtra(BUNDLE_NOTIFICATION_TYPE, type)
                .putExtra(BUNDLE_DATA_VALUE, dataValue)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    // Stores the menu item id of the tab at the given index as the last selected tab
    public static void selectNavigationItem(int index) {
        // Index 4 (the More tab) and any other value save nothing, so after selectTab(4) the
        // previously stored tab stays stored.
        if (index == 0) {
            AppPreferences.instance.saveSelectedTab(ViewIds.navigation_connections);
        } else if (index == 1) {
            AppPreferences.instance.saveSelectedTab(ViewIds.navigation_tickets);
        } else if (index == 2) {
            AppPreferences.instance.saveSelectedTab(ViewIds.navigation_parking);
        } else if (index == 3) {
            AppPreferences.instance.saveSelectedTab(ViewIds.navigation_map);
        }
    }

    /**
     * newTicket becomes EXTRA_OPEN_TICKETS; when true, parseIntent opens the tickets tab on its
     * first sub-tab scrolled to scrollToTicketId, except on an unofficial install, where nothing
     * opens.
     */
    public static Intent createTicketsIntent(Context context, String scrollToTicketId, boolean newTicket) {
        return new Intent(context, MainActivity.class)
                .putExtra(BUNDLE_SCROLL_TO_TICKET_TID, scrollToTicketId)
                .putExtra(EXTRA_OPEN_TICKETS, newTicket)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Puts the literal 0 under BUNDLE_OPEN_TAB_ID, which is read as a menu item id; if 0 is not
     * one of the four accepted ids, parseIntent falls back to the connections tab, where the place
     * search then runs.
     */
    public static Intent createNavigateToIntent(Context context, PlaceObject placeObject, String lastSearchType) {
        return new Intent(context, MainActivity.class)
                .putExtra(BUNDLE_OPEN_TAB_ID, 0)
                .putExtra(BUNDLE_NAVIGATE_TO, placeObject)
                .putExtra(EXTRA_NAVIGATE_TO_SEARCH_TYPE, lastSearchType)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * tabId must be a bottom-navigation menu item id such as ViewIds.navigation_parking, not a tab
     * index.
     */
    public static Intent createOpenTabIntent(Context context, int tabId) {
        return new Intent(context, MainActivity.class)
                .putExtra(BUNDLE_OPEN_TAB_ID, tabId)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Warns with a toast and greys the menu item's icon and title. mutate() gives this icon its
     * own drawable state, so the colour filter does not spread to other users of the same drawable
     * resource.
     */
    public final void showNotOfficialWarning(MenuItem item) {
        Toast.makeText(getApplicationContext(), StringRes.app_not_installed_from_official_source, Toast.LENGTH_LONG).show();
        Drawable icon = item.getIcon();
        if (icon != null) {
            icon.mutate();
            icon.setColorFilter(getResources().getColor(ColorRes.colorAppGreyLess), PorterDuff.Mode.SRC_ATOP);
        }
        SpannableString span = new SpannableString(item.getTitle());
        // The colour span covers the whole title, from index 0 to its length.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, ColorRes.colorAppGreyLess)), 0, span.length(), 0);
        item.setTitle(span);
    }

    /**
     * Marks a pending registration as verified when a deep link carries its account id. The
     * pending account is stored as JSON under "registration"; verification succeeds only when its
     * id equals the link's id and the signed-in account is missing, has no id or has that same id.
     * Otherwise the finalize-registration dialog is shown with dialog id -1.
     */
    public final void handleAccountVerification(String pendingAccountId) {
        if (pendingAccountId != null && !pendingAccountId.isEmpty()) {
            // Long.decode accepts decimal, a "0x" hex prefix or a leading 0 for octal, so "42" and
            // "0x2A" both give 42; non-numeric text throws NumberFormatException.
            long accountId = Long.decode(pendingAccountId);
            PreferencesProvider preferences = (PreferencesProvider) AppPreferences.instance.getPreferences();
            Account pendingAccount = null;
            String registration = preferences.getString("registration", null);
            if (registration != null) {
                pendingAccount = AppPreferences.gson().fromJson(registration, Account.class);
            }
            Account currentUser = AppPreferences.instance.getAccount();

            // Trace: no signed-in user, a stored registration with id 42 and a link id "42" take
            // the verified branch; a signed-in user with id 7 and the same link show the finalize
            // dialog.
            if ((currentUser == null || currentUser.getId() == null || currentUser.getId() == accountId) && (pendingAccount != null && pendingAccount.getId() != null && pendingAccount.getId() == accountId)) {
                if (pendingAccount.getId() != null && pendingAccount.getId() == accountId) {
                    pendingAccount.setVerified(true);
                    AppPreferences.instance.saveAccount(pendingAccount);
                    // The registration entry is removed once the verified account is saved, so a
                    // later link for the same id finds no pending account and shows the finalize
                    // dialog.
                    AppPreferences.instance.editor().remove("registration").apply();
                    showAlertDialog(getString(StringRes.registration_dialog_verified_title), getString(StringRes.registration_dialog_verified_message, pendingAccount.getEmail()), -1);
                } else {
                    showDialog(StringRes.registration_dialog_finalize_registration_title, StringRes.registration_dialog_finalize_registration_message, 706);
                }
            } else {
                showDialog(StringRes.registration_dialog_finalize_registration_title, StringRes.registration_dialog_finalize_registration_message, -1);
            }
        }
    }

    /**
     * The order id is left on the short-term list controller, when one exists, and as the
     * long-term filter on MyTicketsFragment, which then switches to its first sub-tab. The bottom
     * tab changes only if the tickets fragment is not already current, so an open ticket screen is
     * not reset to its root.
     */
    public final void showOrderFragment(String orderId) {
        if (ticketsFragment == null) {
            ticketsFragment = new MyTicketsFragment();
        }
        TicketsFragment listController = ticketsFragment.shortTermTicketsFragment;
        if (listController != null) {
            listController.pendingOrderId = orderId;
        }
        ticketsFragment.pendingLongTermFilter = orderId;
        ticketsFragment.setCurrentTab(0);
        if (currentFragment != null && currentFragment instanceof MyTicketsFragment) {
            return;
        }
        selectTab(1);
    }

    /**
     * A MoreFragment created here receives the action in its arguments; an existing one gets it
     * only through pendingAction and pendingDataValue. currentFragment is set before selectTab so
     * it already points at the More tab when the tab switches.
     */
    public final void showActionFragment(String actionType, String actionDataValue) {
        if (moreFragment == null) {
            Bundle args = new Bundle();
            args.putString(BUNDLE_ACTION_TYPE, actionType);
            args.putString(BUNDLE_DATA_VALUE, actionDataValue);
            moreFragment = new MoreFragment();
            moreFragment.setArguments(args);
        }
        currentFragment = moreFragment;
        // Set before selectTab: a new MoreFragment takes them (or its arguments) as its view is
        // created there and clears them, so the check below does not run the action again.
        moreFragment.pendingAction = actionType;
        moreFragment.pendingDataValue = actionDataValue;
        selectTab(4);
        // A fragment that is already visible will not create its view again, so the pending action
        // must be dispatched here or it would wait until the fragment is next shown.
        if (moreFragment.isVisible()) {
            moreFragment.dispatchPendingAction();
        }
    }

    /**
     * Opens the More tab on the changes screen for the given type, such as "exception". Unlike
     * showActionFragment, the pending type is set after selectTab; for a new fragment the type
     * also travels in its arguments.
     */
    public final void showChangesFragment(String changesType) {
        if (moreFragment == null) {
            Bundle args = new Bundle();
            args.putString(BUNDLE_CHANGES_TYPE, changesType);
            moreFragment = new MoreFragment();
            moreFragment.setArguments(args);
        }
        currentFragment = moreFragment;
        selectTab(4);
        moreFragment.pendingChangesType = changesType;
    }

    /**
     * Synchronized so the calls from onCreate and onNewIntent do not interleave. An intent already
     * flagged EXTRA_INTENT_PROCESSED is ignored. Handling runs in a fixed order: notification
     * extras, https or custom-scheme links, open-tickets extra, open-tab extra, new-pass id, and
     * finally a host-named action from any other data URI.
     */
    public final synchronized void parseIntent(Intent intent) {
        if (intent != null && !intent.getBooleanExtra("cz.pelvedex.praguepublictransport.EXTRA_INTENT_PROCESSED", false)) {
            AppLogger.instance.debug("parseIntentFromBrowser: %s", intent.getDataString());

            // A consumed notification intent ends parsing here, so its data URI and other extras
            // are not handled again.
            if (handleNotificationIntent(intent)) {
                return;
            }
            if (intent.getData() != null) {
                String scheme = intent.getData().getScheme();

                // The scheme comparison ignores case, so "HTTPS" also goes to processDeepLink;
                // other schemes fall through to the extras and the host switch below.
                if (scheme != null && (scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("link.transit.example"))) {
                    processDeepLink(intent.getData());
                    return;
                }
            }
            Uri data = intent.getData();
            boolean openTicketsFragment = intent.getBooleanExtra(EXTRA_OPEN_TICKETS, false);
            String scrollToTicketId = intent.getStringExtra(BUNDLE_SCROLL_TO_TICKET_TID);
            String newPassId = intent.getStringExtra(BUNDLE_NEW_PASS_ID);

            // On an unofficial install this branch still returns without opening anything, so the
            // remaining extras of the intent are ignored.
            if (openTicketsFragment) {
                if (!AppPreferences.instance.isUnofficialInstall()) {
                    showTicketsTab(0, scrollToTicketId);
                }
                return;
            } else if (intent.hasExtra(BUNDLE_OPEN_TAB_ID)) {
                // The default is the connections id, and any unexpected id is reset to it; a
                // tickets id on an unofficial install is also turned into connections below.
                int tabId = ViewIds.navigation_connections;
                tabId = intent.getIntExtra(BUNDLE_OPEN_TAB_ID, tabId);

                if (tabId != ViewIds.navigation_connections && tabId != ViewIds.navigation_tickets && tabId != ViewIds.navigation_parking && tabId != ViewIds.navigation_map) {
                    tabId = ViewIds.navigation_connections;
                }

                // On an official install the tickets fragment is opened on its last stored sub-tab
                // ("last_opened_my_tickets_tab", default 0) before selectTab selects index 1
                // again.
                if (tabId == ViewIds.navigation_tickets) {
                    if (!AppPreferences.instance.isUnofficialInstall()) {
                        showTicketsTab(AppPreferences.instance.getInt("last_opened_my_tickets_tab", 0), null);
                    } else {
                        tabId = ViewIds.navigation_connections;
                    }
                }
                // Maps a menu id to a tab index: tickets 1, parking 2, map 3, more 4, anything
                // else 0.
                selectTab(tabId == ViewIds.navigation_tickets ? 1 :
                        tabId == ViewIds.navigation_parking ? 2 :
                                tabId == ViewIds.navigation_map ? 3 :
                                        tabId == ViewIds.navigation_more ? 4 : 0);

                // Runs after the tab switch so that connectionsFragment has been created by
                // getRootFragment before searchNearPlace is called on it.
                if (intent.hasExtra(BUNDLE_NAVIGATE_TO)) {
                    connectionsFragment.searchNearPlace((PlaceObject) intent.getParcelableExtra(BUNDLE_NAVIGATE_TO), intent.getStringExtra(EXTRA_NAVIGATE_TO_SEARCH_TYPE));
                }
                return;
            } else if (!TextUtils.isEmpty(newPassId)) {
                showActionFragment(ACTION_NEW_PASS, newPassId);
                return;
            }
            // Only a non-https URI with none of the extras above reaches the host switch below.
            if (data == null) {
                return;
            }
            // The host names the action and the path segments carry its arguments, so a host of
            // "order" with the first segment "123" opens order 123 through showOrderFragment.
            String action = data.getHost();
            List<String> args = data.getPathSegments();

            if (action != null) {
                switch (action) {
                    // A login link signs out fully before opening LoginActivity with the username
                    // from the query, the same sequence onPositiveButtonClicked runs for dialog
                    // 706.
                    case "login":
                        String registeredLogin = data.getQueryParameter("username");
                        AppPreferences.instance.logout();
                        TicketsManager.instance.stopBackgroundWork();
                        SessionStore.instance.clear();
                        startActivity(LoginActivity.newIntent(this, registeredLogin, false));
                        break;
                    case "account":
                        handleAccountVerification(args.get(0));
                        break;
                    case "order":
                        showOrderFragment(args.get(0));
                        break;
                    case "mos-order":
                        showActionFragment(MainActivity.ACTION_NEW_PURCHASE, args.get(0));
                        break;
                    case ACTION_IDENTIFIER_REGISTRATION:
                        showActionFragment(MainActivity.ACTION_IDENTIFIER_REGISTRATION, args.get(0));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Must match the cases 0 to 4 in getRootFragment.
     */
    @Override
    public final int getRootFragmentCount() {
        return 5;
    }

    /**
     * Removes the CoordinatorLayout behavior that showFab installs before hiding the button, then
     * requests a layout so the change takes effect.
     */
    @Override
    public final void hideFab() {
        if (!isFinishing()) {
            CoordinatorLayout.LayoutParams lp = ((CoordinatorLayout.LayoutParams) binding.fab.getLayoutParams());
            if (lp != null) {
                lp.setBehavior(null);
            }
            binding.fab.requestLayout();
            binding.fab.hide();
        }
    }

    /**
     * Deep links are handled only after the guide has been completed; before that the guide opens
     * and this activity finishes. Each path is compared exactly except the two bike-tower cases,
     * which use contains. Every handled path is logged as a "deeplink_opened" analytics event with
     * the path as a parameter.
     */
    public final void processDeepLink(Uri data) {
        if (AppPreferences.instance.isGuideCompleted()) {
            String path = data.getPath();
            Bundle eventParams = new Bundle();
            eventParams.putString("path", path);
            AnalyticsLogger.instance.logEvent("deeplink_opened", eventParams);
            AppLogger.instance.debug("processDeepLinkData: %s", path);
            if ("/tickets".equals(path)) {
                if (!AppPreferences.instance.isUnofficialInstall()) {
                    showTicketsTab(0, null);
                } else {
                    Toast.makeText(getApplicationContext(), StringRes.app_not_installed_from_official_source, Toast.LENGTH_LONG).show();
                    // The relaunch carries EXTRA_OPEN_TICKETS false and no scroll id, so it does
                    // not reopen the tickets tab it has just refused.
                    startActivity(MainActivity.createTicketsIntent(MainActivity.this, null, false));
                    finish();
                }
                return;
            } else if ("/more/restrictions".equals(path)) {
                showChangesFragment("exception");
                return;
            } else if ("/search/routes".equals(path)) {
                // The same guards as showDepartures: nothing happens while finishing or before
                // onCreate has created the navigator.
                if (isFinishing() || fragmentNavigator == null) {
                    return;
                }
                if (connectionsFragment == null) {
                    connectionsFragment = new SearchDeparturesFragment();
                }
                currentFragment = connectionsFragment;
                selectTab(0);
                if (connectionsFragment != null) {
                    // Page 0 of SearchDeparturesFragment is the route search; showDepartures uses
                    // page 1.
                    connectionsFragment.setCurrentPage(0);
                }
                return;
            } else if ("/search/departures".equals(path)) {
                showDepartures(null, true);
                return;
            } else if ("/tickets/buy".equals(path)) {
                // The original URI is forwarded as the intent data, so the purchase screen can
                // read the link's own parameters.
                Intent intent = new Intent(this, TicketsBuyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setData(data);
                startActivity(intent);
                return;
            } else if ("/parking".equals(path)) {
                if (parkingFragment == null) {
                    parkingFragment = new ParkingFragment();
                }
                currentFragment = parkingFragment;
                selectTab(2);
                return;
            } else if ("/map/publictransport".equals(path)) {
                showMapTab(0);
                return;
            } else if ("/map/sales".equals(path)) {
                showMapTab(1);
                return;
            } else if ("/map/sharing".equals(path)) {
                showMapTab(3);
                return;
            } else if (path != null && path.contains("bike-towers/pay") && data.getQueryParameter("ID") != null) {
                List<String> args = data.getPathSegments();
                String towerId = args.size() >= 3 ? args.get(2) : null;
                String ticketDetail = data.getQueryParameter("ID");
                startActivity(new Intent(this, ParkingTowerPurchaseActivity.class).putExtra("cz.pelvedex.praguepublictransport.EXTRA_PARKING_TOWER_ID", Integer.parseInt(towerId)).putExtra("cz.pelvedex.praguepublictransport.EXTRA_TICKET_QR", ticketDetail));
                return;
            } else if (path != null && path.contains("/map/parking/biketower")) {
                List<String> args = data.getPathSegments();
                String towerUuid = args.size() >= 4 ? args.get(3) : null;
                showMapTab(2);
                // The UUID is left on the map fragment and, when the parking presenter exists,
                // also on the presenter, so the selection is applied whichever of them is ready
                // first.
                mapFragment.pendingParkingSelection = towerUuid;

                ParkingMapController presenter = mapFragment.parkingPresenter;
                if (presenter != null) {
                    presenter.pendingTowerUuid = towerUuid;

                    ParkingFilter filter = presenter.filter;

                    // Make sure bike towers are shown before the selected tower is highlighted
                    if (filter != null && !filter.isShowParkingTowers()) {
                        ParkingFilter filter1 = presenter.filter;
                        if (filter1 != null && !filter1.isShowParkingTowers()) {
                            // The enabled tower filter is saved to preferences, so bike towers
                            // stay visible on later launches, and the fragment's filter count is
                            // refreshed to include it.
                            presenter.filter.setShowParkingTowers(true);
                            AppPreferences.instance.saveParkingFilter(presenter.filter);
                            MapFragment fragment = presenter.fragment;
                            if (fragment != null) {
                                fragment.setFilterCount(presenter.filter.countActiveFilters(presenter.excludeParking));
                            }
                        }
                    }
                    // Markers are reloaded whether or not the filter changed, so the pending tower
                    // UUID is applied either way.
                    presenter.reloadMarkers();
                }
                return;
            } else if ("/map/parking".equals(path)) {
                showMapTab(2);
                return;
            } else {
                return;
            }
        } else {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        }
    }

    /**
     * Negative counts are clamped to 0 and the badge is shown only for counts above 0, so -3 hides
     * it and 5 shows "5". The same small padding is used as the offset both with and without a
     * number.
     */
    public final void updateBadge(BadgeDrawable badgeDrawable, int value) {
        int margin = getResources().getDimensionPixelOffset(DimenResources.padding_smaller);
        int newNumber = Math.max(0, value);
        badgeDrawable.setNumber(newNumber);

        boolean show = value > 0;
        badgeDrawable.setVisible(show);

        badgeDrawable.setBackgroundColor(ContextCompat.getColor(this, ColorRes.green_light));

        badgeDrawable.setHorizontalOffsetWithText(margin);
        badgeDrawable.setVerticalOffsetWithText(margin);
        badgeDrawable.setHorizontalOffsetWithoutText(margin);
        badgeDrawable.setVerticalOffsetWithoutText(margin);
    }

    /**
     * Does nothing before onCreate has set the binding.
     */
    @Override
    public final void setHeaderIndicatorVisible(boolean visibility) {
        if (binding != null) {
            binding.header.headerIndicator.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final Fragment getTopFragment() {
        return fragmentNavigator.getCurrentFragment();
    }

    /**
     * Creates the tab's root fragment on first use and also makes it currentFragment, so a call
     * from NavigationStack changes which fragment receives permission results. Index 3 uses
     * MapFragment.newDefault(); any index outside 0 to 4 returns null.
     */
    @Override
    public final Fragment getRootFragment(int index) {
        switch (index) {
            case 0:
                if (connectionsFragment == null) {
                    connectionsFragment = new SearchDeparturesFragment();
                }
                currentFragment = connectionsFragment;
                return connectionsFragment;
            case 1:
                if (ticketsFragment == null) {
                    ticketsFragment = new MyTicketsFragment();
                }
                currentFragment = ticketsFragment;
                return ticketsFragment;
            case 2:
                if (parkingFragment == null) {
                    parkingFragment = new ParkingFragment();
                }
                currentFragment = parkingFragment;
                return parkingFragment;
            case 3:
                if (mapFragment == null) {
                    mapFragment = MapFragment.newDefault();
                }
                currentFragment = mapFragment;
                return mapFragment;
            case 4:
                if (moreFragment == null) {
                    moreFragment = new MoreFragment();
                }
                currentFragment = moreFragment;
                return moreFragment;
            default:
                return null;
        }
    }

    /**
     * Ignored until the binding exists; the badge is created on the parking menu item on first
     * use.
     */
    @Override
    public final void setParkingBadge(int count) {
        if (binding != null) {
            BadgeDrawable badge = binding.bottomNavigation.getOrCreateBadge(ViewIds.navigation_parking);
            updateBadge(badge, count);
        }
    }

    @Override
    public final void setTicketsBadge(int count) {
        if (binding != null) {
            BadgeDrawable badge = binding.bottomNavigation.getOrCreateBadge(ViewIds.navigation_tickets);
            updateBadge(badge, count);
        }
    }

    /**
     * Left empty: insets are handled by the listener installed in onCreate.
     */
    @Override
    public final void applyWindowInsets() {
    }

    /**
     * Called from onResume so the announcement text and the account photo warning in the header
     * are current each time the screen returns.
     */
    @Override
    public final void refreshHeader() {
        HeaderBinding header = binding.header;
        observeAnnouncements(header.headerTitle, header.headerSubtitle, header.headerDetail);
        HeaderBinding header2 = binding.header;
        setupAccountPhotoWarning(header2.headerIcon, header2.headerIndicator);
    }

    /**
     * cancel(false) lets doInBackground run to its end without interruption; a cancelled AsyncTask
     * then calls onCancelled instead of onPostExecute, so the identifier buttons are left
     * unchanged.
     */
    public final void cancelIdentifierTask() {
        if (identifierTask != null && (identifierTask.getStatus() == AsyncTask.Status.PENDING || identifierTask.getStatus() == AsyncTask.Status.RUNNING)) {
            identifierTask.cancel(false);
        }
    }

    /**
     * A new task is built on every call because an AsyncTask can be executed only once;
     * cancel(true) may interrupt the previous task's database queries.
     */
    @Override
    public final void refreshBadges() {
        if (badgeTask != null) {
            badgeTask.cancel(true);
        }
        badgeTask = new BadgeTask();
        badgeTask.execute();
    }

    /**
     * Forwarded only while the tickets fragment is on top of the current stack; otherwise the
     * value is dropped.
     */
    @Override
    public final void setHostEnabled(boolean main) {
        Fragment topFragment = fragmentNavigator.getCurrentFragment();
        if (topFragment instanceof MyTicketsFragment) {
            if (ticketsFragment != null) {
                ticketsFragment.updateNfcMenuItem(main);
            }
        }
    }

    @Override
    public final boolean isHostVisible() {
        Fragment topFragment = fragmentNavigator.getCurrentFragment();
        return topFragment instanceof MyTicketsFragment;
    }

    /**
     * True only when the tickets fragment is on top and its inner tab index is 1; any other tab or
     * sub-tab gives false.
     */
    @Override
    public final boolean isHostReady() {
        Fragment topFragment = fragmentNavigator.getCurrentFragment();
        if (topFragment instanceof MyTicketsFragment) {
            if (ticketsFragment != null && ticketsFragment.getCurrentTabIndex() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles the language chooser with dialog id 704 by comparing the chosen label with the
     * localized labels: Czech and Slovak both map to "cs", Ukrainian to "uk", and anything else to
     * "en".
     */
    @Override
    public final void onText(CharSequence text, int dialogId) {
        if (dialogId == 704) {
            String value = String.valueOf(text);
            String languageCode;

            if (value.equals(getString(StringRes.settings_language_dialog_czech)) || value.equals(getString(StringRes.settings_language_dialog_slovak))) {
                languageCode = "cs";
            } else if (value.equals(getString(StringRes.settings_language_dialog_ukrainian))) {
                languageCode = "uk";
            } else {
                languageCode = "en";
            }

            AppState locale = AppState.instance;
            // Only an actual change is stored, and DeferredUiAction is posted 250 ms later;
            // choosing the current language does nothing.
            if (!languageCode.equals(locale.getLanguage())) {
                locale.setLanguage(languageCode);
                new Handler().postDelayed(new DeferredUiAction(this, 0), 250L);
            }
        }
    }

    /**
     * Dialog 706 signs out and opens the login screen, the notification-permission dialog opens
     * the notification settings, and dialog 922 opens the system page for exact alarms; positive
     * clicks on any other dialog are ignored.
     */
    @Override
    public final void onPositiveButtonClicked(int dialogId) {
        if (dialogId == 706) {
            AppPreferences.instance.logout();
            TicketsManager.instance.stopBackgroundWork();
            SessionStore.instance.clear();
            startActivity(LoginActivity.newIntent(MainActivity.this, null, false));
        } else if (dialogId == ASK_FOR_NOTIFICATION_PERMISSION_DIALOG_ID) {
            AppUtils.openNotificationSettings(this, null);
        } else if (dialogId == 922) {
            // The "package:" URI points the settings page at this app's own entry.
            Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * Opens the departures page (page 1) of the connections tab. The place goes to
     * AppState.pendingModel only when the departures form already exists, and always to
     * pendingPlace on SearchDeparturesFragment. With isDestination true the form's selected place
     * is cleared first, so the pending place replaces it.
     */
    public final void showDepartures(BaseModel place, boolean isDestination) {
        if (!this.isFinishing() && fragmentNavigator != null) {
            if (connectionsFragment == null) {
                connectionsFragment = new SearchDeparturesFragment();
            }
            currentFragment = connectionsFragment;
            selectTab(0);
            if (this.connectionsFragment != null) {
                DeparturesFragment searchForm = connectionsFragment.departuresFragment;
                if (searchForm != null) {
                    AppState.instance.pendingModel = place;
                    if (isDestination) {
                        searchForm.selectedPlace = null;
                    }
                }
                connectionsFragment.pendingPlace = place;
                connectionsFragment.pendingFromSearch = isDestination;
                connectionsFragment.setCurrentPage(1);
            }
        }
    }

    /**
     * currentTab is recorded even while finishing. Mode 0 shows the edit icon and 1 the add icon;
     * any other value keeps the current icon. The scroll-aware behavior is installed again here
     * because hideFab removes it.
     */
    @Override
    public final void showFab(int which) {
        currentTab = which;
        if (!isFinishing()) {
            CoordinatorLayout.LayoutParams lp = ((CoordinatorLayout.LayoutParams) binding.fab.getLayoutParams());
            if (lp != null) {
                lp.setBehavior(new ScrollAwareFABBehavior(binding.fab.getContext(), null));
            }
            if (which == 0) {
                binding.fab.setImageDrawable(ContextCompat.getDrawable(this, DrawableResources2.ic_edit_white));
            } else if (which == 1) {
                binding.fab.setImageDrawable(ContextCompat.getDrawable(this, DrawableResources2.ic_add_white));
            }
            binding.fab.requestLayout();
            binding.fab.show();
        }
    }

    /**
     * Pushes onto the stack of the currently selected tab; nothing happens before the navigator
     * exists or while finishing.
     */
    @Override
    public final void showFragment(Fragment fragment) {
        if (!isFinishing()) {
            if (fragmentNavigator != null) {
                fragmentNavigator.pushFragment(fragment);
            }
        }
    }

    /**
     * Clears the current tab back to its root first, then pushes the new fragment, so the result
     * is always root plus one; passing null just returns to the root.
     */
    @Override
    public final void replaceFragment(Fragment fragment) {
        if (!isFinishing()) {
            if (fragmentNavigator != null) {
                if (!fragmentNavigator.isRootFragment()) {
                    fragmentNavigator.clearStack(fragmentNavigator.currentStackIndex, fragmentNavigator.defaultConfig);
                }
                if (fragment != null) {
                    showFragment(fragment);
                }
            }
        }
    }

    /**
     * The root fragment is never popped; at the root this does nothing.
     */
    @Override
    public final void popBackStack() {
        if (!isFinishing()) {
            if (fragmentNavigator != null && !fragmentNavigator.isRootFragment()) {
                fragmentNavigator.popFragment();
            }
        }
    }

    /**
     * Runs the click listener that onCreate attaches to the fab.
     */
    @Override
    public final void performFabClick() {
        if (!isFinishing()) {
            binding.fab.performClick();
        }
    }

    /**
     * The data value is an empty string, not null, for MoreFragment to read. When the fragment is
     * not visible the action stays pending until the fragment handles it.
     */
    @Override
    public final void showIdentifierBlocked() {
        if (!isFinishing() && fragmentNavigator != null) {
            if (moreFragment == null) {
                moreFragment = new MoreFragment();
            }
            currentFragment = moreFragment;
            selectTab(4);
            if (moreFragment != null) {
                moreFragment.pendingAction = ACTION_IDENTIFIER_BLOCKED;
                moreFragment.pendingDataValue = "";
                if (moreFragment.isVisible()) {
                    moreFragment.dispatchPendingAction();
                }
            }
        }
    }

    /**
     * Every explicit tab selection shows the tab's root: if the target stack holds more than one
     * live fragment it is cleared first. Example: a tickets stack of root plus a detail fragment
     * is reduced to the root before switching. The choice is then saved to preferences and the
     * matching menu item is checked.
     */
    public final void selectTab(int which) {
        if (!isFinishing()) {
            if (fragmentNavigator != null) {
                AbstractCollection<Fragment> fragments;
                if (which == -1) {
                    fragments = null;
                } else {
                    Stack<Fragment> stack = new Stack<>();
                    // Tags whose fragment is no longer in the fragment manager are skipped, so
                    // only live fragments count toward the size check.
                    for (String tag : (Iterable<String>) fragmentNavigator.fragmentTagStacks.get(which)) {
                        Fragment fragment = fragmentNavigator.findFragment(tag);
                        if (fragment != null) {
                            stack.add(fragment);
                        }
                    }
                    fragments = stack;
                }

                if (fragments != null && fragments.size() > 1) {
                    fragmentNavigator.clearStack(which, fragmentNavigator.defaultConfig);
                }
                fragmentNavigator.switchTab(which);
                MainActivity.selectNavigationItem(which);
                if (binding != null) {
                    MenuItem item = binding.bottomNavigation.getMenu().getItem(which);
                    item.setChecked(true);
                }
            }
        }
    }

    /** A tap on a bottom navigation item opens its tab; on unofficial installs the tickets item only warns. */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int tabId = item.getItemId();
        // Returning false tells NavigationBarView not to show the item as selected, so the
        // highlight stays on the current tab.
        if (tabId == ViewIds.navigation_tickets && AppPreferences.instance.isUnofficialInstall()) {
            Toast.makeText(getApplicationContext(), StringRes.app_not_installed_from_official_source, Toast.LENGTH_LONG).show();
            return false;
        }
        selectTab(tabId == ViewIds.navigation_tickets ? 1 :
                tabId == ViewIds.navigation_parking ? 2 :
                        tabId == ViewIds.navigation_map ? 3 :
                                tabId == ViewIds.navigation_more ? 4 : 0);
        return true;
    }

    /** A second tap on the current tab takes it back to its root fragment. */
    @Override
    public final void onNavigationItemReselected(MenuItem item) {
        // Reselection runs the same path as selection, and selectTab's stack clearing is what
        // returns the tab to its root.
        onNavigationItemSelected(item);
    }

    /**
     * When a ticket id is given it is left on the short-term list controller and as the short-term
     * filter, with sub-tab 0 selected first. The final setCurrentTab call wins, so
     * showTicketsTab(1, "t1") ends on sub-tab 1 with the pending scroll still stored.
     */
    public final void showTicketsTab(int selectedTicketTab, String scrollToTicketId) {
        if (ticketsFragment == null) {
            ticketsFragment = new MyTicketsFragment();
        }
        currentFragment = ticketsFragment;
        selectTab(1);
        if (scrollToTicketId != null) {
            TicketsFragment listController = ticketsFragment.shortTermTicketsFragment;
            if (listController != null) {
                listController.pendingTicketId = scrollToTicketId;
            }
            ticketsFragment.pendingShortTermFilter = scrollToTicketId;
            ticketsFragment.setCurrentTab(0);
        }
        ticketsFragment.setCurrentTab(selectedTicketTab);
    }

    /**
     * The deep links use map sub-tab 0 for public transport, 1 for sales points, 2 for parking and
     * 3 for sharing; the value is left pending after the tab switch for MapFragment to apply.
     */
    public final void showMapTab(int selectedMapTab) {
        if (mapFragment == null) {
            mapFragment = MapFragment.newDefault();
        }
        currentFragment = mapFragment;
        selectTab(3);
        mapFragment.pendingTab = selectedMapTab;
    }

    /**
     * Intents with CLEAR_TOP and SINGLE_TOP reach an existing instance here. setIntent is not
     * called, so getIntent() still returns the launching intent, which onResume checks again.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    /** Opens the parking tab's place picker (the zone of the place chosen there) over this screen. */
    public final void onPlacesPickerOpen(Intent intent) {
        startActivity(intent);
    }

    /**
     * With the callback registered, both the system back button and this override go through the
     * same MainBackPressCallback.
     */
    @Override
    public final void onBackPressed() {
        if (backHandler != null) {
            backHandler.handleOnBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The toolbar home button behaves exactly like back.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            if (backHandler != null) {
                backHandler.handleOnBackPressed();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Only the tickets fragment receives forwarded results; permission results for other fragments
     * stop here.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (currentFragment instanceof MyTicketsFragment) {
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Sets up the layout, insets, navigator, bottom bar and back handling, then decides the first
     * screen. A launch intent with data goes through parseIntent; otherwise a stored pending
     * order, pending pass payment, new pass id or the saved tab decides it. Finally the account's
     * zones are normalized and an AccountWorker run is queued.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is set first because the insets listener, the navigator setup and the tab
        // selection below all read it.
        binding = (MainBinding) DataBindingUtil.setContentView(this, LayoutRes.activity_main);

        // Gives both databases a reference to this activity; the points-of-sale call is made while
        // holding that class's monitor.
        synchronized (PointOfSalesDatabase.class) {
            PointOfSalesDatabase.attachActivity(this);
        }
        ParkingDatabase.attachActivity(this);

        HeaderBinding header = binding.header;
        observeWorkers(header.headerRoot, header.headerContainer, header.headerBackground, header.headerTitle, header.headerSubtitle, header.headerDetail, header.headerIcon, header.headerIndicator);

        View rootView = getWindow().getDecorView();

        // Runs on every insets change: the bottom bar is hidden while the keyboard is shown, and
        // the status bar scrim takes the height of the top system bar inset.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new OnApplyWindowInsetsListener() {
            @Override
            public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                WindowInsetsCompat compatInsets = insets;
                // 8 is the IME inset type
                boolean imeVisible = compatInsets.isVisible(8);
                binding.bottomNavigation.setVisibility(imeVisible ? View.GONE : View.VISIBLE);
                // The map filter's bottom sheet is closed when the keyboard opens while the filter
                // is visible and has a map fragment.
                if (bottomSheetHolder != null) {
                    StopsMapFilterFragment fragment = (StopsMapFilterFragment) bottomSheetHolder.target;
                    if (fragment.isVisible() && imeVisible && fragment.getMapFragment() != null) {
                        fragment.getMapFragment().hideBottomSheet();
                    }
                }

                // 7 covers the system bars
                Insets systemBars = compatInsets.getInsets(7);
                View statusBarScrim = findViewById(ViewIds.status_bar_scrim);

                if (statusBarScrim != null) {
                    ViewGroup.LayoutParams params = statusBarScrim.getLayoutParams();
                    // Layout params are replaced only when the height actually changes, to avoid a
                    // layout pass on every insets dispatch.
                    if (params.height != systemBars.top) {
                        params.height = systemBars.top;
                        statusBarScrim.setLayoutParams(params);
                    }
                }

                // Up to Android 10 the bottom system inset is added as bottom padding on the
                // navigation bar and to the fab and fab sheet margins; on later versions the
                // padding is 0 and only the default margins are used.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    binding.bottomNavigation.setPadding(binding.bottomNavigation.getPaddingLeft(), binding.bottomNavigation.getPaddingTop(), binding.bottomNavigation.getPaddingRight(), systemBars.bottom);

                    if (binding.fab.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                        int margin = (int) getResources().getDimension(DimenResources.fab_margin_bottom_default);
                        CoordinatorLayout.LayoutParams lp = ((CoordinatorLayout.LayoutParams) binding.fab.getLayoutParams());
                        lp.bottomMargin = margin + systemBars.bottom;
                        binding.fab.setLayoutParams(lp);
                    }
                    if (binding.fabSheet.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                        int margin = (int) getResources().getDimension(DimenResources.fab_sheet_margin_bottom_default);
                        CoordinatorLayout.LayoutParams lp = ((CoordinatorLayout.LayoutParams) binding.fabSheet.getLayoutParams());
                        lp.bottomMargin = margin + systemBars.bottom;
                        binding.fabSheet.setLayoutParams(lp);
                    }
                } else {
                    binding.bottomNavigation.setPadding(binding.bottomNavigation.getPaddingLeft(), binding.bottomNavigation.getPaddingTop(), binding.bottomNavigation.getPaddingRight(), 0);
                    if (binding.fab.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                        int margin = (int) getResources().getDimension(DimenResources.fab_margin_bottom_default);
                        CoordinatorLayout.LayoutParams lp = ((CoordinatorLayout.LayoutParams) binding.fab.getLayoutParams());
                        lp.bottomMargin = margin;
                        binding.fab.setLayoutParams(lp);
                    }
                    if (binding.fabSheet.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                        int margin = (int) getResources().getDimension(DimenResources.fab_sheet_margin_bottom_default);
                        CoordinatorLayout.LayoutParams lp = ((CoordinatorLayout.LayoutParams) binding.fabSheet.getLayoutParams());
                        lp.bottomMargin = margin;
                        binding.fabSheet.setLayoutParams(lp);
                    }
                }
                // Passing the insets on to the default handling lets the decor view and its
                // children still receive them.
                return ViewCompat.onApplyWindowInsets(view, insets);
            }
        });

        // registerForActivityResult must be called before the activity is started, which is why it
        // is done here and not in onResume.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                new ActionCallback(0, this));

        // The listener, hash strategy, hide strategy and default config are all assigned before
        // initialize is called below. The default config allows state loss, and selectTab and
        // replaceFragment pass it to clearStack.
        fragmentNavigator = new NavigationStack(getSupportFragmentManager(), ViewIds.fl_container);
        fragmentNavigator.rootFragmentListener = this;
        fragmentNavigator.hashStrategy = new HashUtils();
        fragmentNavigator.hideStrategy = 1;
        StackConfig.Builder configBuilder = new StackConfig.Builder();
        configBuilder.allowStateLoss = true;
        fragmentNavigator.defaultConfig = new StackConfig(configBuilder);

        binding.bottomNavigation.setOnItemSelectedListener(this);
        binding.bottomNavigation.setOnItemReselectedListener(this);
        binding.bottomNavigation.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);

        backHandler = new MainBackPressCallback(this);
        getOnBackPressedDispatcher().addCallback(this, backHandler);

        // No saved state is passed here, so the stacks are built from the root fragments that
        // getRootFragment supplies.
        fragmentNavigator.initialize(null);
        binding.bottomNavigation.getMenu().getItem(DEFAULT_TAB_INDEX).setChecked(true);

        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        // The token is fetched on the messaging executor; FirebaseTokenRegistrar receives the
        // result.
        Task<String> tokenTask = messaging.getToken();
        // Token retrieval is asynchronous; onResume later sends any stored token that is not yet
        // marked as backed up on the server.
        tokenTask.addOnCompleteListener(new FirebaseTokenRegistrar());

        if (AppPreferences.instance.isUnofficialInstall()) {
            showNotOfficialWarning(binding.bottomNavigation.getMenu().findItem(ViewIds.navigation_tickets));
        }

        Intent intent = getIntent();

        // Only an intent with data is parsed here; onNewIntent parses all later intents.
        if (intent.getData() != null) {
            parseIntent(intent);
        } else {
            scrollToTicketId = intent.getStringExtra(MainActivity.BUNDLE_SCROLL_TO_TICKET_TID);
            // A pending order is stored as JSON under "pending_order"; when present it overrides
            // every tab choice below.
            String pendingOrderJson = ((PreferencesProvider) AppPreferences.instance.getPreferences()).getString("pending_order", null);
            PendingOrder pendingOrder;
            if (pendingOrderJson == null) {
                pendingOrder = null;
            } else {
                pendingOrder = AppPreferences.gson().fromJson(pendingOrderJson, PendingOrder.class);
            }
            String pendingPaymentToken = ((PreferencesProvider) AppPreferences.instance.getPreferences()).getString("pending_pass_order", null);
            String newPassId = intent.getStringExtra(MainActivity.BUNDLE_NEW_PASS_ID);

            // An unpaid order stores its pass id and quantity on TicketsManager as pending values,
            // while a paid one stores its creation time and payment URL; both then open the
            // tickets tab with the creation time as the order id.
            if (pendingOrder != null) {
                if (!pendingOrder.paid) {
                    TicketsManager manager = TicketsManager.instance;
                    manager.pendingProductId = pendingOrder.passId;
                    manager.pendingIndex = pendingOrder.quantity;
                } else {
                    TicketsManager.instance.rememberOrigin(pendingOrder.createdAt, pendingOrder.paymentUrl);
                }
                selectTab(1);
                showOrderFragment(String.valueOf(pendingOrder.createdAt));
            } else {
                // The tab id is resolved in order: saved tab, then tickets if EXTRA_OPEN_TICKETS
                // is set, then the BUNDLE_OPEN_TAB_ID extra if present, then tickets blocked on
                // unofficial installs, then any unknown id reset to connections.
                int tabId = AppPreferences.instance.getInt("selected_tab", ViewIds.navigation_connections);

                if (intent.getBooleanExtra(EXTRA_OPEN_TICKETS, false)) {
                    tabId = ViewIds.navigation_tickets;
                }

                if (intent.hasExtra(BUNDLE_OPEN_TAB_ID)) {
                    tabId = ViewIds.navigation_connections;
                    tabId = intent.getIntExtra(BUNDLE_OPEN_TAB_ID, tabId);
                }

                if (AppPreferences.instance.isUnofficialInstall() && tabId == ViewIds.navigation_tickets) {
                    tabId = ViewIds.navigation_connections;
                }

                if (tabId != ViewIds.navigation_connections && tabId != ViewIds.navigation_tickets && tabId != ViewIds.navigation_parking && tabId != ViewIds.navigation_map) {
                    tabId = ViewIds.navigation_connections;
                }

                // The last opened tickets sub-tab is applied only if the tickets fragment already
                // exists at this point.
                if (tabId == ViewIds.navigation_tickets) {
                    if (ticketsFragment != null) {
                        ticketsFragment.setCurrentTab(AppPreferences.instance.getInt("last_opened_my_tickets_tab", 0));
                    }
                }

                // A stored pending pass payment token takes precedence over a new pass id, and
                // both take precedence over the chosen tab.
                if (!TextUtils.isEmpty(pendingPaymentToken)) {
                    selectTab(4);
                    showActionFragment(MainActivity.ACTION_NEW_PURCHASE, pendingPaymentToken);
                } else if (!TextUtils.isEmpty(newPassId)) {
                    selectTab(4);
                    showActionFragment(MainActivity.ACTION_NEW_PASS, newPassId);
                } else {
                    selectTab(tabId == ViewIds.navigation_tickets ? 1 :
                            tabId == ViewIds.navigation_parking ? 2 :
                                    tabId == ViewIds.navigation_map ? 3 :
                                            tabId == ViewIds.navigation_more ? 4 : 0);
                }
            }
            // Applied after the tab switch so connectionsFragment exists; this extra is read only
            // on the path without data, since parseIntent handles it otherwise.
            if (intent.hasExtra(BUNDLE_NAVIGATE_TO)) {
                connectionsFragment.searchNearPlace((PlaceObject) intent.getParcelableExtra(BUNDLE_NAVIGATE_TO), intent.getStringExtra(EXTRA_NAVIGATE_TO_SEARCH_TYPE));
            }
        }

        binding.searchBar.setOnClickListener(new ActionClickListener14(2, this));
        binding.fab.setOnClickListener(new ClickHandler3(4, this));
        binding.currentConnectionsButton.setOnClickListener(new CurrentConnectionsClickListener(0, this));
        binding.departuresButton.setOnClickListener(new ClickDispatcher(0, this));
        binding.lastDepartureButton.setOnClickListener(new ClickHandler(0, this));
        binding.outsideExplanationButton.setOnClickListener(new ClickRouter2(0, this));
        binding.identifiersButton.setOnClickListener(new MultiActionClickListener2(2, this));

        // Runs only for a saved account that has settings; any AccountWorker already queued under
        // the tag is cancelled before the new request is enqueued below.
        Account account = AppPreferences.instance.getAccount();

        if (account != null && account.getSettings() != null) {
            WorkManager.getInstance(this).cancelAllWorkByTag("cz.pelvedex.praguepublictransport.AccountWorker");
            AccountSettings settings = account.getSettings();
            if (!TextUtils.isEmpty(settings.getMyZones())) {
                ArrayList<String> zoneIds = TicketUtils.splitZones(settings.getMyZones());
                boolean needToSave = false;

                // Zones 0, B and P belong together; add the ones that are missing
                if (zoneIds.contains("0") && !zoneIds.contains("B")) {
                    zoneIds.add("B");
                    needToSave = true;
                }
                if (zoneIds.contains("B") && !zoneIds.contains("0")) {
                    zoneIds.add("0");
                    needToSave = true;
                }
                if (zoneIds.contains("P") && !zoneIds.contains("0")) {
                    zoneIds.add("0");
                    needToSave = true;
                }
                if (zoneIds.contains("P") && !zoneIds.contains("B")) {
                    zoneIds.add("B");
                    needToSave = true;
                }
                // Trace: zones "0" gain "B" from the first rule, and then "P" because neither "P"
                // nor "1" is present, giving 0, B and P. Zones "1" and "B" gain "0" but not "P",
                // because "1" is present.
                if ((zoneIds.contains("0") || zoneIds.contains("B")) && !zoneIds.contains("P") && !zoneIds.contains("1")) {
                    zoneIds.add("P");
                    needToSave = true;
                }
                // The zone string is rewritten and saved even when nothing was added, normalized
                // through TicketUtils.
                settings.setMyZones(TicketUtils.normalizeZoneString(TicketUtils.joinOrDash(",", zoneIds)));

                // A missing ServerClock returns from onCreate here, so the account is not saved,
                // no AccountWorker is queued and the what's-new dialog is not shown.
                ServerClock serverTime = ServerClock.instance;
                if (serverTime == null) {
                    AppLogger.error("ServerTime not initialized. Call init(context) first.");
                    return;
                }

                Date clientTime = serverTime.now();
                // The timestamp is stored in whole seconds: 1700000000500 ms becomes 1700000000.
                settings.setClientTimestamp(clientTime.getTime() / 1000L);

                account.setSettings(settings);
                AppPreferences.instance.saveAccount(account);
                // The tariff-change dialog appears only when zones were added and the account's
                // purchase offer type is "manual".
                if (needToSave) {
                    if ("manual".equals(settings.getTicketPurchaseOfferType())) {
                        showDialog(StringRes.dialog_alert, StringRes.zones_selection_tariff_change_dialog_msg, -1);
                    }
                }
                // The request needs a connected network, with no charging, idle, battery or
                // storage requirement.
                Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
                OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(AccountWorker.class);
                builder.setConstraints(constraints);
                builder.addTag("cz.pelvedex.praguepublictransport.AccountWorker");
                OneTimeWorkRequest request = builder.build();
                // Enqueued under the same name the tag uses, matching the cancelAllWorkByTag call
                // above.
                WorkManager.getInstance(this).enqueueUniqueWork("cz.pelvedex.praguepublictransport.AccountWorker", ExistingWorkPolicy.REPLACE, request);
            }
        }
        // Shown whenever the preference is true; this method never clears it.
        if (AppPreferences.instance.getBoolean("show_whats_new_dialog", false)) {
            new WhatsNewDialogFragment().show(getSupportFragmentManager(), "cz.pelvedex.praguepublictransport.WhatsNewBottomDialogFragment");
        }
    }

    /**
     * Writes the same processed flag into the restored bundle that onSaveInstanceState stores.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean("cz.pelvedex.praguepublictransport.EXTRA_INTENT_PROCESSED", true);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The navigator's stacks are saved together with the processed flag, and both are written
     * before super saves the rest.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (fragmentNavigator != null) {
            fragmentNavigator.saveInstanceState(outState);
        }
        outState.putBoolean("cz.pelvedex.praguepublictransport.EXTRA_INTENT_PROCESSED", true);
        super.onSaveInstanceState(outState);
    }

    /**
     * Sends a stored push token the server has not confirmed, starts the offline database check
     * once per AppState, checks the launching intent for a notification again, applies the chosen
     * language to the resources, and refreshes the header and badges.
     */
    @Override
    public final void onResume() {
        super.onResume();
        AppState locale = AppState.instance;
        AppPreferences preferences = AppPreferences.instance;
        boolean backedOnServer = preferences.getBoolean("firebase_token_backed_on_server", false);
        String token = ((PreferencesProvider) preferences.getPreferences()).getString("firebase_token", null);
        if (token != null && !backedOnServer) {
            locale.sendTokenToServer(token);
        }

        // The flag lives on the shared AppState instance, so later resumes and later activity
        // instances do not enqueue the update again.
        if (!AppState.instance.offlineDatabasesChecked) {
            AppState.instance.offlineDatabasesChecked = true;
            OfflineDatabasesWorker.enqueueDatabaseUpdates(this, false);
        }
        // Because handleNotificationIntent marks the intent as processed, a notification tap is
        // acted on once even though this runs on every resume.
        handleNotificationIntent(getIntent());

        String lang = AppState.instance.getLanguage();
        // The stored code, such as "cs", "uk" or "en", becomes the locale of the activity's
        // resource configuration before the header is redrawn.
        Locale appLocale = new Locale(lang);
        Configuration conf = getResources().getConfiguration();
        Configuration newConf = new Configuration(conf);
        newConf.setLocale(appLocale);
        getResources().updateConfiguration(newConf, getResources().getDisplayMetrics());
        refreshHeader();
        refreshBadges();

        if (!isFinishing()) {
            AppPreferences appPreferences = AppPreferences.instance;
            Account account = appPreferences.getAccount();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && appPreferences.getBoolean("ask_for_notification_permission", true)) {
                int permission = ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS");

                // Requested only while the permission is denied with no rationale to show, which
                // holds before the first request and after a permanent denial, and only when the
                // account has notifications enabled in its settings.
                if (permission == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS") && account != null && account.getSettings() != null && account.getSettings().areNotificationsEnabled()) {
                    // The ask flag is cleared before launching, so the request is made at most
                    // once even if the user dismisses it.
                    appPreferences.editor().putBoolean("ask_for_notification_permission", false).apply();
                    permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                }
            }
        }
    }

    /**
     * Cancelled before super.onPause so no badge update arrives while the activity is paused;
     * onResume starts a fresh count.
     */
    @Override
    public final void onPause() {
        if (badgeTask != null) {
            badgeTask.cancel(true);
        }
        super.onPause();
    }

    /**
     * Returns true when the intent was consumed, which stops parseIntent. It acts only on a
     * from-notification intent not yet marked intent-processed, and marks it, so a tap opens its
     * screen once and not again on every resume.
     */
    public final boolean handleNotificationIntent(Intent intent) {
        if (intent != null && intent.getBooleanExtra("cz.pelvedex.praguepublictransport.EXTRA_FROM_NOTIFICATION", false)) {
            if (!intent.getBooleanExtra("cz.pelvedex.praguepublictransport.EXTRA_INTENT_PROCESSED", false)) {
                // The flag is put on the Intent object itself, so the same object returned later
                // by getIntent() is treated as already handled.
                intent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_INTENT_PROCESSED", true);
                Bundle bundle = intent.getExtras();

                if (bundle != null) {
                    // A document path takes precedence over the notification type.
                    if (bundle.containsKey(EXTRA_DOCUMENT_FILE_PATH)) {
                        String filePath = intent.getStringExtra(EXTRA_DOCUMENT_FILE_PATH);
                        Intent chooser = DocumentDownloadHelper.createPdfViewIntent(this, filePath, getString(StringRes.ticket_invoice_app_chooser_title));

                        if (chooser != null) {
                            startActivity(chooser);
                        } else {
                            // Without a viewer chooser, open dialog fragments are dismissed and a
                            // dialog naming the file location is added instead.
                            ConfirmDialogFragment documentDialog = ConfirmDialogFragment.newInstance(DocumentDownloadHelper.trimAddressToDocuments(filePath));
                            dismissDialogFragments();
                            FragmentManager manager = getSupportFragmentManager();
                            FragmentTransaction transaction = manager.beginTransaction();
                            // Container id 0 adds the dialog fragment with no view container, and
                            // commitAllowingStateLoss lets the commit happen even after the
                            // activity state has been saved.
                            transaction.add(0, documentDialog, ConfirmDialogFragment.TAG);
                            transaction.commitAllowingStateLoss();
                        }
                        return true;
                    } else if (bundle.getString(BUNDLE_NOTIFICATION_TYPE) != null) {
                        // Expiration and add-identifier types open the matching More-tab action
                        // with their data value, "exception" and "exclusion" open the changes
                        // screen, and an announcement opens its detail screen.
                        String type = bundle.getString(MainActivity.BUNDLE_NOTIFICATION_TYPE, "");
                        switch (type) {
                            case MainActivity.ACTION_PASS_EXPIRATION:
                            case MainActivity.ACTION_ADD_IDENTIFIER:
                            case MainActivity.ACTION_IDENTIFIER_EXPIRATION:
                            case MainActivity.ACTION_DISCOUNT_EXPIRATION:
                                showActionFragment(type, bundle.getString(MainActivity.BUNDLE_DATA_VALUE));
                                return true;
                            case "exception":
                            case "exclusion":
                                showChangesFragment(type);
                                return true;
                            case NOTIFICATION_TYPE_ANNOUNCEMENT:
                                // The announcement detail screen takes a list, so the single
                                // announcement is wrapped in a one-element list.
                                Announcement announcement = bundle.getParcelable(MainActivity.BUNDLE_DATA_VALUE);
                                if (announcement != null) {
                                    ArrayList<Announcement> announcements = new ArrayList<>();
                                    announcements.add(announcement);
                                    startActivity(new Intent(this, AnnouncementsDetailActivity.class)
                                            .putParcelableArrayListExtra("cz.pelvedex.praguepublictransport.EXTRA_ALERTS", announcements));
                                }
                                return true;
                            default:
                                // An unknown type is not consumed, so parseIntent goes on to the
                                // intent's data and extras, though the intent is already marked as
                                // processed.
                                break;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Computes two flags off the main thread: index 0 is true when the identifier table has
     * entries since the server-clock time, and index 1 is the device identifier check. The result
     * is null when no ServerClock exists, and onPostExecute then leaves the buttons untouched.
     */
    public final class IdentifierCountTask extends AsyncTask<Void, Boolean, List<Boolean>> {

        @Override
        protected final List<Boolean> doInBackground(Void... arg0) {
            List<Boolean> result = new ArrayList<>();

            IdentifierDao identifierDao = IdentifiersDatabase.getInstance(MainActivity.this).identifierDao();
            ServerClock serverTime = ServerClock.instance;

            if (serverTime == null) {
                AppLogger.error("ServerTime not initialized. Call init(context) first.");
                return null;
            }

            List<Identifier> list = identifierDao.getIdentifiersSince(serverTime.now());
            result.add(list != null && !list.isEmpty());
            result.add(IdentifierHelper.isDeviceIdentifierValid(MainActivity.this));

            return result;
        }

        /**
         * An enabled identifiers button uses the accent colour and a disabled one grey; the
         * outside-explanation button is shown only when the device identifier check fails, and the
         * fab sheet is expanded afterwards.
         */
        @Override
        protected final void onPostExecute(List<Boolean> values) {
            super.onPostExecute(values);
            if (!isFinishing() && binding != null && values != null) {
                if (values.get(0)) {
                    binding.identifiersButton.setEnabled(true);
                    binding.identifiersButton.setBackgroundColor(ContextCompat.getColor(MainActivity.this, ColorRes.colorAccent));
                } else {
                    binding.identifiersButton.setEnabled(false);
                    binding.identifiersButton.setBackgroundColor(ContextCompat.getColor(MainActivity.this, ColorRes.colorAppGrey));
                }
                binding.outsideExplanationButton.setVisibility(values.get(1) ? View.GONE : View.VISIBLE);
                binding.fab.setExpanded(true);
            }
        }
    }

    /**
     * Counts active payment-card tickets and parking sessions since the server-clock time;
     * firstValue feeds the tickets badge and secondValue the parking badge.
     */
    public final class BadgeTask extends AsyncTask<Void, Void, BadgeValues> {
        @Override
        protected final BadgeValues doInBackground(Void... arg0) {
            BadgeValues values = new BadgeValues();

            TicketsDatabase ticketsDatabase = TicketsDatabase.getInstance(MainActivity.this);
            ParkingSessionDatabase parkingDatabase = ParkingSessionDatabase.getInstance(MainActivity.this);

            ServerClock serverTime = ServerClock.instance;

            // Without a clock the counts stay unset, and onPostExecute treats them as 0, which
            // hides both badges.
            if (serverTime == null) {
                AppLogger.error("ServerTime not initialized. Call init(context) first.");
                return values;
            }

            Date clientTime = serverTime.now();

            values.firstValue = ticketsDatabase.getPaymentCardDao().countSince(clientTime);
            values.secondValue = parkingDatabase.getParkingSessionDao().countSessionsSince(clientTime);

            return values;
        }

        /**
         * Skipped while finishing; a count of 0 or a missing count hides the badge through
         * updateBadge.
         */
        @Override
        protected final void onPostExecute(BadgeValues badgeValues) {
            super.onPostExecute(badgeValues);

            if (!isFinishing()) {
                setTicketsBadge(badgeValues.firstValue != null ? badgeValues.firstValue : 0);
                setParkingBadge(badgeValues.secondValue != null ? badgeValues.secondValue : 0);
            }
        }
    }
}
