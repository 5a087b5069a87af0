/*
 * Drives the indeterminate animation of a linear progress indicator that has two lines, each with
 * a head and a tail. One repeating ObjectAnimator sweeps the shared fraction from 0 to 1 every
 * 1800 ms. Each step goes through AnimationFractionProperty.set, which recomputes every segment's
 * start and end and asks the drawable to redraw. finishAnimation swaps the loop for a one-shot
 * animator that carries the fraction on to 1, and startAnimator must have run first for either
 * animator to exist.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Property;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;
import com.google.android.material.progressindicator.a$c;

import java.util.ArrayList;
import java.util.Iterator;

public final class LinearIndeterminateDelegate extends AnimatorController<ObjectAnimator> {
    public final LinearProgressIndicatorSpec spec;
    public final Interpolator[] interpolators;
    /**
     * These are two four-entry tables indexed by segment end: entry 2i serves the head of line i
     * and entry 2i+1 its tail. The set loop therefore stays in range only while animators holds at
     * most two entries.
     */
    public static final int[] lineStartOffsets = {533, 567, 850, 750};
    public static final int[] lineEndOffsets = {1267, 1000, 333, 0};

    public static final AnimationFractionProperty animationFraction = new AnimationFractionProperty();

    public ObjectAnimator indeterminateAnimator;

    public ObjectAnimator restartAnimator;

    public boolean restartPending;
    public float fraction;

    /**
     * This indexes into spec.c when restartPending is set, and resetSegments puts it back to 0.
     */
    public int segmentIndex = 0;

    public AnimationCallback animationCallback = null;

    // Moves both lines according to the animated fraction of one 1800 ms cycle.
    public static class AnimationFractionProperty extends Property {
        public AnimationFractionProperty() {
            super(Float.class, "animationFraction");
        }

        @Override // android.util.Property
        public final Object get(Object obj) {
            return Float.valueOf(((LinearIndeterminateDelegate) obj).fraction);
        }

        @Override // android.util.Property
        public final void set(Object obj, Object obj2) {
            LinearIndeterminateDelegate delegate = (LinearIndeterminateDelegate) obj;
            delegate.fraction = ((Float) obj2).floatValue();
            int playtime = (int) (delegate.fraction * 1800.0f);
            int i = 0;
            while (true) {
                ArrayList arrayList = delegate.animators;
                if (i < arrayList.size()) {
                    BaseRenderer.Bounds bounds = (BaseRenderer.Bounds) arrayList.get(i);
                    int[] iArr = LinearIndeterminateDelegate.lineEndOffsets;
                    int i2 = i * 2;
                    int i3 = iArr[i2];
                    int[] iArr2 = LinearIndeterminateDelegate.lineStartOffsets;
                    float startFraction = AnimatorController.getFractionInRange(playtime, i3, iArr2[i2]);
                    Interpolator[] interpolatorArr = delegate.interpolators;
                    Interpolator interpolator = interpolatorArr[i2];
                    // Each interpolated value is clamped to the range 0 to 1, so an overshooting
                    // interpolator cannot push an end below 0 or above 1.
                    bounds.start = MathHelper.clamp(interpolator.getInterpolation(startFraction), 0.0f, 1.0f);
                    int i4 = i2 + 1;
                    float endFraction = AnimatorController.getFractionInRange(playtime, iArr[i4], iArr2[i4]);
                    Interpolator interpolator2 = interpolatorArr[i4];
                    bounds.end = MathHelper.clamp(interpolator2.getInterpolation(endFraction), 0.0f, 1.0f);
                    i++;
                } else {
                    // A pending restart acts only after all ends are placed. It copies the spec.c
                    // entry at segmentIndex into every segment's count, then clears the flag so
                    // the copy happens once per request.
                    if (delegate.restartPending) {
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            ((BaseRenderer.Bounds) it.next()).count = delegate.spec.c[delegate.segmentIndex];
                        }
                        delegate.restartPending = false;
                    }
                    delegate.callback.invalidateSelf();
                    return;
                }
            }
        }
    }

    public LinearIndeterminateDelegate(Context context, LinearProgressIndicatorSpec linearProgressIndicatorSpec) {
        super(2);
        this.spec = linearProgressIndicatorSpec;
        this.interpolators = new Interpolator[]{AnimationUtils.loadInterpolator(context, R.interpolator.linear_indeterminate_line1_head_interpolator), AnimationUtils.loadInterpolator(context, R.interpolator.linear_indeterminate_line1_tail_interpolator), AnimationUtils.loadInterpolator(context, R.interpolator.linear_indeterminate_line2_head_interpolator), AnimationUtils.loadInterpolator(context, R.interpolator.linear_indeterminate_line2_tail_interpolator)};
    }

    @Override // unnamed.AnimatorController
    public final void cancelAnimator() {
        ObjectAnimator objectAnimator = this.indeterminateAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

    @Override // unnamed.AnimatorController
    public final void reset() {
        resetSegments();
    }

    @Override // unnamed.AnimatorController
    public final void setCompleteCallback(a$c callback) {
        this.animationCallback = callback;
    }

    @Override // unnamed.AnimatorController
    public final void finishAnimation() {
        ObjectAnimator objectAnimator = this.restartAnimator;
        // This returns without effect when startAnimator never created the finish animator or when
        // a finish is already running.
        if (objectAnimator == null || objectAnimator.isRunning()) {
            return;
        }
        cancelAnimator();
        if (this.callback.isVisible()) {
            // The finish runs from the current fraction to 1 in the time left in the cycle. For
            // example, at 0.25 it lasts (1 − 0.25) × 1800 = 1350 ms. When the drawable is not
            // visible, the loop is still cancelled but no finish starts.
            this.restartAnimator.setFloatValues(this.fraction, 1.0f);
            this.restartAnimator.setDuration((long) ((1.0f - this.fraction) * 1800.0f));
            this.restartAnimator.start();
        }
    }

    @Override // unnamed.AnimatorController
    public final void startAnimator() {
        if (this.indeterminateAnimator == null) {
            ObjectAnimator cycleAnimator = ObjectAnimator.ofFloat(this, animationFraction, 0.0f, 1.0f);
            this.indeterminateAnimator = cycleAnimator;
            cycleAnimator.setDuration(1800L);
            // A null interpolator makes ObjectAnimator run linearly, so the fraction tracks
            // elapsed time. A repeat count of -1 loops without end until the animator is
            // cancelled.
            this.indeterminateAnimator.setInterpolator(null);
            this.indeterminateAnimator.setRepeatCount(-1);
            this.indeterminateAnimator.addListener(new LinearCycleListener(this));
        }
        if (this.restartAnimator == null) {
            ObjectAnimator endAnimator = ObjectAnimator.ofFloat(this, animationFraction, 1.0f);
            this.restartAnimator = endAnimator;
            endAnimator.setDuration(1800L);
            this.restartAnimator.setInterpolator(null);
            this.restartAnimator.addListener(new LinearCompleteListener(this));
        }
        // Segments are reset before the loop starts, so the first frames use spec.c[0].
        resetSegments();
        this.indeterminateAnimator.start();
    }

    @Override // unnamed.AnimatorController
    public final void clearCompleteCallback() {
        this.animationCallback = null;
    }

    public final void resetSegments() {
        this.segmentIndex = 0;
        Iterator it = this.animators.iterator();
        while (it.hasNext()) {
            ((BaseRenderer.Bounds) it.next()).count = this.spec.c[0];
        }
    }
}
