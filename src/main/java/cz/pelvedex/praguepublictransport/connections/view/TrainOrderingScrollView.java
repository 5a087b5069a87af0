/*
 * Scroll view that intercepts touches only when the superclass would intercept and the gesture
 * detector judges the scroll to be mostly vertical. Fading edges are switched off in the
 * constructor.
 */
package cz.pelvedex.praguepublictransport.connections.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cz.pelvedex.praguepublictransport.connections.lib.view.CustomScrollView;

public class TrainOrderingScrollView extends CustomScrollView {

	public final GestureDetector gestureDetector;

	public TrainOrderingScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		gestureDetector = new GestureDetector(context, new ScrollDirectionListener());

		setFadingEdgeLength(0);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because of short-circuit evaluation, the detector is fed only the events the superclass
		// has already chosen to intercept.
		return super.onInterceptTouchEvent(ev)
				&& gestureDetector.onTouchEvent(ev);
	}

	public final class ScrollDirectionListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// The scroll counts as vertical when vertical movement exceeds two thirds of
			// horizontal: with dy 10 and dx 14, 15 > 14 gives true, while dx 16 gives false.
			return Math.abs(distanceY) * 1.5f >Math.abs(distanceX);
		}
	}
}
