/*
 * Decides where a launch goes. It installs the splash screen, then either forwards a
 * notification's extras to the matching screen, shows the welcome guide fragment, or opens the
 * login or tickets screen. It finishes itself on every path except the one that shows the
 * fragment. As a ConfirmationCallback it receives the guide fragment's answers: confirm stores
 * preference flags and moves on, and cancel swaps in the how-it-works fragment. isGuideSeen and
 * the new_version_seen flag decide which path a launch takes.
 */
package cz.pelvedex.praguepublictransport.activities;

import androidx.core.splashscreen.SplashScreen;
import androidx.fragment.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.Announcement;

import unnamed.LayoutRes;
import unnamed.ViewIds;
import unnamed.ConfirmationCallback;
import unnamed.StringRes;
import unnamed.HowItWorksFragment;
import unnamed.BaseBindingActivity;
import unnamed.AppPreferences;
import unnamed.AbstractViewBinding;
import unnamed.WelcomeGuideFragment;

public class GuideActivity extends BaseBindingActivity<AbstractViewBinding> implements ConfirmationCallback {

    /**
     * Set to this instance in onCreate. Several intent factories below receive it as their
     * context.
     */
    public GuideActivity activity;

    @Override
    public final int getLayoutId() {
        return LayoutRes.activity_guide;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The SplashScreen library requires this call before super.onCreate.
        SplashScreen.installSplashScreen(this);

        super.onCreate(savedInstanceState);

        activity = this;

        boolean isGuideSeen = AppPreferences.instance.isGuideSeen();
        // Notification extras are handled only after the guide has been seen. On an earlier launch
        // a notification falls through to the guide flow, and its extras are not used.
        if (isGuideSeen) {
            Intent intent = getIntent();
            if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("type")) {
                Bundle extra = getIntent().getExtras();
                String type = extra.getString("type");

                // This default target, the tickets screen, applies to a null or unrecognised type.
                Intent notificationIntent = MainActivity.createTicketsIntent(activity, "", false);
                if (type != null) {
                    switch (type) {
                        case "identifier-expiration" -> {
                            // The three expiration types use the same factory and differ only in
                            // which extra carries the id.
                            notificationIntent = MainActivity.createNotificationIntent(this, type, extra.getString("identifierId"));
                        }
                        case "pass-expiration" -> {
                            notificationIntent = MainActivity.createNotificationIntent(this, type, extra.getString("passId"));
                        }
                        case "discount-expiration" -> {
                            notificationIntent = MainActivity.createNotificationIntent(this, type, extra.getString("discountId"));
                        }
                        case "ticket-transfer" -> {

                            // A ticket transfer opens the tickets screen with the received
                            // ticket's id and true as the last argument, unlike the default's
                            // empty id and false.
                            String id = extra.getString("receivedTicketId");
                            notificationIntent = MainActivity.createTicketsIntent(activity, id, true);
                        }
                        case "announcement" -> {
                            String id = extra.getString("id");
                            String text = extra.getString("text");
                            String url = extra.getString("url");
                            notificationIntent = MainActivity.createAnnouncementIntent(this,
                                    Announcement.createFromNotification(id, text, url));
                        }
                        case "exclusion" -> {
                            String exclusionUrl = extra.getString("exclusionUrl");
                            String exclusionTitle = extra.getString("exclusionTitle");
                            // A missing title falls back to the shared restrictions title. The
                            // exception case below does the same with its own extra keys.
                            if (exclusionTitle == null) {
                                exclusionTitle = getString(StringRes.exception_restrictions_from_notification_title);
                            }
                            notificationIntent = WebViewActivity.createIntentWithType(activity, type, exclusionTitle, exclusionUrl);
                        }
                        case "exception" -> {
                            String exceptionUrl = extra.getString("exceptionUrl");
                            String exceptionTitle = extra.getString("exceptionTitle");
                            if (exceptionTitle == null) {
                                exceptionTitle = getString(StringRes.exception_restrictions_from_notification_title);
                            }
                            notificationIntent = WebViewActivity.createIntentWithType(activity, type, exceptionTitle, exceptionUrl);
                        }
                    }
                }
                // The chosen screen replaces this one, and the return skips the welcome and login
                // checks below.
                startActivity(notificationIntent);
                finish();
                return;
            }
        }

        // Until new_version_seen is set, the welcome fragment is shown and the activity stays
        // open, waiting for onConfirm or onCancel. commitAllowingStateLoss lets the commit proceed
        // even if the state has already been saved.
        if (!AppPreferences.instance.getBoolean2("new_version_seen", false)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(ViewIds.fl_container, new WelcomeGuideFragment());
            transaction.commitAllowingStateLoss();
            return;
        }

        Account account = AppPreferences.instance.getAccount();
        boolean isAppIdSeen = AppPreferences.instance.getBoolean2("app_id_seen", false);
        // Login opens only when there is no logged-in account and app_id_seen is false. A
        // logged-in account, or a set app_id_seen flag, leads to the tickets screen instead.
        if ((account == null || !account.isLoggedIn()) && !isAppIdSeen) {
            Intent intent = LoginActivity.newIntent(activity, null, true);
            startActivity(intent);
        }
        else {
            Intent intent = MainActivity.createTicketsIntent(activity, null, false);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public final void onConfirm() {
        // new_version_seen is stored first so the next launch skips the welcome fragment.
        // guide_seen is stored only on the branch that leads to login.
        AppPreferences.instance.getEditor().putBoolean("new_version_seen", true).apply();
        Intent intent;
        if (AppPreferences.instance.isGuideSeen()) {
            intent = MainActivity.createTicketsIntent(activity, null, false);
        } else {
            AppPreferences.instance.getEditor().putBoolean("guide_seen", true).apply();
            intent = LoginActivity.newIntent(activity, null, true);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCancel() {
        // Cancel keeps the activity open and replaces the container's contents with the
        // how-it-works fragment.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(ViewIds.fl_container, new HowItWorksFragment());
        transaction.commitAllowingStateLoss();
    }
}
