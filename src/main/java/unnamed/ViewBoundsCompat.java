/*
 * Sets a view's four bounds through View.setLeftTopRightBottom. If that method is missing at
 * runtime, the NoSuchMethodError clears the shared static flag, and every later call does nothing.
 */
package unnamed;

import android.view.View;

public class ViewBoundsCompat extends ViewBoundsBase
{
	public static boolean useFastPath = true;

	@Override
	public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
		if (useFastPath) {
			try {
				ViewBoundsImpl.applyBounds(view, left, top, right, bottom);
			} catch (NoSuchMethodError e) {
				useFastPath = false;
				return;
			}
		}
	}


	public static final class ViewBoundsImpl
	{
		public static void applyBounds(View view, int left, int top, int right, int bottom) {
			view.setLeftTopRightBottom(left, top, right, bottom);
		}
	}
}
