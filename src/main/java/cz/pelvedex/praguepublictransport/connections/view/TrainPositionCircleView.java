/*
 * Draws a marker circle centred horizontally at a vertical position the caller picks: a disc
 * filled from a fixed colour resource, plus a 2 dp ring in a colour the caller gives. circleY
 * starts at Integer.MIN_VALUE, which means nothing is drawn until setState sets a position.
 * setState stores the position and the ring colour and invalidates only when either one changes.
 */
package cz.pelvedex.praguepublictransport.connections.view;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ColorResources;
import unnamed.AppUtils;

/**
 * View that renders a white circle at the specified position with a colored
 * stroke.<br>
 * Position and color are set via {@link #setState(int, int)}.
 */
public class TrainPositionCircleView extends View {

	public final Paint fillPaint;
	public final Paint strokePaint;

	public final float radius;
	public final float innerRadius;

	/**
	 * Integer.MIN_VALUE means no position is set; passing it to setState hides the circle again.
	 */
	public int circleY = Integer.MIN_VALUE;

	public TrainPositionCircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TrainPositionCircleView(Context context) {
		this(context, null);
	}

	@SuppressWarnings("deprecation")
	public TrainPositionCircleView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		strokePaint = new Paint();
		strokePaint.setDither(true);
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Style.STROKE);
		strokePaint.setStrokeWidth(AppUtils.dpToPx(context,2));

		fillPaint = new Paint();
		fillPaint.setDither(true);
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Style.FILL);
		fillPaint.setColor(ContextCompat.getColor(context, ColorResources.colorAppWhite));

		radius = AppUtils.dpToPx(context,3.5f);
		// Both radii are 3.5 dp, so the ring is stroked on the disc's edge, and since a stroke is
		// centred on its path, the 2 dp ring extends 1 dp beyond the disc.
		innerRadius = AppUtils.dpToPx(context,3.5f);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (circleY != Integer.MIN_VALUE) {

			float width = getWidth();

			float x = width / 2f;

			// The fill is drawn first, so the ring stays on top of the disc.
			canvas.drawCircle(x, circleY, radius, fillPaint);
			canvas.drawCircle(x, circleY, innerRadius, strokePaint);
		}
	}

	/**
	 * Changes the view state and redraws only if it differs.
	 */
	public void setState(int y, int strokeColor) {

		// The stroke paint's current colour serves as the stored colour, so no separate field
		// holds it.
		if (circleY != y || strokeColor != strokePaint.getColor()) {
			circleY = y;
			strokePaint.setColor(strokeColor);
			invalidate();
		}

	}
}
