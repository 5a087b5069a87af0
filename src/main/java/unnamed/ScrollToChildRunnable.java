/*
 * Works out the offset from a NestedScrollView's current scroll position to a child of
 * itemsContainer at the stored index. The x offset returns to 0, and the y offset goes to the
 * child's top. Both offsets, with false, are handed to the view's o method.
 */
package unnamed;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import cz.pelvedex.praguepublictransport.view.bts.BottomSheetVehicleLocationDetail;

public final class ScrollToChildRunnable implements Runnable {
	public final BottomSheetVehicleLocationDetail sheet;
	public final SerializableValue childIndex;

	public ScrollToChildRunnable(BottomSheetVehicleLocationDetail sheet, SerializableValue childIndex) {
		this.sheet = sheet;
		this.childIndex = childIndex;
	}

	@Override
	public final void run() {
		VehicleDetailBinding detailBinding = sheet.layoutBinding;
		NestedScrollView nestedScrollView = detailBinding.scrollView;
		// childIndex.value must hold a Number that is a valid child index, or getChildAt yields no
		// view to measure.
		View childAt = detailBinding.itemsContainer.getChildAt(((Number) childIndex.value).intValue());
		// Example: scrollX 20, scrollY 100 and a child top of 400 give offsets of -20 and 300.
		nestedScrollView.o(0 - nestedScrollView.getScrollX(), childAt.getTop() - nestedScrollView.getScrollY(), false);
	}
}
