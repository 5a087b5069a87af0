/*
 * Base for binding-backed activities with a toolbar. At creation it installs the layout's toolbar
 * as the action bar, titles it from the subclass's title resource, and shows the home/up button if
 * the subclass asks for it. It also routes window insets to the content. applyNavigationBarInsets
 * checks that a binding and content view exist and logs any failure. applyWindowInsets then
 * attaches an insets listener to the first known container, or else to the content frame's first
 * child plus a tagged status bar scrim.
 */
package unnamed;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class BaseToolbarActivity<T extends ViewDataBinding> extends BaseBindingActivity<T> {
    public static final int $stable = 0;
    public Toolbar toolbar;

    @Override
    public void applyNavigationBarInsets() {
        // Any exception from inset handling is logged and caught here, so it never reaches the
        // caller.
        try {
            if (binding == null) {
                Object[] args = new Object[0];
                AppLogger.tree.warn("binding is null in applyNavigationBarInsets, skipping", args);
            } else if (findViewById(android.R.id.content) != null) {
                applyWindowInsets();
            }
        } catch (Exception e) {
            Object[] args2 = new Object[0];
            AppLogger.tree.error(e, args2);
        }
    }

    public void applyWindowInsets() {
        // Lookup order is the toolbar layout's content frame, then fl_container, then container;
        // the first one found gets the listener, and the method returns without touching the
        // content root.
        View applyToThis = findViewById(ViewIds.activity_base_with_toolbar_content_frame);
        if (applyToThis == null) {
            applyToThis = findViewById(ViewIds.fl_container);
        }
        if (applyToThis == null) {
            applyToThis = findViewById(ViewIds.container);
        }
        if (applyToThis != null) {
            ViewCompat.setOnApplyWindowInsetsListener(applyToThis, new ContentInsetsListener());
            ViewCompat.requestApplyInsets(applyToThis);
            return;
        }
        // Fallback when none of those containers exist: work on the first child of the framework
        // content view, and only if that view is a ViewGroup with at least one child.
        View findViewById = findViewById(android.R.id.content);
        if (findViewById != null && (findViewById instanceof ViewGroup)) {
            ViewGroup contentView = (ViewGroup) findViewById;
            if (contentView.getChildCount() > 0) {
                View rootContent = contentView.getChildAt(0);
                // Adds a colored view behind the status bar once
                if (contentView.findViewWithTag("status_bar_scrim") == null && (contentView instanceof FrameLayout)) {
                    View statusBarView = new View(this);
                    statusBarView.setTag("status_bar_scrim");
                    statusBarView.setBackgroundColor(ContextCompat.getColor(this, ColorResources.status_bar_scrim));
                    // Full width, zero height, pinned to the top edge. The tag check stops
                    // duplicates when this runs again.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
                    params.gravity = Gravity.TOP;
                    ViewCompat.setOnApplyWindowInsetsListener(statusBarView, new StatusBarScrimInsetsListener());
                    contentView.addView(statusBarView, params);
                    // Requests a fresh insets pass so the scrim's newly set listener is called for
                    // it.
                    ViewCompat.requestApplyInsets(statusBarView);
                }
                // The root child gets a new insets listener on every call, even when the scrim
                // already exists from an earlier run.
                ViewCompat.setOnApplyWindowInsetsListener(rootContent, new RootInsetsListener());
                ViewCompat.requestApplyInsets(rootContent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBarLayout appBarV = (AppBarLayout) findViewById(ViewIds.layout_app_bar);
        // toolbar stays null when the layout has no toolbar view, and then the title and action
        // bar setup below is skipped.
        toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        if (toolbar != null) {
            // getTitleRes is unboxed here, so a subclass whose layout has a toolbar must return a
            // non-null resource id.
            toolbar.setTitle(getTitleRes().intValue());
            setSupportActionBar(toolbar);
        }
        boolean homeAsUp = isHomeEnabled();
        // The action bar may come from the toolbar just installed or from the theme; with neither,
        // the home flags are not set.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
            actionBar.setDisplayShowHomeEnabled(homeAsUp);
        }
    }

    /**
     * Subclasses supply the string resource shown as the toolbar title.
     */
    public abstract Integer getTitleRes();
}
