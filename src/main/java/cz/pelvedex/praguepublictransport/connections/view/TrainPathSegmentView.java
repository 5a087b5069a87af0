/*
 * Draws one piece of a vertical route diagram: a circle at a set height with a line above it,
 * below it or both. A SegmentState chooses the colours, thickness and which parts appear. The
 * state's type picks the branch in onDraw. For types 3 to 6, the top and bottom halves each follow
 * their own type and can be split into two colours at a fraction of their length. Sizes are
 * converted from dp once in the constructor, while the circle height also scales with the system
 * font scale. Callers change the drawing only through setState, which invalidates only when
 * something drawn may differ.
 */
package cz.pelvedex.praguepublictransport.connections.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.Objects;

import unnamed.AppUtils;

/**
 * View that renders one segment of a train path.
 */
public class TrainPathSegmentView extends View {

	/**
	 * The three paints are reused on every draw; their colour and stroke width are set just before
	 * each use.
	 */
	public final Paint linePaint;
	public final Paint outerCirclePaint;
	public final Paint innerCirclePaint;
	
	public final float outerRadius;
	public final float innerRadius;
	
	/**
	 * These smaller radii are used for the circle when the state type is 6.
	 */
	public final float outerRadiusAlt;
	public final float innerRadiusAlt;
	
	public final float strokeWidth;
	/**
	 * A top or bottom half whose own type is 6 is drawn with this thinner width.
	 */
	public final float altStrokeWidth;
	
	/**
	 * When offsetEnabled is set, the circle moves down by this amount, which grows with the font
	 * scale.
	 */
	public final float extraOffset;
	
	/**
	 * A single Path is reused and rewound before each stroke, so drawing allocates nothing.
	 */
	public final Path path;
	
	/**
	 * onDraw reads this without a null check, so it must never be null.
	 */
	public SegmentState state;
	
	public TrainPathSegmentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public TrainPathSegmentView(Context context) {
		this(context, null);
	}
	
