/*
 * Bottom sheet behaviour callback for the photo status sheet. When the sheet reaches the hidden
 * state, it tells the sheet's listener onClose and then dismisses the fragment; slide movements
 * are ignored.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class PhotoStatusSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
	//~ Instance fields --------------------------------------------------------------------------------------------------------

	public final PhotoStatusBottomSheet sheet;

	//~ Constructors -----------------------------------------------------------------------------------------------------------

	public PhotoStatusSheetCallback(PhotoStatusBottomSheet photoStatusBottomSheet)
	{
		super();
		sheet = photoStatusBottomSheet;
	}

	//~ Methods ----------------------------------------------------------------------------------------------------------------

	/** {@inheritDoc} */
	@Override
	public final void onSlide(View bottomSheet, float slideOffset)
	{
	}

	/** {@inheritDoc} */
	@Override
	public final void onStateChanged(View bottomSheet, int state)
	{
		// 5 is the hidden state
		if (state == 5) {
			PhotoStatusBottomSheet photoStatusBottomSheet = sheet;
			// Read when the event fires, so a listener set after this callback was made is still
			// used.
			PhotoStatusBottomSheet.Listener listener = photoStatusBottomSheet.listener;
			if (listener != null) {
				listener.onClose();
			}
			// Hiding only collapses the sheet view. dismiss removes the fragment so the dialog
			// does not stay open and empty.
			photoStatusBottomSheet.dismiss();
		}
	}
}
