/*
 * Displays a web page in a WebView under a toolbar title, both taken from intent extras. Intents
 * come from the two factory methods; the typed one also sets CLEAR_TOP and SINGLE_TOP, so a
 * running instance on top receives onNewIntent and reloads through the same loadIntentExtras path
 * as onCreate. The URL is rewritten to carry a "?plain" query before loading. When a type was
 * supplied, going back also opens MainActivity through its notification intent.
 */
package cz.pelvedex.praguepublictransport.activities;

import androidx.core.view.ViewCompat;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;

import androidx.appcompat.app.ActionBar;

import java.util.WeakHashMap;

import unnamed.ActivityWebBinding;
import unnamed.BaseActivity;
import unnamed.BindingInflater;
import unnamed.ContainerWebViewClient;
import unnamed.LayoutRes;
import unnamed.MenuRes;
import unnamed.WebInsetsListener;

public class WebViewActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Type from the most recent intent; reassigned, possibly to null, each time loadIntentExtras
     * runs.
     */
    public String type;

    public static Intent createIntent(Context baseContext, String title, String url) {
        return new Intent(baseContext, WebViewActivity.class)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_TITLE", title)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_URL", url);
    }

    /**
     * Adds the type extra and flags so an existing top instance is reused instead of stacking a
     * new one.
     */
    public static Intent createIntentWithType(ContextWrapper baseContext, String type, String title, String url) {
        return new Intent(baseContext, WebViewActivity.class)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_TITLE", title)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_URL", url)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_TYPE", type)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public ActivityWebBinding binding;

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityWebBinding) BindingInflater.setContentViewAndBind(this, LayoutRes.activity_webview);

        applyWindowInsets();
        loadIntentExtras(getIntent());
    }

    @Override
    public final void applyWindowInsets() {
        if (binding != null) {
            View root = binding.getRoot();
            WebInsetsListener listener = new WebInsetsListener(3, this, root);
            ViewCompat.setOnApplyWindowInsetsListener(root, listener);
            ViewCompat.requestApplyInsets(root);
        }
    }

    public final void loadIntentExtras(Intent intent) {
        // An intent with no extras finishes the screen and loads nothing.
        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }
        String title = intent.getExtras().getString("cz.pelvedex.praguepublictransport.EXTRA_TITLE");
        String url = intent.getExtras().getString("cz.pelvedex.praguepublictransport.EXTRA_URL");
        type = intent.getExtras().getString("cz.pelvedex.praguepublictransport.EXTRA_TYPE");

        if (title == null || url == null) {
            finish();
        }
        binding.toolbar.setTitle(title);
        setSupportActionBar(binding.toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
        }

        binding.webView.setVerticalScrollBarEnabled(true);
        // JavaScript, automatic image loading and overview mode are on; the transparent background
        // lets the layout behind show through, and ContainerWebViewClient is given the container
        // view.
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        binding.webView.setBackgroundColor(Color.TRANSPARENT);
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        binding.webView.setWebViewClient(new ContainerWebViewClient(binding.container));

        if (url != null) {
            // "?plain" is appended once: a URL already containing it is kept, one ending in "/"
            // gets "?plain", any other gets "/?plain". So "/terms/" and "/terms" both become
            // "/terms/?plain".
            if (!url.contains("?plain")) {
                if (url.lastIndexOf("/") == url.length() - 1) {
                    url = url + "?plain";
                } else {
                    url = url + "/?plain";
                }
            }
        }

        if (url != null) {
            binding.webView.loadUrl(url);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadIntentExtras(intent);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The empty menu resource is inflated on top of whatever the base class added.
        getMenuInflater().inflate(MenuRes.menu_empty, menu);
        return true;
    }

    @Override
    public final void onBackPressed() {
        // With a type present, MainActivity's notification intent for that type is started before
        // normal back handling runs.
        if (type != null) {
            Intent intent = MainActivity.createNotificationIntent(this, type, null);
            startActivity(intent);
        }
        getOnBackPressedDispatcher().onBackPressed();
    }
}
