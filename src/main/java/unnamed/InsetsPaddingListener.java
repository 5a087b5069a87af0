/*
 * Turns window insets into padding for a fragment's layout. The bottom of the content view (or,
 * without one, of the view receiving the insets) is padded by the keyboard height, or by the
 * system bar height when neither a keyboard nor a visible bottom navigation is present. An
 * optional top spacer is resized to the top system bar inset, and the insets are then consumed.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
	public final AppBarLayout appBar;
	public final int bottom;
	public final View contentView;
	public final BaseAccountFragment fragment;
	public final int initialBottomNavAdditionalPadding;
	public final int initialLeftPadding;
	public final int initialRightPadding;
	public final int initialTopPadding;
	public final int left;
	public final int right;
	public final int top;
	public final View topPaddingView;

	public InsetsPaddingListener(BaseAccountFragment fragment, View contentView, int left, int top, int right, int bottom, int initialLeftPadding, int initialTopPadding, int initialRightPadding, int initialBottomNavAdditionalPadding, View topPaddingView, AppBarLayout appBar) {
		this.fragment = fragment;
		this.contentView = contentView;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.initialLeftPadding = initialLeftPadding;
		this.initialTopPadding = initialTopPadding;
		this.initialRightPadding = initialRightPadding;
		this.initialBottomNavAdditionalPadding = initialBottomNavAdditionalPadding;
		this.topPaddingView = topPaddingView;
		this.appBar = appBar;
	}

	@Override
	public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
		// Mask 7 combines the status bar, navigation bar and caption bar types of
		// WindowInsetsCompat.Type; 8 is the IME type.
		Insets systemBarInsets = insets.getInsets(7);
		Insets imeInsets = insets.getInsets(8);
		boolean bottomNavVisible = false;
		Fragment fragment = this.fragment;
		View bottomNavView;
		if (fragment.getActivity() != null) {
			// Looked up on every pass, so the navigation's current visibility is used.
			bottomNavView = fragment.getActivity().findViewById(ViewIds.bottom_nav_view);
		} else {
			bottomNavView = null;
		}
		// Without an attached activity there is no bottom navigation
		// to account for.
		if (bottomNavView != null && bottomNavView.getVisibility() == View.VISIBLE) {
			bottomNavVisible = true;
		}
		int imeBottom = imeInsets.bottom;
		// the keyboard inset wins; otherwise the system bar inset applies only without a visible bottom navigation
		int bottomInset = imeBottom > 0 ? imeBottom : bottomNavVisible ? 0 : systemBarInsets.bottom;
		View view = this.contentView;
		if (view != null) {
			// Padding is rebuilt from the stored base values each time, so repeated inset
			// dispatches do not add up.
			view.setPadding(this.left, this.top, this.right, this.bottom + bottomInset);
		} else {
			// Without a content view, the receiving view gets the initial paddings, with the
			// additional bottom-nav padding as the bottom base.
			v.setPadding(this.initialLeftPadding, this.initialTopPadding, this.initialRightPadding, this.initialBottomNavAdditionalPadding + bottomInset);
		}
		View paddingView = this.topPaddingView;
		if (paddingView != null) {
			ViewGroup.LayoutParams layoutParams = paddingView.getLayoutParams();
			// The spacer's height follows the top system bar inset, so a 24-pixel status bar gives
			// a 24-pixel spacer.
			layoutParams.height = systemBarInsets.top;
			paddingView.setLayoutParams(layoutParams);
		}
		View appBarView = this.appBar;
		if (appBarView != null) {
			appBarView.setPadding(appBarView.getPaddingLeft(), appBarView.getPaddingTop(), appBarView.getPaddingRight(), appBarView.getPaddingBottom());
		}
		// Returning CONSUMED keeps the children of v from receiving these insets.
		return WindowInsetsCompat.CONSUMED;
	}
}
