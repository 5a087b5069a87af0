/*
 * On each global layout pass, calls adjustBottomSheetPeek and then updateSlideOffset on the
 * fragment; it never removes itself, so this repeats while registered.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	public final IptRouteDetailFragment target;

	public LayoutReadyListener(IptRouteDetailFragment iptRouteDetailFragment)
	{
		super();
		target = iptRouteDetailFragment;
	}

	@Override
	public final void onGlobalLayout()
	{
		target.adjustBottomSheetPeek();
		target.updateSlideOffset();
	}
}
