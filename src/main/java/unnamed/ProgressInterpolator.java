/*
 * Interpolates animation progress by delegating to whichever interpolator is current. The
 * constructor and animateTo both make the motion-profile interpolator current, so getInterpolation
 * and a() read it. animateTo configures that interpolator for a move between two positions.
 */
package unnamed;

public final class ProgressInterpolator extends er1 {

    public final MotionProfileInterpolator baseInterpolator;
    public DampedSpringInterpolator helper;
    /**
     * Current delegate for getInterpolation and a(); it starts as baseInterpolator.
     */
    public i23 interpolator;

    public ProgressInterpolator() {
        MotionProfileInterpolator motionProfileInterpolator = new MotionProfileInterpolator();
        motionProfileInterpolator.reverse = false;
        this.baseInterpolator = motionProfileInterpolator;
        this.interpolator = motionProfileInterpolator;
    }

    public final void animateTo(float from, float to, float velocity, float maxTime, float maxAcceleration, float maxVelocity) {
        MotionProfileInterpolator target = this.baseInterpolator;
        this.interpolator = target;
        target.startPosition = from;
        // A move toward a smaller value sets reverse and negates the velocity, while the distance
        // is always positive. From 1.0 to 0.25 with velocity 2 gives reverse true, delta 0.75 and
        // velocity -2.
        boolean z = from > to;
        target.reverse = z;
        if (z) {
            float delta = from - to;
            target.configure(-velocity, delta, maxAcceleration, maxVelocity, maxTime);
        } else {
            float delta = to - from;
            target.configure(velocity, delta, maxAcceleration, maxVelocity, maxTime);
        }
    }

    @Override
    public final float getInterpolation(float t) {
        i23 v = this.interpolator;
        return v.getInterpolation(t);
    }

    @Override
    public final float a() {
        return this.interpolator.b();
    }
}
