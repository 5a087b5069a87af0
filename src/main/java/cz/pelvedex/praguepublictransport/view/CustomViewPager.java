/*
 * ViewPager that can grow to fit sizingView. After the normal measure, that view is measured at
 * the pager's width with unbounded height, and the pager is measured again at exactly the larger
 * of the two heights.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
	public View sizingView;

	public CustomViewPager(Context context) {
		super ( context );
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super ( context, attrs );
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure ( widthMeasureSpec, heightMeasureSpec );

		// With no sizing view only the first pass runs. For example, a pager of 300 px and a
		// sizing view of 450 px gives 450.
		if (sizingView != null) {
			sizingView.measure ( widthMeasureSpec, MeasureSpec.makeMeasureSpec ( 0, MeasureSpec.UNSPECIFIED ) );

			heightMeasureSpec = MeasureSpec.makeMeasureSpec ( Math.max ( getMeasuredHeight (), sizingView.getMeasuredHeight () ), MeasureSpec.EXACTLY );

			super.onMeasure ( widthMeasureSpec, heightMeasureSpec );
		}
	}
}
