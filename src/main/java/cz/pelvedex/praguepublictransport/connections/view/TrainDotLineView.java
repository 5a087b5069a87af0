/*
 * Draws a dashed vertical line, centred between the left and right padding, using as many whole
 * dashes as fit, with the block centred vertically. The paint and the dash and gap sizes are fixed
 * in the constructor. bottomOverdraw adds to the height used for placing dashes and triggers a
 * redraw when it changes.
 */
package cz.pelvedex.praguepublictransport.connections.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ViewUtilsKt;
import unnamed.ColorResources;
import unnamed.AppLogger;

/**
 * View displays a dashed vertical line in the horizontal middle of the view.
 */
public class TrainDotLineView extends View {
	
	/**
	 * These pixels are added to the view height when dashes are counted and placed.
	 */
	public int bottomOverdraw = 0;
	public final Paint paint;
	public final int dashLength;
	public final int gapLength;
	
	public TrainDotLineView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public TrainDotLineView(Context context) {
		this(context, null);
	}
	
	@SuppressWarnings("deprecation")
	public TrainDotLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(ViewUtilsKt.dpToPx(context, 2));
		paint.setColor(context.getResources().getColor(ColorResources.grey_4_light));
		dashLength = ViewUtilsKt.dpToPx(context, 4.5f);
		gapLength = ViewUtilsKt.dpToPx(context, 3.5f);
	}

	
	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		final float width = getWidth();
		final float height = getHeight() + bottomOverdraw;
		float x = width - getPaddingLeft() - getPaddingRight();
		
		x = x / 2f + getPaddingLeft();
		
		int lineLength = dashLength + gapLength;
		
		// Adding one gap counts the last dash without a trailing gap. For example, with a 5 px
		// dash, a 4 px gap and 100 px of padded height, the count is (100 + 4) / 9 = 11.
		int linesCount = (((int) height) - getPaddingTop() - getPaddingBottom() + gapLength) / lineLength;
		
		// The leftover space is split evenly: 100 − 99 = 1 px gives a start 0.5 px below the top
		// padding.
		float startY = (height - getPaddingTop() - getPaddingBottom() - lineLength * linesCount) / 2f + getPaddingTop(); 
		
		// This uses integer division, so a 5 px dash moves the start down by 2 px.
		startY += dashLength / 2;
		
		AppLogger.instance.log("linesCount: %d", linesCount);
		
		for (int i = 0; i < linesCount; ++i) {
			float y = startY + i * lineLength;
			canvas.drawLine(x, y, x, y + dashLength, paint);
		}
	}
	
	/**
	 * The view redraws only when the value actually changes.
	 */
	public void setBottomOverdraw(int bottomOverdraw) {
		if (this.bottomOverdraw != bottomOverdraw) {
			this.bottomOverdraw = bottomOverdraw;
			invalidate();
		}
	}
}
