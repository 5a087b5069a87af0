/*
 * Turns BottomSheetBehavior state changes into a numeric code stored in the sheet's sheetState and
 * forwards each change to up to two callbacks: first the sheet's own callbacks, then the external
 * one given to the constructor, skipping whichever is null. Expanded and half-expanded report a
 * capped height and which of the two it was. Collapsed reports the behavior's peek height, and
 * hidden reports nothing. Slide events and any other states, such as dragging or settling, leave
 * the sheet untouched.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback
{
	public final BaseBottomSheetFragment sheet;
	public final BottomSheetCallbacks externalCallback;


	public BottomSheetStateListener (BaseBottomSheetFragment pSheet, BottomSheetCallbacks pExternalCallback)
	{
		sheet = pSheet;
		externalCallback = pExternalCallback;
	}

	@Override
	public final void onSlide (View pView, float pSlideOffset)
	{

	}

	@Override
	public final void onStateChanged (View pView, int pNewState)
	{

		switch (pNewState)
		{
		case BottomSheetBehavior.STATE_EXPANDED:
		case BottomSheetBehavior.STATE_HALF_EXPANDED:
			float tPeek = sheet.getPeekHeight();
			// The cap is two thirds of the peek height plus the extra height. For example, peek
			// 300 and extra 40 give round(200) + 40 = 240, so a current height of 500 is reported
			// as 240.
			int tPeekMax = Math.round(tPeek / 3.0F * 2.0F) + sheet.getExtraHeight();
			int tCurrentHeight = sheet.getCurrentHeight();
			int sCurrentHeight = Math.min(tCurrentHeight, tPeekMax);
			boolean tIsHalfExpanded = (pNewState == BottomSheetBehavior.STATE_HALF_EXPANDED);


			// Codes used by this listener: 200 hidden, 201 collapsed, 202 half expanded, 203
			// expanded.
			sheet.sheetState = tIsHalfExpanded ? 202 : 203;

			BottomSheetCallbacks tInternalCallback = sheet.callbacks;
			if (tInternalCallback != null)
				tInternalCallback.onExpanded(sCurrentHeight, tIsHalfExpanded);
			if (externalCallback != null)
				externalCallback.onExpanded(sCurrentHeight, tIsHalfExpanded);
			break;

		case BottomSheetBehavior.STATE_COLLAPSED:
			sheet.sheetState = 201;
			int tPeekHeight = sheet.bottomSheet.getPeekHeight();
			BottomSheetCallbacks tInternalCallback_collapsed = sheet.callbacks;
			if (tInternalCallback_collapsed != null)
				tInternalCallback_collapsed.onCollapsed(tPeekHeight);
			if (externalCallback != null)
				externalCallback.onCollapsed(tPeekHeight);
			break;

		case BottomSheetBehavior.STATE_HIDDEN:
			sheet.sheetState = 200;
			BottomSheetCallbacks tInternalCallback_hidden = sheet.callbacks;
			if (tInternalCallback_hidden != null)
				tInternalCallback_hidden.onHidden();
			if (externalCallback != null)
				externalCallback.onHidden();
			break;

		}
	}
}
