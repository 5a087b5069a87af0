/*
 * Shows the announcements passed in the intent one at a time in a WebView, with back and next
 * buttons to step through them and a finish button that records them as dismissed. onCreate checks
 * the list, configures the WebView and calls setupNavigationButtons, then showAnnouncement for
 * currentPosition. The button listeners change currentPosition and call the same pair again, so
 * that field is the state all navigation shares. Finishing stores the announcement ids in
 * preferences and closes the screen, and an absent or empty list closes it at once.
 */
package cz.pelvedex.praguepublictransport.activities;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cz.pelvedex.praguepublictransport.models.Announcement;

import java.util.stream.Collectors;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.WeakHashMap;

import unnamed.AnalyticsLogger;
import unnamed.AnnouncementsInsetsListener;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.BaseBindingActivity;
import unnamed.ColorResources;
import unnamed.ContentLayoutBinding;
import unnamed.DrawableResources2;
import unnamed.LayoutRes;
import unnamed.LinkWebViewClient;
import unnamed.StringRes;
import unnamed.ViewIds;

/**
 * Shows the announcements passed in the intent one by one in a {@link WebView}.
 */
public class AnnouncementsDetailActivity extends BaseBindingActivity<ContentLayoutBinding> {

    /**
     * Position of the first announcement */
    public static final int DEFAULT_POSITION = 0;

    /**
     * Index of the displayed announcement */
    public int currentPosition = DEFAULT_POSITION;

    /**
     * Stores the ids of the given alerts as dismissed, logs the event and closes the screen.
     *
     * @param alerts alerts to be dismissed
     */
    public final void dismissAlerts(final ArrayList<Announcement> alerts) {
        // Collects the id of every alert in list order; toCollection(ArrayList::new) is what makes
        // the cast to ArrayList hold.
        final ArrayList<Integer> ids =
                (ArrayList<Integer>) alerts.stream()
                                                  .map(Announcement::getId)
                                                  .collect(Collectors.toCollection(ArrayList::new));

        final AppPreferences preferences = AppPreferences.instance;
        if (ids != null) {
            final ArrayList<Integer> storedIds = preferences.getBannerAlertsIds();
            // Removing and then re-adding keeps each id once and moves it to the end. Example:
            // stored [3, 5] with ids [5, 7] becomes [3, 5, 7].
            storedIds.removeAll(ids);
            storedIds.addAll(ids);
            // commit writes the JSON list synchronously, before the activity finishes.
            preferences.getEditor()
                       .putString("banner_alerts_ids", AppPreferences.getGson().toJson(storedIds))
                       .commit();
        }

        final Bundle bundle = new Bundle();
        // The event is logged with an empty bundle, so it carries no parameters.
        AnalyticsLogger.instance.logEvent("notification_redbar_hide", bundle);

        finish();
    }

    /**
     * Open selected announcements.
     *
     * @param announcement selected announcement
     */
    public final void showAnnouncement(final Announcement announcement) {
        final String language = AppState.instance.getLanguage();
        // Shared page header: inline CSS for side padding, bottom margin, font and link colour,
        // plus a UTF-8 meta tag.
        final StringBuilder stringBuilder = new StringBuilder("<!DOCTYPE html><html><style>body {padding-left:14px;padding-right:14px;margin-bottom:112px;font-family:sans-serif;}\n"
                +
                "a:link {color:rgb(42,18,84);}</style>\n" +
                "<head><meta charset=\"UTF-8\"></head>");

        final String content = announcement.getDescription(language);
        // When there is no description for the language, the title and link are skipped as well,
        // and only the header and closing tags are loaded, which gives an empty page.
        if (!TextUtils.isEmpty(content)) {
            final String title = announcement.getBannerDescription(language);
            final String url = announcement.getUrl(language);

            if (!TextUtils.isEmpty(title)) {
                stringBuilder.append("<h2>")
                             .append(title)
                             .append("</h2>");
            }

            // Newlines in the plain text become <br/> so that the line breaks survive HTML
            // rendering.
            stringBuilder.append(content.replaceAll("\n", "<br/>"));

            if (!TextUtils.isEmpty(url)) {
                stringBuilder.append("<p><a href=\"")
                             .append(url)
                             .append("\">")
                             .append(getString(StringRes.announcements_detail_url_title))
                             .append("</a></p>\n");
            }
        }

        stringBuilder.append("</body></html>");
        // Base64 over the UTF-8 bytes matches the "base64" argument passed to loadData, so
        // non-ASCII text reaches the WebView intact.
        final String encodedHtml =
                Base64.encodeToString(stringBuilder.toString().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);

        binding.webView.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
    }

