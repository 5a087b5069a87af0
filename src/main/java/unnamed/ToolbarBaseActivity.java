/*
 * Base activity that wraps every layout given to setContentView in a shared toolbar layout and
 * places the caller's content in that layout's content frame. Each setContentView call builds a
 * fresh panel, and setContentFrameView clears the frame before adding the child, so each call
 * replaces the earlier content. Only the layout-resource overload looks up the toolbar and makes
 * it the support action bar, so the toolbar field stays null until that overload has run.
 * applyWindowInsets hands the current padding of the content frame, app bar and toolbar to inset
 * listeners, then requests a new inset pass.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarBaseActivity extends LocationActivity {

    /**
     * Padding value passed for each toolbar side when no toolbar view is found.
     */
    public static final int DEFAULT_FLAGS3;

    public Toolbar toolbar;

    static {
        DEFAULT_FLAGS3 = 0;
    }

    /**
     * Takes any view that contains the content frame. A null child only empties the frame, and
     * null params make addView use its default layout params.
     */
    public static void setContentFrameView(View vg, View child, ViewGroup.LayoutParams params) {
        FrameLayout contentFrame = vg.findViewById(ViewIds.activity_base_with_toolbar_content_frame);
        contentFrame.removeAllViews();

        if (child != null) {
            if (params != null) {
                contentFrame.addView(child, params);
            } else {
                contentFrame.addView(child);
            }
        }
    }

    @Override
    public final void applyWindowInsets() {
        View contentFrame = findViewById(ViewIds.activity_base_with_toolbar_content_frame);
        if (contentFrame != null) {
            // Padding is read now, before any insets arrive, and given to the listener as its
            // starting values.
            InsetsPaddingListener2 contentSnapshot = new InsetsPaddingListener2(null,
                contentFrame.getPaddingLeft(),
                contentFrame.getPaddingTop(),
                contentFrame.getPaddingRight(),
                contentFrame.getPaddingBottom()
            );
            
            ViewCompat.setOnApplyWindowInsetsListener(contentFrame, contentSnapshot);
            // Requesting insets makes the listener run even if insets were already dispatched
            // before it was set.
            ViewCompat.requestApplyInsets(contentFrame);
        }

        View appBarView = findViewById(ViewIds.layout_app_bar);
        // The instanceof check also skips this block when no app bar is found, because null is
        // never an instance.
        if (appBarView instanceof AppBarLayout) {
            AppBarLayout appBar = (AppBarLayout) appBarView;
            // The toolbar may be absent, and its padding then falls back to DEFAULT_FLAGS3.
            Toolbar toolbarView = findViewById(ViewIds.toolbar);
            
            ViewInsetsListener listener = new ViewInsetsListener(
                this,
                appBar,
                appBar.getPaddingTop(),
                appBar.getPaddingLeft(),
                appBar.getPaddingRight(),
                appBar.getPaddingBottom(),
                toolbarView,
                toolbarView != null ? toolbarView.getPaddingTop() : DEFAULT_FLAGS3,
                toolbarView != null ? toolbarView.getPaddingLeft() : DEFAULT_FLAGS3,
                toolbarView != null ? toolbarView.getPaddingRight() : DEFAULT_FLAGS3,
                toolbarView != null ? toolbarView.getPaddingBottom() : DEFAULT_FLAGS3,
                null, 0, 0, 0, 0
            );
            
            ViewCompat.setOnApplyWindowInsetsListener(appBar, listener);
            ViewCompat.requestApplyInsets(appBar);
        }
    }

    /** The toolbar, which search screens fill with their own field (ac_edit_text). */
    public ViewGroup getToolbarContainer() {
        return toolbar;
    }

    public void setToolbarNavigationListener(View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    @Override
    public final void setContentView(int layoutResID) {
        View panel = getLayoutInflater().inflate(LayoutRes.activity_base_with_toolbar, null, false);

        // The content frame is passed as the parent so the inflated view gets matching layout
        // params, but it is not attached there, because setContentFrameView adds it.
        setContentFrameView(panel, getLayoutInflater().inflate(layoutResID, (ViewGroup) panel.findViewById(ViewIds.activity_base_with_toolbar_content_frame), false), null);

        super.setContentView(panel);

        // The activity can only find the toolbar after the panel is set as its content, so this
        // lookup must follow super.setContentView.
        this.toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public void setContentView(View view) {
        // Unlike the layout-resource overload, this sets neither the toolbar field nor the support
        // action bar.
        View panel = getLayoutInflater().inflate(LayoutRes.activity_base_with_toolbar, null, false);
        setContentFrameView(panel, view, null);
        super.setContentView(panel);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        View panel = getLayoutInflater().inflate(LayoutRes.activity_base_with_toolbar, null, false);
        setContentFrameView(panel, view, params);
        super.setContentView(panel);
    }

}