	@SuppressWarnings("deprecation")
	public TrainPathSegmentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		linePaint = new Paint();
		linePaint.setDither(true);
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Style.STROKE);
		
		outerCirclePaint = new Paint();
		outerCirclePaint.setDither(true);
		outerCirclePaint.setAntiAlias(true);
		outerCirclePaint.setStyle(Style.FILL);

		innerCirclePaint = new Paint();
		innerCirclePaint.setDither(true);
		innerCirclePaint.setAntiAlias(true);
		innerCirclePaint.setStyle(Style.FILL);
		
		path = new Path();

		outerRadius = AppUtils.dpToPx(context,7);
		innerRadius = AppUtils.dpToPx(context,5);

		outerRadiusAlt = AppUtils.dpToPx(context,5);
		innerRadiusAlt = AppUtils.dpToPx(context,3.5f);

		strokeWidth = AppUtils.dpToPx(context,6);
		altStrokeWidth = AppUtils.dpToPx(context,5);

		extraOffset = AppUtils.dpToPx(context,8.2f) * context.getResources().getConfiguration().fontScale;
		
		// This default has type 3 everywhere, so onDraw draws nothing until setState supplies
		// another state.
		state = new SegmentState(3, 0xFFFF0000);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Context context = getContext();
		
		float width = getWidth();
		float height = getHeight();
		
		float centerY;
		
		float x = width / 2f;
		// This overlap makes the top line end 1 dp (font-scaled) below the circle centre and the
		// bottom line start 1 dp above it, so the halves meet without a gap.
		float extraPadding = AppUtils.dpToPx(context, 1) * context.getResources().getConfiguration().fontScale;
		
		// Types 2 and 5 place the circle higher: at font scale 1 its centre sits 7.2 dp down
		// rather than 11.2 dp, plus 8.2 dp more when offsetEnabled is set.
		if (state.type == 2 || state.type == 5) {
			centerY = AppUtils.dpToPx(context, 7.2f) * context.getResources().getConfiguration().fontScale;
		} else {
			centerY = AppUtils.dpToPx(context, 11.2f) * context.getResources().getConfiguration().fontScale;
		}
		
		if (state.offsetEnabled) {
			centerY += extraOffset;
		}
		
		switch(state.type) {
		case 0:
			// line only below the circle
			linePaint.setColor(state.bottomColor);
			linePaint.setStrokeWidth(strokeWidth);
			
			path.rewind();
			path.moveTo(x, centerY);
			// Case 0 runs the line from the circle centre down to the bottom edge; topType,
			// bottomType and the colour splits are not used here.
			path.lineTo(x, height);
			
			canvas.drawPath(path, linePaint);
			
			outerCirclePaint.setColor(state.circleColor);
			canvas.drawCircle(x, centerY, outerRadius, outerCirclePaint);
			
			// The type is 0 in this case, so the inner circle always gets -1 and never
			// innerCircleColor.
			innerCirclePaint.setColor(state.type == 0 ? -1 : state.innerCircleColor);
			canvas.drawCircle(x, centerY, innerRadius, innerCirclePaint);
			break;
			
		case 1:
		case 2:
			// line only above the circle
			linePaint.setColor(state.topColor);
			linePaint.setStrokeWidth(strokeWidth);
			
			path.rewind();
			path.moveTo(x, centerY);
			// Cases 1 and 2 run the line from the centre up to the top edge.
			path.lineTo(x, 0);
			
			canvas.drawPath(path, linePaint);
			
			outerCirclePaint.setColor(state.circleColor);
			canvas.drawCircle(x, centerY, outerRadius, outerCirclePaint);
			
			// Both circles use circleColor here, so the marker appears as one solid disc.
			innerCirclePaint.setColor(state.circleColor);
			canvas.drawCircle(x, centerY, innerRadius, innerCirclePaint);
			break;
			
		case 3:
		case 4:
		case 5:
		case 6:
			// lines above and below; type 3 draws nothing, type 6 uses the smaller sizes
			int topType = state.topType;
			
			// A half whose own type is 3 is skipped; with type 3 the circle is skipped too, so a
			// state of all 3s draws nothing.
			if (topType != 3) {
				
				float currentStrockeWidth = (topType == 6) ? altStrokeWidth : strokeWidth;
		    	linePaint.setStrokeWidth(currentStrockeWidth);
		    	
		    	Double fraction = state.topFraction;
		    	Integer altColor = state.topAltColor;
		    	
		    	// A half is split into two colours only when both its fraction and its alt colour
		    	// are set; with just one of them, the single-colour branch runs.
		    	if (fraction != null && altColor != null) {
		    		float y = centerY + extraPadding;
		    		// The alt colour fills the upper part: with y = 30 and a fraction of 0.4, 0–12
		    		// is drawn in topAltColor and 12–30 in topColor.
		    		float line = (float) (y * fraction.doubleValue());
		    		
					linePaint.setColor(state.topAltColor.intValue());
					
					path.rewind();
					path.moveTo(x, 0);
					path.lineTo(x, line);
					
					canvas.drawPath(path, linePaint);
					
					linePaint.setColor(state.topColor);

					path.rewind();
					path.moveTo(x, line);
					path.lineTo(x, y);
					
					canvas.drawPath(path, linePaint);
					
		    	} else {
		    		linePaint.setColor(state.topColor);
		    		
		    		path.rewind();
		    		path.moveTo(x, centerY + extraPadding);
		    		path.lineTo(x, 0);
		    		
		    		canvas.drawPath(path, linePaint);
				}
			}
			
			int bottomType = state.bottomType;
			
			if (bottomType != 3) {
				
				float currentStrockeWidth = (bottomType == 6) ? altStrokeWidth : strokeWidth;
		    	linePaint.setStrokeWidth(currentStrockeWidth);
		    	
		    	Double fraction = state.bottomFraction;
		    	Integer altColor = state.bottomAltColor;
		    	
		    	if (fraction != null && altColor != null) {
		    		
		    		float y = centerY - extraPadding;
		    		// The split point is measured down from y across the remaining height: with
		    		// centerY 30, extraPadding 1, height 100 and fraction 0.5, the line is 0.5 ×
		    		// 69 + 29 = 63.5. So 29–63.5 is drawn in bottomColor and 63.5–100 in
		    		// bottomAltColor.
		    		float line = (float) (fraction.doubleValue() * (height - centerY - extraPadding) + y);
		    		
					linePaint.setColor(state.bottomColor);

					path.rewind();
					path.moveTo(x, y);
					path.lineTo(x, line);
					
					canvas.drawPath(path, linePaint);
					
					linePaint.setColor(state.bottomAltColor.intValue());
					
					path.rewind();
					path.moveTo(x, line);
					path.lineTo(x, height);
					
					canvas.drawPath(path, linePaint);
					
		    	} else {
		    		linePaint.setColor(state.bottomColor);
		    		
		    		path.rewind();
		    		path.moveTo(x, centerY - extraPadding);
		    		path.lineTo(x, height);
		    		
		    		canvas.drawPath(path, linePaint);
				}
			}
			
			// The circle is drawn after the lines so it covers their ends; type 3 leaves it out
			// and type 6 uses the smaller radii.
			if (state.type != 3) {
				outerCirclePaint.setColor(state.circleColor);
				canvas.drawCircle(x, centerY, (state.type == 6) ? outerRadiusAlt : outerRadius, outerCirclePaint);
				
				innerCirclePaint.setColor(state.innerCircleColor);
				canvas.drawCircle(x, centerY, (state.type == 6) ? innerRadiusAlt : innerRadius, innerCirclePaint);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Changes the view state and redraws only if it differs.
	 */
	public void setState(SegmentState state) {
		
		// equals ignores the alt colors and fractions, so they are compared here as well. The same
		// instance may have been changed in place, so it is always redrawn.
		if (this.state == state || !this.state.equals(state)
				|| !Objects.equals(this.state.topAltColor, state.topAltColor)
				|| !Objects.equals(this.state.topFraction, state.topFraction)
				|| !Objects.equals(this.state.bottomAltColor, state.bottomAltColor)
				|| !Objects.equals(this.state.bottomFraction, state.bottomFraction)) {
			// The passed instance itself is stored, not a copy, so any later in-place change to it
			// shows up on the next redraw.
			this.state = state;
			invalidate();		
		}
	}
	
	/**
	 * Describes what one segment draws. type chooses the branch in onDraw, topType and bottomType
	 * govern the halves for types 3 to 6, and each alt-colour and fraction pair can split a half
	 * into two colours. The four optional fields start as null, which means no split, and are left
	 * out of equals and hashCode.
	 */
	public static final class SegmentState {
		public final int type;
		public int topType;
		public int bottomType;
		public int topColor;
		public final int circleColor;
		public int bottomColor;
		public final int innerCircleColor;
		public final boolean offsetEnabled;
		
		public Integer topAltColor = null;
		public Double topFraction = null;
		
		public Integer bottomAltColor = null;
		public Double bottomFraction = null;
		
		/**
		 * Single-colour state: every part gets the same type and colour, with no offset and no
		 * split.
		 */
		public SegmentState(int type, int color) {
			
			this.type = type;
			
			topType = type;
			bottomType = type;
			topColor = color;
			circleColor = color;
			bottomColor = color;
			innerCircleColor = color;
			offsetEnabled = false;
		}
		
		public SegmentState(int type, int topType, int bottomType, int topColor, int circleColor, int bottomColor, int innerCircleColor, boolean offsetEnabled) {
			this.type = type;
			this.topType = topType;
			this.bottomType = bottomType;
			this.topColor = topColor;
			this.circleColor = circleColor;
			this.bottomColor = bottomColor;
			this.innerCircleColor = innerCircleColor;
			this.offsetEnabled = offsetEnabled;
		}
		
		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			
			if (!(o instanceof SegmentState)) {
				return false;
			}
			
			SegmentState other = (SegmentState) o;
			
			// Only the eight constructor fields are compared; setState checks the alt colours and
			// fractions separately.
			return 	type == other.type &&
					topType == other.topType &&
					bottomType == other.bottomType &&
					topColor == other.topColor &&
					circleColor == other.circleColor &&
					bottomColor == other.bottomColor &&
					innerCircleColor == other.innerCircleColor &&
					offsetEnabled == other.offsetEnabled;
		}
		
		@Override
		public int hashCode() {
			
			// Hashes the same fields that equals compares, so equal states have equal hash codes.
			return Objects.hash(type, topType, bottomType, topColor, circleColor, bottomColor, innerCircleColor, offsetEnabled);
		}
	}
}
