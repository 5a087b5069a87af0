/*
 * Draws a solid vertical line over the full height of the view, centred between the left and right
 * padding, with a 2 dp grey paint set up in the constructor. It forces a redraw after every layout
 * pass, so the line follows size changes.
 */
package cz.pelvedex.praguepublictransport.connections.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ColorResources;
import unnamed.AppUtils;

/**
 * View displays line starting from middle top of the view to the bottom.
 */
public class TrainLineView extends View {

	public final Paint paint;

	public TrainLineView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TrainLineView(Context context) {
		this(context, null);
	}

	@SuppressWarnings("deprecation")
	public TrainLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(AppUtils.dpToPx(context, 2));
		paint.setColor(context.getResources().getColor(ColorResources.grey_4_light));
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Invalidating after each layout makes the line redraw with the new size, even when
		// nothing else marked the view dirty.
		invalidate();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		final float width = getWidth();
		final float height = getHeight();
		float x = width - getPaddingLeft() - getPaddingRight();

		// x is the centre of the padded width: with a width of 40, left padding of 4 and right
		// padding of 8, x = (40 − 12) / 2 + 4 = 18.
		x = x / 2f + getPaddingLeft();

		// Top and bottom padding are not applied, so the line runs from 0 to the full height.
		canvas.drawLine(x, 0, x, height, paint);
	}
}
