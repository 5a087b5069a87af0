/*
 * Draws a shape with a centered text label, shifted sideways so that it stays inside the visible
 * window frame around its anchor. A layout listener records the anchor's screen x and the window
 * frame. computeHorizontalOffset combines these with the current bounds to pick the shift. draw
 * applies that shift to the canvas, and createArrowShape applies it, negated and clamped, to the
 * bottom edge when the bounds change.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;

public final class TooltipDrawable extends ElevationDrawable implements TextWidthMeasurer.TextMeasureListener {
    public final Context context;
    public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    public final TextWidthMeasurer textHelper =
            new TextWidthMeasurer(this);
    /**
     * Until this fires, anchorScreenX stays 0 and windowFrame stays empty.
     */
    public final View.OnLayoutChangeListener layoutListener =
            new View.OnLayoutChangeListener() {
                @Override
                public final void onLayoutChange(
                        View view,
                        int left,
                        int top,
                        int right,
                        int bottom,
                        int oldLeft,
                        int oldTop,
                        int oldRight,
                        int oldBottom) {
                    int[] coordinates = new int[2];
                    view.getLocationOnScreen(coordinates);
                    anchorScreenX = coordinates[0];
                    view.getWindowVisibleDisplayFrame(windowFrame);
                }
            };

    public final Rect windowFrame = new Rect();
    public int minWidth;
    public int minHeight;
    public int cornerRadius;
    public CharSequence text;
    public int horizontalPadding;
    public boolean shapeFollowsBounds;
    public int edgeMargin;
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public float scalePivotY = 0.5F;
    public int anchorScreenX;
    /**
     * Multiplied by 255 for the text paint, so 0.5 gives 127; it is applied only when the text
     * helper has a font.
     */
    public float alpha = 1.0F;

    public TooltipDrawable(Context context, int resId) {
        super(context, null, 0, resId);
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        textHelper.paint.density = density;
        // Center alignment makes the x passed to drawText the middle of the label.
        textHelper.paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Saved so that the scale and translate below are undone by restoreToCount at the end.
        int count = canvas.save();
        float translationX = this.computeHorizontalOffset();
        double diagonalOffset = Math.sqrt(2.0D);
        // Moves the drawing up by sqrt(2)·r − r, which for cornerRadius 10 is about 4.14 pixels.
        float translationY = (float)(-(diagonalOffset * (double)this.cornerRadius - (double)this.cornerRadius));
        canvas.scale(this.scaleX, this.scaleY, this.getBounds().left + this.getBounds().width() * 0.5F, this.getBounds().top + this.getBounds().height() * this.scalePivotY);
        canvas.translate(translationX, translationY);
        super.draw(canvas);
        float centerY;
        int baseline;
        float centerX;
        if (this.text != null) {
            Rect bounds = this.getBounds();
            centerY = (float)bounds.centerY();
            TextWidthMeasurer helper = this.textHelper;
            TextPaint paint = helper.paint;
            Paint.FontMetrics metrics = this.fontMetrics;
            paint.getFontMetrics(metrics);
            // Centers the text vertically: with centerY 50, ascent −20 and descent 5, the baseline
            // is 50 − (−15)/2 = 57.5, cut to 57.
            baseline = (int)(centerY - (metrics.ascent + metrics.descent) / (float)2);
            if (helper.font != null) {
                paint.drawableState = this.getState();
                FontAppearance font = helper.font;
                Context fontContext = this.context;
                TextPaint helperPaint = helper.paint;
                font.updateDrawState(fontContext, helperPaint, helper.callback);
                paint.setAlpha((int)(this.alpha * (float)255));
            }

            CharSequence label = this.text;
            centerX = (float)bounds.centerX();
            TextPaint textPaint = this.textHelper.paint;
            canvas.drawText(label, 0, label.length(), centerX, (float)baseline, (Paint)textPaint);
        }

        canvas.restoreToCount(count);
    }

    @Override
    public final int getIntrinsicHeight() {
        float textHeight = this.textHelper.paint.getTextSize();
        return (int)Math.max(textHeight, (float)this.minHeight);
    }

    @Override
    public final int getIntrinsicWidth() {
        CharSequence seq = this.text;
        float textWidth = 0.0F + (seq == null ? 0.0F : this.textHelper.getTextWidth(seq.toString()));
        float padding = this.horizontalPadding;
        // For example, padding 8 on each side plus text width 40 gives 56, which is above a
        // minWidth of 48.
        return (int)Math.max(padding * (float)2 + textWidth, (float)this.minWidth);
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The bottom edge is rebuilt only when shapeFollowsBounds is set, because its offset
        // depends on the new bounds.
        if (this.shapeFollowsBounds) {
            CornerShapeModel.Builder builder = this.drawableState.shapeAppearanceModel.toBuilder();
            builder.bottomEdge = this.createArrowShape();
            this.setShapeAppearanceModel(builder.build());
        }
    }

    public final float computeHorizontalOffset() {
        // Negative when the shape would cross the right edge minus the margin: window right 1080,
        // bounds right 200, anchor 900 and margin 16 give −36, a shift of 36 to the left.
        int rightOverflow = this.windowFrame.right - this.getBounds().right - anchorScreenX - this.edgeMargin;
        int offset;
        if (rightOverflow < 0) {
            offset = this.windowFrame.right - this.getBounds().right - anchorScreenX - this.edgeMargin;
        } else {
            // Otherwise, a positive value here means the shape crosses the left edge: window left
            // 0, bounds left 0, anchor 10 and margin 16 give 6, a shift of 6 to the right. If
            // neither edge is crossed, there is no shift.
            if (this.windowFrame.left - this.getBounds().left - anchorScreenX + this.edgeMargin <= 0) {
                return 0.0F;
            }

            offset = this.windowFrame.left - this.getBounds().left - anchorScreenX + this.edgeMargin;
        }

        return (float)offset;
    }

    public final OffsetEdgeTreatment createArrowShape() {
        float computedOffset = this.computeHorizontalOffset();
        double diagonalOffset = Math.sqrt(2.0D);
        // Half of the width left after the corner term: width 100 and radius 10 give (100 −
        // 14.14)/2 ≈ 42.93.
        float maximumRadius = (float)((double)this.getBounds().width() - diagonalOffset * (double)this.cornerRadius) / (float)2;
        // The edge is moved opposite to the body's shift and kept within plus or minus that limit.
        float clampedOffset = Math.min(Math.max(-computedOffset, -maximumRadius), maximumRadius);
        return new OffsetEdgeTreatment(new MarkerEdge(this.cornerRadius), clampedOffset);
    }
}