    /**
     * Configures the back button and the next/finish button for the current position.
     *
     * @param alerts parsed alerts
     */
    public final void setupNavigationButtons(final ArrayList<Announcement> alerts) {
        // The defaults describe the last page: finish text, a green button and dismissing all
        // alerts. The branches below override them. Example with three alerts: position 0 has a
        // disabled back icon and a next button, position 1 has back and next, and position 2 has
        // back and finish.
        final int size = alerts.size();
        View.OnClickListener listener = v -> dismissAlerts(alerts);

        int textId = StringRes.announcements_detail_finish_btn;
        int backgroundId = DrawableResources2.button_green_selector;
        int backColor = ColorResources.icon_neutral_primary;

        Drawable background = null;
        View.OnClickListener backListener = null;

        // A single announcement needs no back navigation, so the icon is hidden and the finish
        // defaults stay.
        if (size == 1) {
            binding.backIcon.setVisibility(View.GONE);
        }
        else {
            binding.backIcon.setVisibility(View.VISIBLE);

            // On the first page the back icon is greyed and gets no listener, which disables it
            // further down.
            if (currentPosition == DEFAULT_POSITION) {
                backColor = ColorResources.icon_neutral_disabled;
            }
            else {
                int backgroundRes = DrawableResources2.background_rounded_corners_full;
                int backgroundColor = ColorResources.interactive_neutral_invert;
                final Drawable drawable = ContextCompat.getDrawable(this, backgroundRes);
                if (drawable != null) {
                    background = DrawableCompat.wrap(drawable);
                    // mutate keeps the tint from spreading to other users of the same drawable
                    // resource.
                    DrawableCompat.setTint(background.mutate(), ContextCompat.getColor(this, backgroundColor));
                }

                backListener = v -> {
                    // The position is decremented first, and the buttons are rebuilt for the new
                    // position before it is rendered.
                    currentPosition--;
                    setupNavigationButtons(alerts);
                    showAnnouncement(alerts.get(currentPosition));
                };
            }

            /* more announcements follow, show the next button */
            if (currentPosition + 1 < size) {
                textId = StringRes.announcements_detail_show_next_btn;
                backgroundId = DrawableResources2.button_tertiary_selector;
                listener = v -> {
                    currentPosition++;
                    setupNavigationButtons(alerts);
                    showAnnouncement(alerts.get(currentPosition));
                };
            }
        }

        /* Set back button background */
        binding.backIcon.setBackground(background);

        // When background is still null (first page), the setBackground call above clears any
        // rounded background left from a later page.
        int color = ContextCompat.getColor(this, backColor);
        binding.backIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        binding.backIcon.setOnClickListener(backListener);
        // The enabled state follows whether a back listener was assigned.
        binding.backIcon.setEnabled(backListener != null);

        /* Set next/finish button */
        binding.button.setText(getString(textId));
        binding.button.setBackground(ContextCompat.getDrawable(this, backgroundId));
        binding.button.setOnClickListener(listener);
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.activity_announcements_detail;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View c = binding.getRoot();
        // The container's original bottom padding is read before the insets listener is attached,
        // and is handed to that listener.
        final int bottomPadding = binding.container.getPaddingBottom();
        final View statusBarBackground = c.findViewById(ViewIds.status_bar_scrim);

        final AnnouncementsInsetsListener insetsListener =
                new AnnouncementsInsetsListener(this, statusBarBackground, bottomPadding);
        ViewCompat.setOnApplyWindowInsetsListener(c, insetsListener);

        final Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            final ArrayList<Announcement>
                    alerts = intent.getParcelableArrayListExtra("cz.pelvedex.praguepublictransport.EXTRA_ALERTS");
            if (alerts != null && !alerts.isEmpty()) {
                binding.webView.setVerticalScrollBarEnabled(true);

                final WebSettings ws = binding.webView.getSettings();
                // Lets the page load images, fit the overview width and run JavaScript.
                ws.setLoadsImagesAutomatically(true);
                ws.setLoadWithOverviewMode(true);
                ws.setJavaScriptEnabled(true);

                binding.webView.setBackgroundColor(Color.TRANSPARENT);
                binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                binding.webView.setWebViewClient(new LinkWebViewClient(binding.contentLayout));
                // WebView remote debugging is switched on only when the app is built debuggable.
                WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

                setupNavigationButtons(alerts);
                // currentPosition starts at DEFAULT_POSITION, so the first announcement is shown
                // on launch.
                showAnnouncement(alerts.get(currentPosition));

                binding.closeIcon.setOnClickListener(view -> finish());
            }
            else {
                finish();
            }
        }
        else {
            finish();
        }
    }
}
