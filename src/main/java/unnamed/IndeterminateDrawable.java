/*
 * Draws an indeterminate progress indicator whose moving segments come from animatorDelegate and
 * are painted by drawingDelegate. setVisible decides whether the animator runs, and draw reads its
 * current segment list each frame to paint the track, the gaps between segments and the ticks.
 * When the system animator duration scale is zero and a fallback drawable is set, both visibility
 * and drawing are handed to that fallback. The constructor registers this drawable as the
 * animator's callback.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;

/**
 * Draws an indeterminate progress indicator.
 *
 * @param <S> The type of progress indicator spec.
 */
public final class IndeterminateDrawable<S extends ProgressSpec> extends AnimatedVisibilityDrawable {
  /**
   * Used only while isSystemAnimationDisabled is true; when null, the animated path is drawn even
   * with animations off.
   */
  public FallbackDrawable fallbackDrawable;

  @Override
  public boolean setVisible(boolean visible, boolean restart, boolean animate) {
    boolean changed = super.setVisible(visible, restart, animate);

    // The fallback's result replaces the value from super.setVisible.
    if (isSystemAnimationDisabled() && fallbackDrawable != null) {
      return fallbackDrawable.setVisible(visible, restart);
    }

    // A stopped drawable has its animator cancelled at once, so no leftover animation runs before
    // it may be started again below.
    if (!isRunning()) {
      animatorDelegate.cancelAnimatorImmediately();
    }

    // Starts when becoming visible with animate set; on API 22 and older it also starts without
    // animate, unless system animations are off.
    if (visible && (animate || Build.VERSION.SDK_INT <= 22 && !isSystemAnimationDisabled())) {
      animatorDelegate.start();
    }
    return changed;
  }

  @Override
  public void draw(Canvas canvas) {
    Rect rect = new Rect();
    // getClipBounds returns false when the clip region is empty, which also ends drawing here.
    if (getBounds().isEmpty() || !isVisible() || !canvas.getClipBounds(rect)) {
      // Escape if bounds are empty, clip bounds are empty, or we are not visible.
      return;
    }

    if (isSystemAnimationDisabled()) {
      Drawable fallback = fallbackDrawable;
      if (fallback != null) {
        fallback.setBounds(getBounds());
        ((DrawableTintHelper.DrawableTintApi) null).applyTint(fallbackDrawable, spec.colors[0]);
        fallbackDrawable.draw(canvas);
        return;
      }
    }

    // Paired with canvas.restore at the end, so canvas state changed by the renderer does not
    // leak.
    canvas.save();

    Rect bounds = getBounds();
    // getProgress is passed to drawTrack as a multiplier, together with whether a show or hide
    // animation is currently running.
    float canvasMultiplier = getProgress();
    ValueAnimator showAnimator = this.showAnimator;
    boolean isShowing = showAnimator != null && showAnimator.isRunning();
    ValueAnimator hideAnimator = this.hideAnimator;
    boolean isHiding = hideAnimator != null && hideAnimator.isRunning();

    drawingDelegate.spec.validateSpec();
    drawingDelegate.drawTrack(canvas, bounds, canvasMultiplier, isShowing, isHiding);

    int gap = spec.gap;
    int thickness = trackThickness;
    Paint paint = this.paint;

    // Without a gap the track is a single segment covering the whole range from 0 to 1.
    if (gap == 0) {
      drawingDelegate.drawSegment(
          canvas, paint, /* activeStart= */ 0, /* activeEnd= */ 1, spec.color, thickness, 0);
    } else {
      // With a gap, the track is drawn only outside the animated segments; segments must not be
      // empty or get(0) throws.
      BaseRenderer.Bounds firstAnimationSegment = (BaseRenderer.Bounds) animatorDelegate.segments.get(0);
      BaseRenderer.Bounds lastAnimationSegment = (BaseRenderer.Bounds) CryptoUtils.getFromEnd(animatorDelegate.segments, 1);
      // A linear renderer gets two pieces, from 0 to the first segment's start and from the last
      // segment's end to 1. Other renderers get one piece that wraps past 1, e.g. last end 0.8 and
      // first start 0.1 draw from 0.8 to 1.1.
      if (drawingDelegate instanceof LinearRenderer) {
        drawingDelegate.drawSegment(
            canvas,
            paint,
            /* activeStart= */ 0,
            /* activeEnd= */ firstAnimationSegment.start,
            spec.color,
            thickness,
            gap);
        drawingDelegate.drawSegment(
            canvas,
            paint,
            /* activeStart= */ lastAnimationSegment.end,
            /* activeEnd= */ 1,
            spec.color,
            thickness,
            gap);
      } else {
        // Zeroing the local thickness also makes the gap pieces drawn in the loop below use
        // thickness 0 for non-linear renderers.
        thickness = 0;
        drawingDelegate.drawSegment(
            canvas,
            paint,
            /* activeStart= */ lastAnimationSegment.end,
            /* activeEnd= */ firstAnimationSegment.start + 1,
            spec.color,
            /* trackThickness= */ 0,
            gap);
      }
    }

    // Draw every segment, and the track in the gap between each segment and the one before it.
    for (int i = 0; i < animatorDelegate.segments.size(); i++) {
      BaseRenderer.Bounds segment = (BaseRenderer.Bounds) animatorDelegate.segments.get(i);
      // Ticks always use the field trackThickness, not the local value that may have been zeroed.
      drawingDelegate.drawTicks(canvas, paint, segment, trackThickness);

      // Gaps are drawn only from the second segment on.
      if (i > 0 && gap > 0) {
        BaseRenderer.Bounds previousSegment = (BaseRenderer.Bounds) animatorDelegate.segments.get(i - 1);
        drawingDelegate.drawSegment(
            canvas,
            paint,
            /* activeStart= */ previousSegment.end,
            /* activeEnd= */ segment.start,
            spec.color,
            thickness,
            gap);
      }
    }

    canvas.restore();
  }

  /**
   * Returns whether the system-wide animation is disabled.
   */
  public boolean isSystemAnimationDisabled() {
    // The setting is read only when durationScaleProvider is set; a missing setting counts as 1,
    // so only an exact 0 disables animation.
    return durationScaleProvider != null &&
        Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) == 0;
  }

  @Override
  public int getIntrinsicHeight() {
    // The intrinsic height and width come from the renderer's tick count and maximum value.
    return drawingDelegate.getTickCount();
  }

  @Override
  public int getIntrinsicWidth() {
    return drawingDelegate.getMaxValue();
  }

  public final BaseRenderer<S> drawingDelegate;
  public AnimatorController<ObjectAnimator> animatorDelegate;

  public IndeterminateDrawable(Context context, ProgressSpec spec, BaseRenderer<S> drawingDelegate, AnimatorController<ObjectAnimator> animatorDelegate) {
    super(context, spec);
    this.drawingDelegate = drawingDelegate;
    this.animatorDelegate = animatorDelegate;
    // The animator reaches this drawable through this callback field.
    animatorDelegate.callback = this;
  }
}
