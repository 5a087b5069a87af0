/*
 * Base fragment for screens that may carry their own toolbar. When its view is created, it makes a
 * found toolbar the activity's support action bar, shows the bar and turns on the Up button only
 * for connection detail screens. Whenever onHiddenChanged reports it shown again, onScreenShown
 * redoes the toolbar setup, runs prepareScreen, then applies the options menu and title.
 * addStatusBarScrim makes sure the app bar has a scrim view and installs an insets listener built
 * from the padding of the first scrollable descendant.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionDetailFragment;

public abstract class ToolbarFragment<T extends ViewDataBinding> extends BaseBindingFragment<T> {

    public Toolbar toolbar;

    @Override
    public final void setActionBarTitle(String title) {
        // A null title leaves the toolbar unchanged but is still passed on to the superclass.
        if (toolbar != null && title != null) {
            toolbar.setTitle(title);
        }
        super.setActionBarTitle(title);
    }

    public void onScreenHidden() {
    }

    /** Runs each time the screen is shown again, before its menu and title are set. */
    public void prepareScreen() {
    }

    public void onScreenShown() {
        if (toolbar != null) {
            ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        }
        prepareScreen();

        // The options menu is turned on only when the subclass supplies a menu id.
        setHasOptionsMenu(getOptionsMenuId() != null);

        // Without a title resource id, the current title is kept.
        if (getTitleResId() != null) {
            this.setActionBarTitle(getString(getTitleResId().intValue()));
        }

        // Up and home display are shown only when isConnectionDetail is true, and hidden
        // otherwise, so the bar never keeps a previous screen's setting.
        boolean isConnectionDetail = isConnectionDetail();

        ActionBar bar = ((BaseActivity) getActivity()).getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(isConnectionDetail);
            bar.setDisplayShowHomeEnabled(isConnectionDetail);
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            onScreenHidden();
        } else {
            onScreenShown();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A layout without a toolbar leaves the activity's current action bar in place.
        toolbar = view.findViewById(ViewIds.toolbar);
        if (toolbar != null) {
            AppLogger.logger.info("Setting toolbar for: %s", getTag());
            ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        }

        // The bar is shown whether it is this fragment's toolbar or the activity's existing one.
        ActionBar bar = ((BaseActivity) getActivity()).getSupportActionBar();
        if (bar != null) {
            bar.show();
        }

        boolean isConnectionDetail = isConnectionDetail();

        ActionBar titlebar = ((BaseActivity) getActivity()).getSupportActionBar();
        if (titlebar != null) {
            titlebar.setDisplayHomeAsUpEnabled(isConnectionDetail);
            titlebar.setDisplayShowHomeEnabled(isConnectionDetail);
        }

        // The superclass runs last, so its onViewCreated sees the action bar already configured.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Depth-first search in child order that returns the view itself or the first RecyclerView,
     * ScrollView or NestedScrollView beneath it, or null if there is none.
     */
    public static View findScrollableChild(View view) {
        if (view instanceof RecyclerView || view instanceof ScrollView) {
            return view;
        }
        // NestedScrollView does not extend ScrollView, so it needs its own check.
        if (view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View result = findScrollableChild(viewGroup.getChildAt(i));
                if (result != null) return result;
            }
        }
        return null;
    }

    @Override
    public void addStatusBarScrim(View contentView) {
        // 1. Handle the scrim in the toolbar
        View scrim = contentView.findViewById(ViewIds.status_bar_scrim);

        // layout_toolbar is preferred as the app bar, with layout_app_bar as the fallback. Views
        // of other types are ignored.
        View toolbarLayout = contentView.findViewById(ViewIds.layout_toolbar);
        AppBarLayout appBar = null;
        if (toolbarLayout instanceof AppBarLayout) {
            appBar = (AppBarLayout) toolbarLayout;
        } else {
            View layoutAppBar = contentView.findViewById(ViewIds.layout_app_bar);
            if (layoutAppBar instanceof AppBarLayout) {
                appBar = (AppBarLayout) layoutAppBar;
            }
        }

        // A scrim is created only when the content has none and an app bar exists. It is inserted
        // as the app bar's first child, full width and zero height, and colored with
        // litacka_primary.
        if (scrim == null && appBar != null) {
            // Check if already exists within the appbar
            View existingScrim = appBar.findViewById(ViewIds.status_bar_scrim);
            if (existingScrim == null) {
                scrim = new View(requireContext());
                scrim.setId(ViewIds.status_bar_scrim);
                scrim.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorResources.litacka_primary));
                appBar.addView(scrim, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }
        }

        // 2. Snapshot child's padding
        View scrollable = findScrollableChild(contentView);
        // With no scrollable child, zeros are passed as its padding.
        int childLeft = scrollable != null ? scrollable.getPaddingLeft() : 0;
        int childTop = scrollable != null ? scrollable.getPaddingTop() : 0;
        int childRight = scrollable != null ? scrollable.getPaddingRight() : 0;
        int childBottom = scrollable != null ? scrollable.getPaddingBottom() : 0;
        int contentLeft = contentView.getPaddingLeft();
        int contentRight = contentView.getPaddingRight();
        contentView.getPaddingBottom();

        // 3. Setup insets listener on contentView
        ScrollInsetsListener listener = new ScrollInsetsListener(
            scrollable,
            childLeft, childTop, childRight, childBottom,
            contentLeft, contentRight, contentView
        );

        // Requesting insets right away makes the new listener run even if insets were dispatched
        // earlier.
        ViewCompat.setOnApplyWindowInsetsListener(contentView, listener);
        ViewCompat.requestApplyInsets(contentView);
    }

    /**
     * Subclasses may override this; by default it is true only for ConnectionDetailFragment
     * instances.
     */
    public boolean isConnectionDetail() {
        return this instanceof ConnectionDetailFragment;
    }
}
