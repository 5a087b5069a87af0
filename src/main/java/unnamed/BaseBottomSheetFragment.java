/*
 * Base for map bottom sheet fragments: setupBottomSheet wraps a LinearLayout in a
 * BottomSheetBehavior and attaches one reused state listener, after which collapse, halfExpand and
 * hideBottomSheet move the sheet and record a numeric sheetState that the is* queries read. Every
 * sheet operation does nothing until setupBottomSheet has run, because bottomSheet starts null.
 * Subclasses supply the current and peek heights, which updateSlideOffset turns into the
 * half-expanded ratio. onCreate also prepares dotted and dashed line patterns and a stroke radius.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.content.ContextCompat;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

public abstract class BaseBottomSheetFragment<T extends ViewDataBinding> extends TabLayoutFragment<T> {
    /**
     * Null until setupBottomSheet runs; each method here that moves the sheet checks it first.
     */
    public BottomSheetBehavior bottomSheet;
    public BottomSheetCallbacks callbacks;
    public List<PatternItem> dashPattern;
    public List<PatternItem> dotDashPattern;
    public boolean autoHide = true;
    /**
     * Created on the first setupBottomSheet call and then kept, so later calls reuse the listener
     * built with the first MapFragment.
     */
    public BottomSheetStateListener sheetCallback = null;
    public float strokeRadius = 0.0f;
    /**
     * Cached sheet position as a code: 200 hidden, 201 collapsed, 202 half-expanded, 203 expanded;
     * it starts as hidden and is written here by collapse, halfExpand and hideBottomSheet.
     */
    public int sheetState = 200;

    @Override
    public final void addStatusBarScrim(View view) {
        // Only an AppBarLayout toolbar gets a scrim; the insets listener below is installed
        // whatever this lookup returns, including null.
        View viewFindViewById = view.findViewById(ViewIds.layout_toolbar);
        if (viewFindViewById instanceof AppBarLayout) {
            AppBarLayout appBarLayout = (AppBarLayout) viewFindViewById;
            // Checking for an existing scrim by id keeps repeated calls from stacking views; the
            // scrim goes in at index 0, the top of the bar, full width and zero height.
            if (appBarLayout.findViewById(ViewIds.status_bar_scrim) == null) {
                View view2 = new View(requireContext());
                view2.setId(ViewIds.status_bar_scrim);
                view2.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorResources.litacka_primary));
                appBarLayout.addView(view2, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
            }
        }
        StatusBarInsetsListener statusBarInsetsListener = new StatusBarInsetsListener(this, viewFindViewById);
        ViewCompat.setOnApplyWindowInsetsListener(view, statusBarInsetsListener);
        // Requesting insets makes the new listener run now instead of at the next insets change.
        ViewCompat.requestApplyInsets(view);
    }

    public final void bindCloseButton(View view) {
        if (view != null) {
            // A null view is ignored, so layouts without a close button can still call this.
            view.setOnClickListener(new ActionClickListener11(2, this));
        }
    }

    public final void collapse() {
        BottomSheetBehavior bottomSheetBehavior = this.bottomSheet;
        if (bottomSheetBehavior != null) {
            // sheetState is set when the change is requested, not when the sheet finishes
            // settling.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            this.sheetState = 201;
        }
    }

    public abstract int getCurrentHeight();

    /**
     * Subclasses override this to add pixels to the default half-expanded height computed in
     * updateSlideOffset.
     */
    public int getExtraHeight() {
        return 0;
    }

    public abstract float getPeekHeight();

    public final void halfExpand() {
        BottomSheetBehavior bottomSheetBehavior = this.bottomSheet;
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            this.sheetState = 202;
        }
    }

    public void hideBottomSheet() {
        // With autoHide off, the sheet and sheetState stay as they are; a hidden sheet is not hidden
        // again (the behavior would run that hide after the next layout, over a half-expand).
        if (this.bottomSheet == null || !this.autoHide || this.bottomSheet.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            return;
        }
        AppLogger.logger.debug("hideBottomSheet", new Object[0]);
        this.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        this.sheetState = 200;
    }

    public final boolean isCollapsed() {
        return this.sheetState == 201;
    }

    public final boolean isExpanded() {
        return this.sheetState == 203;
    }

    public final boolean isHalfExpanded() {
        return this.sheetState == 202;
    }

    public final boolean isBottomSheetHidden() {
        return this.sheetState == 200;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Resources need an attached context, so the patterns are built here: a dot followed by a
        // padding_tiny gap, and a padding_small dash followed by a padding_smaller gap; the stroke
        // radius is 4 dp passed through dpToPx.
        this.dotDashPattern = Arrays.asList(new Dot(), new Gap(getResources().getDimensionPixelSize(DimenResources.padding_tiny)));
        this.dashPattern = Arrays.asList(new Dash(getResources().getDimensionPixelSize(DimenResources.padding_small)), new Gap(getResources().getDimensionPixelSize(DimenResources.padding_smaller)));
        this.strokeRadius = AppUtils.dpToPx(this.context, 4.0f);
    }

    /**
     * Empty by default; subclasses may override it to receive window insets and an Insets value.
     */
    public void onSheetChanged(WindowInsetsCompat item, Insets details) {
    }

    public final void setBtsCallbacks(BottomSheetCallbacks bottomSheetCallbacks) {
        AppLogger.logger.debug("setBtsCallbacks: %s", bottomSheetCallbacks);
        this.callbacks = bottomSheetCallbacks;
    }

    /**
     * Sets the behavior's peek height to i pixels; sheetState is not changed.
     */
    public final void setSheetState(int i) {
        BottomSheetBehavior bottomSheetBehavior = this.bottomSheet;
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setPeekHeight(i);
        }
    }

    public final void setupBottomSheet(LinearLayout linearLayout, MapFragment mapFragment) {
        this.bottomSheet = BottomSheetBehavior.from(linearLayout);
        BottomSheetStateListener bottomSheetStateListener = this.sheetCallback;
        if (bottomSheetStateListener == null) {
            bottomSheetStateListener = new BottomSheetStateListener(this, mapFragment);
            this.sheetCallback = bottomSheetStateListener;
        }
        // The listener is removed before it is added again, so setting up a second time does not
        // register it twice.
        this.bottomSheet.removeBottomSheetCallback(bottomSheetStateListener);
        this.bottomSheet.addBottomSheetCallback(this.sheetCallback);
        // Peek height 0 and a hide start the sheet out of view; hideable lets it return to hidden,
        // skipCollapsed lets a hide from expanded pass over the collapsed state, and fitToContents
        // false gives the half-expanded state its own stop.
        setSheetState(0);
        hideBottomSheet();
        this.bottomSheet.setHideable(true);
        this.bottomSheet.setSkipCollapsed(true);
        this.bottomSheet.setFitToContents(false);
        // Requests a layout so the new peek height and flags take effect.
        linearLayout.requestLayout();
    }

    public final void updateSlideOffset() {
        int currentHeight = getCurrentHeight();
        float peekHeight = getPeekHeight();
        // The default half height is two thirds of the peek height plus getExtraHeight(); with a
        // peek of 900 and no extra, iRound is 600.
        int iRound = Math.round((getPeekHeight() / 3.0f) * 2.0f) + getExtraHeight();
        // With those numbers a current height of 400 lies in (0, 600] and gives ratio 400/900,
        // about 0.44; a height of 0 or 700 falls back to 600/900, about 0.67.
        if (currentHeight <= 0 || currentHeight > iRound) {
            BottomSheetBehavior bottomSheetBehavior = this.bottomSheet;
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setHalfExpandedRatio(iRound / peekHeight);
            }
        } else {
            BottomSheetBehavior bottomSheetBehavior2 = this.bottomSheet;
            if (bottomSheetBehavior2 != null) {
                bottomSheetBehavior2.setHalfExpandedRatio(currentHeight / peekHeight);
            }
        }
        BottomSheetBehavior bottomSheetBehavior3 = this.bottomSheet;
        if (bottomSheetBehavior3 != null) {
            // Offset 0 lets the fully expanded sheet reach the top of its parent.
            bottomSheetBehavior3.setExpandedOffset(0);
        }
    }
}
