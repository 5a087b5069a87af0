/*
 * Base of the app's screens, setting up context, window, dialogs, downloads and banners. Before
 * onCreate, attachBaseContext swaps in a context whose locale is the app's stored language.
 * onCreate then makes the window edge to edge, and each setContentView hands the content's insets
 * to a listener. The screen registers itself as the static target of document downloads, from
 * onCreate, onResume and onDestroy. Dialogs go through showAlertDialog or attachDialog, which
 * close the open ones first. Subclasses call observeWorkers to wire the disruption, account photo
 * and announcement banners to their workers, and a result with request code 999 reloads the
 * announcements.
 */
package unnamed;

import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.content.ContextCompat;
import androidx.work.WorkManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cz.pelvedex.praguepublictransport.activities.LoginActivity;
import cz.pelvedex.praguepublictransport.activities.passes.PassesBuyActivity;
import cz.pelvedex.praguepublictransport.activities.passes.RegisterAsIdentifierActivity;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.utils.DocumentDownloader;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

public abstract class BaseActivity extends AppCompatActivity
        implements PendingTaskFragment.TaskFragmentHost, DocumentDownloader.DownloadCallback {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * The dialog last shown by showAlertDialog or attachDialog; dismissDialogFragments closes it
     * before every other added DialogFragment.
     */
    public DialogFragmentBase dialog;
    /**
     * The announcement banner views that observeWorkers keeps for the reload on request code 999;
     * they stay null until a call passes all three views.
     */
    public RelativeLayout announcementLayout;
    public TextView announcementTitle;
    public TextView announcementSubtitle;
    /**
     * The running photo check; a new check or onDestroy cancels it first.
     */
    public AccountPhotoTask accountTask;

    public LayoutInflater layoutInflater;
    public Handler handler;

    /**
     * Both setContentView overloads hook the insets only after the content exists, because
     * applyWindowInsets needs the content's first child; a view added any other way gets no inset
     * listener.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyWindowInsets();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        applyWindowInsets();
    }

    /**
     * The decor no longer fits the system windows (see onCreate), so the insets go to
     * ContentInsetsListener on the content root. requestApplyInsets makes the listener receive
     * them even when it is set after the window's first dispatch. Empty content is left as is.
     */
    public void applyWindowInsets() {
        View container = findViewById(android.R.id.content);
        if (container != null && container instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) container;
            if (vg.getChildCount() > 0) {
                View child = vg.getChildAt(0);
                ContentInsetsListener listener = new ContentInsetsListener();
                ViewCompat.setOnApplyWindowInsetsListener(child, listener);
                ViewCompat.requestApplyInsets(child);
            }
        }
    }

    /**
     * This runs before onCreate, so every resource lookup of the screen uses the app's language.
     * The base resources are updated, and the attached context is made from the same
     * configuration. The JVM default locale changes as well, which affects all formatting in the
     * process.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        Locale locale = resolveLocale();

        Resources res = newBase.getResources();
        Configuration configuration = new Configuration(res.getConfiguration());
        Locale.setDefault(locale);
        configuration.setLocale(locale);
        res.updateConfiguration(configuration, res.getDisplayMetrics());

        Context updatedContext = newBase.createConfigurationContext(configuration);
        super.attachBaseContext(updatedContext);
    }

    /**
     * The stored language is normalised on every call. Any value starting "cs" or "sk" becomes cs,
     * one starting "uk" becomes uk, and anything else becomes en. The result is written back, so
     * "sk-SK" is stored as "cs" and "de" as "en".
     */
    public Locale resolveLocale() {
        String language = AppState.instance.getLanguage();
        if (language.startsWith("cs") || language.startsWith("sk")) {
            AppState.instance.setLanguage("cs");
            return new Locale("cs");
        } else if (language.startsWith("uk")) {
            AppState.instance.setLanguage("uk");
            return new Locale("uk");
        }

        AppState.instance.setLanguage("en");
        return new Locale("en");
    }

    /**
     * The language name comes from this screen's resources, so it is in the current language. Any
     * code other than cs, sk or uk gets the English name.
     */
    public final String getLanguageName(String code) {
        switch (code) {
            case "cs":
                return getString(StringRes.settings_language_dialog_czech);
            case "sk":
                return getString(StringRes.settings_language_dialog_slovak);
            case "uk":
                return getString(StringRes.settings_language_dialog_ukrainian);
            default:
                return getString(StringRes.settings_language_dialog_english);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window draws the bar backgrounds itself. The status bar takes the subclass's scrim
        // color, and 0 is a fully transparent color for the navigation bar. The content is laid
        // out behind both bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, getStatusBarScrimColorRes()));
        getWindow().setNavigationBarColor(0);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // These static hooks point at the most recently created or resumed activity. A later
        // onCreate or onResume replaces them, and onDestroy clears them.
        DocumentDownloader.sCallback = this;
        DocumentDownloadHelper.downloadManagerHost = this;
        DocumentDownloadHelper.storageHost = this;
    }

    @Override
    public void onResume() {
        // Coming back to this screen takes the download hooks back from a screen that was above
        // it. That screen keeps them until it is destroyed or another screen resumes.
        super.onResume();
        DocumentDownloader.sCallback = this;
        DocumentDownloadHelper.downloadManagerHost = this;
        DocumentDownloadHelper.storageHost = this;
    }

    /**
     * Subclasses override this to give the status bar a different color resource.
     */
    public int getStatusBarScrimColorRes() {
        return ColorResources.status_bar_scrim;
    }

    /**
     * Each hook is cleared only if it still points here, so a newer screen's registration survives
     * this one being destroyed.
     */
    @Override
    public void onDestroy() {
        if (accountTask != null) {
            accountTask.cancel(true);
        }
        if (DocumentDownloader.sCallback == this) {
            DocumentDownloader.sCallback = null;
        }
        if (DocumentDownloadHelper.downloadManagerHost == this) {
            DocumentDownloadHelper.downloadManagerHost = null;
        }
        if (DocumentDownloadHelper.storageHost == this) {
            DocumentDownloadHelper.storageHost = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * dismissAllowingStateLoss lets this run even after the state is saved; it closes the tracked
     * dialog and then every added DialogFragment.
     */
    public final void dismissDialogFragments() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();

        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
     for (Fragment f : fragments) if (f instanceof DialogFragment && f.isAdded()) ((DialogFragment) f).dismissAllowingStateLoss();
    }

    /**
     * The title and message ids are resolved with the context from withAppLocale when there is
     * one, else with this screen's own resources. The requestCode is given to the dialog, and the
     * error helpers pass -1.
     */
    public final void showDialog(int t, int m, int requestCode) {
        Context alc = AppUtilsKt.withAppLocale(this);
        if(alc != null) {
            showAlertDialog(alc.getString(t), alc.getString(m), requestCode);
        } else {
            showAlertDialog(getString(t), getString(m), requestCode);
        }
    }

    // The screens that a hosted IdentifierInspectionFragment opens (activityCallback).
    public final void openBuyPassScreen() {
        startActivity(PassesBuyActivity.createIntent(this, null, null, "buy"));
    }

    /** My passes: a screen of the main activity's navigation (MyTicketsFragment's host). */
    public final void openPassesSettingsScreen() {
        ((FragmentNavigator) this).showFragment(PassesFragment.newInstance("tickets", null, null));
    }

    /**
     * The false extra tells the registration screen that it was not opened from the guide screen.
     */
    public final void startIdentifyActivity() {
        startActivity(new Intent(this, RegisterAsIdentifierActivity.class)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_FROM_GUIDE_SCREEN", false));
    }

    public final void openSelectLoginScreen() {
        startActivity(LoginActivity.newIntent(this, null, false));
    }

    /**
     * Error title with a message resource and no request code; showErrorMessage does the same for
     * a ready text.
     */
    public final void showErrorDialog(int m) {
        showDialog(StringRes.dialog_error, m, -1);
    }

    public final void showErrorMessage(String m) {
        Context alc = AppUtilsKt.withAppLocale(this);
        if(alc != null) {
            showAlertDialog(alc.getString(StringRes.dialog_error), m, -1);
        } else {
            showAlertDialog(getString(StringRes.dialog_error), m, -1);
        }
    }

    /**
     * Only one dialog shows at a time. It cannot be cancelled and ignores outside touches, so only
     * its OK button closes it. It is kept in dialog for the next dismissal.
     */
    public final void showAlertDialog(CharSequence t, CharSequence m, int requestCode) {
        dismissDialogFragments();

        MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(this, getSupportFragmentManager());
        builder.title = t;
        builder.message = m;
        builder.positiveButton = builder.context.getString(StringRes.dialog_ok);
        builder.requestCode = requestCode;
        builder.cancelable = false;
        builder.canceledOnTouchOutside = false;
        dialog = builder.show();
    }

    /**
     * A null config only closes the open dialogs.
     */
    public final void attachDialog(DialogFragmentBuilder config) {
        dismissDialogFragments();

        if (config != null) {
            dialog = config.show();
        }
    }

    /**
     * The task fragment is found by its tag; a new one is made only when none is attached. It gets
     * the process-wide TaskDispatcher, which is created once under AppState's lock so that screens
     * share one. Container 0 adds it without a view, and commitAllowingStateLoss lets the commit
     * go through after the state is saved.
     */
    @Override
    public final PendingTaskFragment getPendingTaskFragment() {
        FragmentManager fm = getSupportFragmentManager();
        PendingTaskFragment f = (PendingTaskFragment) fm.findFragmentByTag("TaskFragment");
        if (f == null) {
            f = new PendingTaskFragment();
            AppState state = AppState.instance;
            TaskDispatcher dispatcher;
            // The dispatcher is created lazily and shared through the app state
            synchronized (state) {
                dispatcher = (TaskDispatcher) state.taskDispatcher;
                if (dispatcher == null) {
                    dispatcher = new TaskDispatcher(state);
                    state.taskDispatcher = dispatcher;
                }
            }
            f.taskManager = dispatcher;
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(0, f, "TaskFragment");
            transaction.commitAllowingStateLoss();
        }

        return f;
    }

    /**
     * The screen may call this from a background thread; ShowMessageRunnable then runs on the main
     * thread.
     */
    public final void showMessageOnUiThread(int e, String defaultError) {
        runOnUiThread(new ShowMessageRunnable(this, defaultError, e));
    }

    /**
     * The downloaded document opens in a PDF viewer chosen through the app chooser. When
     * createPdfViewIntent gives null, a ConfirmDialogFragment with the path shortened by
     * trimAddressToDocuments replaces any open dialog.
     */
    @Override
    public void onSuccess(String file) {
        Intent it = DocumentDownloadHelper.getInstance()
                .createPdfViewIntent(this, file, getString(StringRes.ticket_invoice_app_chooser_title));
        if (it != null) {
            startActivity(it);
        } else {
            file = DocumentDownloadHelper.trimAddressToDocuments(file);
            ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(file);
            dismissDialogFragments();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(0, dialog, ConfirmDialogFragment.TAG);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onFailure2() {
        showDialog(StringRes.dialog_error, StringRes.ticket_document_download_failed, -1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 999 is the code the announcement detail opens with, so the banner loads again and drops
        // dismissed announcements. If observeWorkers never stored the views, observeAnnouncements
        // returns at once.
        if (requestCode == 999) {
            observeAnnouncements(announcementLayout, announcementTitle, announcementSubtitle);
        }
    }

    /**
     * The load runs in the holder's IO scope rather than this screen's lifecycle, so
     * AnnouncementsCallback checks isFinishing when the result arrives. A null subtitle is
     * accepted.
     */
    public final void observeAnnouncements(RelativeLayout announcementLayout,
                                           TextView announcementTitle,
                                           TextView announcementSubtitle) {
        if (isFinishing() || announcementLayout == null || announcementTitle == null) {
            return;
        }
        AnnouncementsHolder holder = AnnouncementsHolder.instance;
        AnnouncementsCallback callback =
                new AnnouncementsCallback(this, announcementLayout, announcementTitle, announcementSubtitle);
        BuildersKt.launch(holder.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadAnnouncementsBlock(holder, callback, null));
    }

    public final void setupAccountPhotoWarning(RelativeLayout accountPhotoLayout, TextView accountPhotoText) {
        if (isFinishing() || accountPhotoLayout == null || accountPhotoText == null) {
            return;
        }
        Account account = AppPreferences.instance.getAccount();
        if (accountTask != null) {
            accountTask.cancel(true);
        }

        // The click listener is set in every case, even when the warning ends up hidden.
        accountPhotoLayout.setOnClickListener(new ClickRouter(1, this, accountPhotoText));
        // The warning is hidden when nobody is logged in or the photo status is neither
        // "unsuitable" nor "unacceptable". For those two statuses a background task decides
        // whether it shows.
        if (account == null || !account.isLoggedIn()) {
            accountPhotoLayout.setVisibility(View.GONE);
        } else if ("unsuitable".equals(account.getPhotoStatus()) || "unacceptable".equals(account.getPhotoStatus())) {
            if (accountTask != null) {
                accountTask.cancel(true);
            }
            accountTask = new AccountPhotoTask(accountPhotoLayout);
            accountTask.execute(new Void[0]);
        } else {
            accountPhotoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each banner is wired only when all of its views are given. Every observer is bound to this
     * screen's lifecycle, so it stops with the screen.
     */
    public final void observeWorkers(LinearLayout disruptionsLayout,
                                     ImageView disruptionsImage,
                                     TextView disruptionsText,
                                     RelativeLayout announcementLayout,
                                     TextView announcementTitle,
                                     TextView announcementSubtitle,
                                     RelativeLayout accountPhotoLayout,
                                     TextView accountPhotoText) {
        if (disruptionsLayout != null && disruptionsImage != null && disruptionsText != null) {
            // The disruptions observer also gets the announcement layout, which it may be null
            // for.
            new DisruptionsSource(this).observe(this,
                    new ConnectionBannerObserver(this, announcementLayout, disruptionsLayout, disruptionsImage, disruptionsText));
        }

        if (accountPhotoLayout != null && accountPhotoText != null) {
            WorkManager.getInstance(this)
                    .getWorkInfosForUniqueWorkLiveData("cz.pelvedex.praguepublictransport.AccountWorker")
                    .observe(this, new AccountWorkObserver(this, accountPhotoLayout, accountPhotoText));

            // The photo warning is checked now as well, without waiting for the account worker to
            // report.
            setupAccountPhotoWarning(accountPhotoLayout, accountPhotoText);
        }

        if (announcementLayout != null && announcementTitle != null && announcementSubtitle != null) {
            this.announcementLayout = announcementLayout;
            this.announcementTitle = announcementTitle;
            this.announcementSubtitle = announcementSubtitle;
            // Selecting the title lets it scroll when its layout uses marquee ellipsizing.
            announcementTitle.setSelected(true);

            WorkManager.getInstance(this).getWorkInfosForUniqueWorkLiveData("cz.pelvedex.praguepublictransport.AnnouncementsWorker")
                    .observe(this, new AnnouncementsWorkObserver(this, announcementLayout, announcementTitle, announcementSubtitle));

            // The stored announcements load now, without waiting for the worker to report.
            observeAnnouncements(announcementLayout, announcementTitle, announcementSubtitle);
        }
    }

    /**
     * An inner class, so it can reach the screen to check whether it is finishing.
     */
    public final class AccountPhotoTask extends AsyncTask<Void, Void, Boolean> {

        public final RelativeLayout layout;

        public AccountPhotoTask(RelativeLayout layout) {
            this.layout = layout;
        }

        @Override
        public final Boolean doInBackground(Void... nothing) {
            String missingPhotoTickets = IdentifierHelper.getPhotoRequiredPassNames(BaseActivity.this);
            // The warning shows only for a non-empty text; null or "" hide it.
            return !TextUtils.isEmpty(missingPhotoTickets);
        }

        @Override
        public final void onPostExecute(Boolean withPhoto) {
            super.onPostExecute(withPhoto);
            // A screen that is closing leaves its views untouched.
            if (!BaseActivity.this.isFinishing()) {
                layout.setVisibility(withPhoto ? View.VISIBLE : View.GONE);
            }
        }
    }
}
