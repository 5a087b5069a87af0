/*
 * Insets listener that grows a stored view by the top inset of mask 7, ignoring the view the
 * listener is attached to.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import android.view.View;
import android.view.ViewGroup;

public final class InsetsApplier implements OnApplyWindowInsetsListener {
	public final int extraHeight;
	public final View targetView;
	public final int bottomPadding;

	public InsetsApplier(View view, int extraHeight, int bottomPadding)
	{
		this.extraHeight = extraHeight;
		this.targetView = view;
		this.bottomPadding = bottomPadding;
	}

	@Override
	public final WindowInsetsCompat onApplyWindowInsets(View unusedView, WindowInsetsCompat insets) {
		int topPadding = insets.getInsets(7).top;
		final View view = this.targetView;
		final int extraHeight = this.extraHeight;

		// A negative extraHeight leaves the height alone; otherwise, for example, 56 with a top
		// inset of 24 gives a height of 80.
		if (extraHeight >= 0) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.height = extraHeight + topPadding;
			view.setLayoutParams(params);
		}

		// The bottomPadding field is the base for the top padding: 8 with an inset of 24 gives 32.
		// The other sides keep their current values.
		view.setPadding(
				view.getPaddingLeft(),
				this.bottomPadding + topPadding,
				view.getPaddingRight(),
				view.getPaddingBottom()
		);

		return insets;
	}
}
