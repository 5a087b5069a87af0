/*
 * Pads the tickets offer screen's app bar, toolbar, content and pager for the window insets, each
 * time starting from the padding captured when the listener was built. Below Android 15, a status
 * bar scrim is added to the app bar if the root has none, and it is sized to the top system bar
 * inset. When a scrim exists it covers the status bar, so the app bar and toolbar keep their base
 * top padding; otherwise they take the inset as extra top padding. The pager is padded for the
 * bottom insets and then gets its own insets with only the left and right sides kept.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.content.ContextCompat;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsOfferActivity;

public final class TicketsOfferInsetsApplier implements OnApplyWindowInsetsListener {

    public final TicketsOfferActivity activity;
    public final AppBarLayout appBar;
    /**
     * Base paddings are kept because insets can be dispatched many times. Each pass adds the
     * insets to these values rather than to the views' current padding, so the padding does not
     * grow with every dispatch.
     */
    public final int appBarTopPadding, appBarLeftPadding, appBarRightPadding, appBarBottomPadding;
    public final Toolbar toolbar;
    public final int toolbarTopPadding, toolbarLeftPadding, toolbarRightPadding, toolbarBottomPadding;
    public final View contentView;
    public final int contentLeftPadding, contentTopPadding, contentRightPadding, contentBottomPadding;
    public final ViewPager viewPager;
    public final int pagerLeftPadding, pagerTopPadding, pagerRightPadding, pagerBottomPadding;

    public TicketsOfferInsetsApplier(TicketsOfferActivity activity, AppBarLayout appBar, int appBarTopPadding, int appBarLeftPadding,
                                int appBarRightPadding, int appBarBottomPadding, Toolbar toolbar, int toolbarTopPadding,
                                int toolbarLeftPadding, int toolbarRightPadding, int toolbarBottomPadding,

                                View contentView, int contentLeftPadding, int contentTopPadding,
                                int contentRightPadding, int contentBottomPadding,

                                ViewPager viewPager, int pagerLeftPadding, int pagerTopPadding,
                                int pagerRightPadding, int pagerBottomPadding) {

        this.activity = activity;
        this.appBar = appBar;
        this.appBarTopPadding = appBarTopPadding;
        this.appBarLeftPadding = appBarLeftPadding;
        this.appBarRightPadding = appBarRightPadding;
        this.appBarBottomPadding = appBarBottomPadding;
        this.toolbar = toolbar;
        this.toolbarTopPadding = toolbarTopPadding;
        this.toolbarLeftPadding = toolbarLeftPadding;
        this.toolbarRightPadding = toolbarRightPadding;
        this.toolbarBottomPadding = toolbarBottomPadding;

        this.contentView = contentView;
        this.contentLeftPadding = contentLeftPadding;
        this.contentTopPadding = contentTopPadding;
        this.contentRightPadding = contentRightPadding;
        this.contentBottomPadding = contentBottomPadding;

        this.viewPager = viewPager;
        this.pagerLeftPadding = pagerLeftPadding;
        this.pagerTopPadding = pagerTopPadding;
        this.pagerRightPadding = pagerRightPadding;
        this.pagerBottomPadding = pagerBottomPadding;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Type masks: 7 = system bars, 8 = IME
        Insets toolbarInsets = insets.getInsets(7);
        Insets pagerInsets = insets.getInsets(8);

        // The scrim is looked up under the view that received the insets. From Android 15 on none
        // is created here, so it stays null there unless the layout already has one.
        View statusBarScrim = view.findViewById(ViewIds.status_bar_scrim);
        if (statusBarScrim == null && appBar != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            statusBarScrim = new View(activity);
            statusBarScrim.setId(ViewIds.status_bar_scrim);
            statusBarScrim.setBackgroundColor(ContextCompat.getColor(activity, ColorResources.status_bar_scrim));
            // Index 0 places the scrim before the app bar's other children, such as the toolbar.
            appBar.addView(statusBarScrim, 0);
        }

        if (statusBarScrim != null) {
            // The colour is set on every pass, which also covers a scrim that came from the
            // layout.
            statusBarScrim.setBackgroundColor(ContextCompat.getColor(activity, ColorResources.status_bar_scrim));
            ViewGroup.LayoutParams params = statusBarScrim.getLayoutParams();
            // The height changes only when it differs from the top inset. With a 63px status bar
            // the scrim becomes 63px high, and later passes with the same inset skip
            // setLayoutParams.
            if (params != null && params.height != toolbarInsets.top) {
                params.height = toolbarInsets.top;
                statusBarScrim.setLayoutParams(params);
            }
            // When the top inset is 0, for example with the status bar hidden, the scrim is
            // removed from layout.
            statusBarScrim.setVisibility(toolbarInsets.top > 0 ? View.VISIBLE : View.GONE);
        }

        if (appBar != null) {
            int appBarTop = appBarTopPadding;
            if (statusBarScrim == null) {
                // Without a scrim, a base top padding of 8 and a 63px status bar give the app bar
                // a top padding of 71.
                appBarTop += toolbarInsets.top;
            }
            appBar.setPadding(appBarLeftPadding, appBarTop, appBarRightPadding, appBarBottomPadding);
        }

        if (toolbar != null) {
            int toolbarTop = toolbarTopPadding;
            if (statusBarScrim == null) {
                toolbarTop += toolbarInsets.top;
            }
            toolbar.setPadding(toolbarLeftPadding, toolbarTop, toolbarRightPadding, toolbarBottomPadding);
        }

        if (contentView != null) {
            // The content view gets its base padding back and takes no insets at all.
            contentView.setPadding(contentLeftPadding, contentTopPadding, contentRightPadding, contentBottomPadding);
        }

        if (viewPager != null) {
            // The larger of the navigation bar and keyboard bottoms is used. A 48px bar with a
            // 300px keyboard open gives 300 plus the base bottom padding.
            int pagerBottom = Math.max(toolbarInsets.bottom, pagerInsets.bottom);
            // Turning off clipping lets pages draw into the bottom padding while they scroll,
            // instead of being cut off above it.
            viewPager.setClipToPadding(false);
            viewPager.setPadding(pagerLeftPadding, pagerTopPadding, pagerRightPadding, pagerBottom + pagerBottomPadding);

            // Top and bottom are zeroed because the app bar already handles the top and the pager
            // padding above already handles the bottom. Children therefore must not pad for them
            // again.
            Insets pagedInsets = Insets.of(toolbarInsets.left, 0, toolbarInsets.right, 0);
            Insets consumedInsets = Insets.of(pagerInsets.left, 0, pagerInsets.right, 0);

            WindowInsetsCompat.Builder b;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                b = new WindowInsetsCompat.Builder(insets);
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                b = new WindowInsetsCompat.Builder(insets);
            } else {
                b = new WindowInsetsCompat.Builder(insets);
            }

            b.setInsets(7, pagedInsets);
            b.setInsets(8, consumedInsets);

            // Only the pager subtree receives the adjusted insets; the original insets reach no
            // other child.
            ViewCompat.dispatchApplyWindowInsets(viewPager, b.build());
        }

        // Returning CONSUMED stops the original insets from being dispatched further down from
        // this view.
        return WindowInsetsCompat.CONSUMED;
    }
}
