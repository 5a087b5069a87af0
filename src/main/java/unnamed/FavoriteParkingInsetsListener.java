/*
 * Window-insets listener for the favorite-parking screen that keeps the status-bar scrim, app bar
 * and scroll view clear of system insets. The constructor captures each view's base padding, and
 * every insets pass recomputes the padding from those bases, so repeated passes never add up.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.activities.parking.FavoriteParkingActivity;

public final class FavoriteParkingInsetsListener implements OnApplyWindowInsetsListener {
	public final int $bottomPadding;
	public final int $leftPadding;
	public final int $rightPadding;
	public final NestedScrollView $scrollView;
	public final int $scrollViewBottomOffset;
	public final int $scrollViewLeftPadding;
	public final int $scrollViewRightPadding;
	public final int $scrollViewTopPadding;
	public final int $topPadding;
	public final AppBarLayout $viewAppBarLayout;
	public final FavoriteParkingActivity activity;

	public FavoriteParkingInsetsListener(final FavoriteParkingActivity favoriteParkingActivity, final AppBarLayout appBarLayout, final int topPadding, final int leftPadding, final int rightPadding, final int bottomPadding, final NestedScrollView nestedScrollView, final int scrollViewLeftPadding, final int scrollViewTopPadding, final int scrollViewRightPadding, final int scrollViewBottomOffset) {
		this.activity = favoriteParkingActivity;
		this.$viewAppBarLayout = appBarLayout;
		this.$topPadding = topPadding;
		this.$leftPadding = leftPadding;
		this.$rightPadding = rightPadding;
		this.$bottomPadding = bottomPadding;
		this.$scrollView = nestedScrollView;
		this.$scrollViewLeftPadding = scrollViewLeftPadding;
		this.$scrollViewTopPadding = scrollViewTopPadding;
		this.$scrollViewRightPadding = scrollViewRightPadding;
		this.$scrollViewBottomOffset = scrollViewBottomOffset;
	}

	@Override
	public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
		WindowInsetsCompat holder = insets;
		final Insets sysBarInsets = holder.getInsets(7);
		final Insets ignoreInsets = holder.getInsets(8);

		View scrimView = view.findViewById(ViewIds.status_bar_scrim);

		if (scrimView != null) {
			// The scrim is looked up inside the view this listener is set on. When it is found, it
			// takes the color and uses the top inset of mask 7 as its height, and it is hidden
			// when that inset is 0.
			final int scrimBackground = ColorResources.status_bar_scrim;

			scrimView.setBackgroundColor(ContextCompat.getColor(this.activity, scrimBackground));
			ViewGroup.LayoutParams scrimViewLayoutParams = scrimView.getLayoutParams();

			if (scrimViewLayoutParams != null && scrimViewLayoutParams.height != sysBarInsets.top) {
				scrimViewLayoutParams.height = sysBarInsets.top;
				scrimView.setLayoutParams(scrimViewLayoutParams);
			}

			scrimView.setVisibility(sysBarInsets.top > 0 ? View.VISIBLE : View.GONE);
		}

		if (this.$viewAppBarLayout != null) {
			// The top inset is added only when there is no scrim, so it is counted once: for
			// example, a base of 16 and an inset of 24 give 40 without a scrim and 16 with one.
			final int topPadding = this.$topPadding + (scrimView == null ? sysBarInsets.top : 0);

			this.$viewAppBarLayout.setPadding(
					this.$leftPadding,
					topPadding,
					this.$rightPadding,
					this.$bottomPadding
			);
		}

		if (this.$scrollView != null) {
			// The mask-8 bottom inset is used when it is positive, otherwise the mask-7 one; for
			// example, 300 and 48 with an offset of 8 give 308, while 0 and 48 give 56.
			final int bottomPadding = ignoreInsets.bottom > 0 ? ignoreInsets.bottom : sysBarInsets.bottom;

			this.$scrollView.setPadding(
					this.$scrollViewLeftPadding,
					this.$scrollViewTopPadding,
					this.$scrollViewRightPadding,
					bottomPadding + this.$scrollViewBottomOffset
			);
		}

		// Returned unchanged so that children still receive the same insets.
		return insets;
	}
}
