/*
 * Window-insets listener that keeps a view's bottom margin equal to the larger of the system-bar
 * and keyboard bottom insets plus a fixed extra margin. It returns the insets it received, so the
 * view's children still see them.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;
import android.view.ViewGroup;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerSessionDetailActivity;

public final class BottomMarginInsetsListener implements OnApplyWindowInsetsListener {
	public final int extraBottomMargin;

	public BottomMarginInsetsListener(int bottomMargin) {
		this.extraBottomMargin = bottomMargin;
	}

	@Override
	public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
		WindowInsetsCompat impl = insets;
		// Type masks: 7 = system bars, 8 = IME
		Insets systemBarsInsets = impl.getInsets(7);
		Insets imeInsets = impl.getInsets(8);
		// Taking the maximum means the view sits above whichever is taller. For example, a nav bar
		// of 48 and a keyboard of 300 with an extra margin of 16 gives a margin of 316.
		int bottomInset = Math.max(systemBarsInsets.bottom, imeInsets.bottom);
		// The view's layout params must be MarginLayoutParams, or this cast throws.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		// Layout params are set only when the value actually changes, so repeated inset dispatches
		// do not request a new layout each time.
		if (layoutParams.bottomMargin != bottomInset + extraBottomMargin) {
			layoutParams.bottomMargin = bottomInset + extraBottomMargin;
			view.setLayoutParams(layoutParams);
		}
		return insets;
	}
}
