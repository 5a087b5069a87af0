/*
 * Lays out a screen around window insets. The constructor captures base paddings for the content
 * view, toolbar and swipe-refresh layout. Each insets pass recomputes padding from those bases
 * rather than the current padding, so repeated passes never add up. With a status-bar scrim, the
 * scrim takes the top inset and the content and toolbar keep their base padding. Without one,
 * their top padding grows by the inset instead. The refresh layout, when present, gets bottom
 * padding from the insets.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;

public final class WindowInsetsApplier implements OnApplyWindowInsetsListener {
    public final int contentBottom;
    public final View contentView;
    public final int refreshExtraBottom;
    public final SwipeRefreshLayout refreshLayout;
    public final int refreshLeft;
    public final int refreshTop;
    public final WhispererActivity activity;
    public final int contentTop;
    public final View statusBarScrim;
    public final Toolbar toolbar;
    public final int toolbarBottom;
    public final int toolbarLeft;
    public final int refreshRight;
    public final int contentRight;
    public final int toolbarTop;
    public final int toolbarRight;
    public final int contentLeft;

    /**
     * Each view argument is followed by its four base paddings in left, top, right, bottom order.
     * For the refresh layout, the last of the four is an extra added to the bottom inset.
     */
    public WindowInsetsApplier(WhispererActivity whispererActivity, View view, View view2, int i, int i2, int i3, int i4, Toolbar toolbar, int i5, int i6, int i7, int i8, SwipeRefreshLayout swipeRefreshLayout, int i9, int i10, int i11, int i12) {
        this.activity = whispererActivity;
        this.statusBarScrim = view;
        this.contentView = view2;
        this.contentLeft = i;
        this.contentTop = i2;
        this.contentRight = i3;
        this.contentBottom = i4;
        this.toolbar = toolbar;
        this.toolbarLeft = i5;
        this.toolbarTop = i6;
        this.toolbarRight = i7;
        this.toolbarBottom = i8;
        this.refreshLayout = swipeRefreshLayout;
        this.refreshLeft = i9;
        this.refreshTop = i10;
        this.refreshRight = i11;
        this.refreshExtraBottom = i12;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int index = WhispererActivity.DEFAULT_INDEX;
        Insets insets = windowInsetsCompat.getInsets(7);
        Insets statusBarInsets = windowInsetsCompat.getInsets(8);
        if (this.statusBarScrim != null) {
            ViewGroup.LayoutParams params = this.statusBarScrim.getLayoutParams();
            // Setting layout params requests a new layout, so it is done only when the height
            // actually changes.
            if (params.height != insets.top) {
                params.height = insets.top;
                this.statusBarScrim.setLayoutParams(params);
            }
            // A zero top inset hides the scrim with GONE, so it takes no space.
            this.statusBarScrim.setVisibility(insets.top > 0 ? View.VISIBLE : View.GONE);
            this.statusBarScrim.setBackgroundColor(ContextCompat.getColor(this.activity.activity, ColorResources.status_bar_scrim));
            // The scrim already covers the top inset, so the content and toolbar get their base
            // padding unchanged.
            if (this.contentView != null) {
                View view2 = this.contentView;
                view2.setPadding(this.contentLeft, this.contentTop, this.contentRight, this.contentBottom);
            }
            if (this.toolbar != null) {
                View view3 = this.toolbar;
                view3.setPadding(this.toolbarLeft, this.toolbarTop, this.toolbarRight, this.toolbarBottom);
            }
        } else {
            if (this.contentView != null) {
                View view4 = this.contentView;
                // E.g. a base top of 8 with a 24 px top inset gives 32, and the next pass again
                // gives 32, not 56.
                view4.setPadding(this.contentLeft, this.contentTop + insets.top, this.contentRight, this.contentBottom);
            }
            if (this.toolbar != null) {
                View view5 = this.toolbar;
                view5.setPadding(this.toolbarLeft, this.toolbarTop + insets.top, this.toolbarRight, this.toolbarBottom);
            }
        }
        if (this.refreshLayout != null) {
            // Uses the larger bottom inset of the two masks plus the extra, e.g. 48 and 0 with an
            // extra of 16 give 64.
            int max = Math.max(insets.bottom, statusBarInsets.bottom);
            // With clipping to padding turned off, content can scroll into the padded area instead
            // of stopping above it.
            this.refreshLayout.setClipToPadding(false);
            this.refreshLayout.setPadding(this.refreshLeft, this.refreshTop, this.refreshRight, max + this.refreshExtraBottom);
        }
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsetsCompat;
    }
}
