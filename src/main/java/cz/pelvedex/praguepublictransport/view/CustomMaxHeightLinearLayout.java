/*
 * Linear layout whose measured height is capped by maxHeight, which can be changed at runtime
 * through its setter or the public field.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CustomMaxHeightLinearLayout extends LinearLayout {
	/**
	 * The default leaves the cap as large as an int allows; zero or a negative value turns
	 * clamping off entirely.
	 */
	public int maxHeight = Integer.MAX_VALUE;

	/**
	 * Create a new layout with given context.
	 *
	 * @param context Context.
	 */
	public CustomMaxHeightLinearLayout(Context context) {
		super ( context );
	}
	public CustomMaxHeightLinearLayout(Context context, AttributeSet attrs) {
		super ( context, attrs );
	}
	public CustomMaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super ( context, attrs, defStyleAttr );
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	@Override
	public final void onMeasure(int widthSpec, int heightSpec) {
		if (maxHeight > 0) {
			int usedHeightSpec = heightSpec;
			final int hSpecSize = View.MeasureSpec.getSize ( heightSpec );
			final int hSpecMode = View.MeasureSpec.getMode ( heightSpec );
			// Each mode keeps its kind but takes the smaller size: EXACTLY 800 with a cap of 500
			// becomes EXACTLY 500, and AT_MOST 300 stays AT_MOST 300. UNSPECIFIED becomes AT_MOST
			// at the cap, so children may still be shorter.
			switch (hSpecMode) {
				case View.MeasureSpec.EXACTLY:
					usedHeightSpec = View.MeasureSpec.makeMeasureSpec ( Math.min ( hSpecSize, maxHeight ), View.MeasureSpec.EXACTLY );
					break;

				case View.MeasureSpec.AT_MOST:
					usedHeightSpec = View.MeasureSpec.makeMeasureSpec ( Math.min ( hSpecSize, maxHeight ), View.MeasureSpec.AT_MOST );
					break;

				case View.MeasureSpec.UNSPECIFIED:
					usedHeightSpec = View.MeasureSpec.makeMeasureSpec ( maxHeight, View.MeasureSpec.AT_MOST );
					break;
			}
			heightSpec = usedHeightSpec;
		}

		super.onMeasure ( widthSpec, heightSpec );
	}
}
