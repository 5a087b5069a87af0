/*
 * Simulates a damped spring that moves position toward target. getInterpolation advances it to
 * each new time, and isAtRest checks whether it has settled. Position, velocity and lastTime
 * persist between calls, so each call integrates from the time of the previous one.
 */
package unnamed;

public final class DampedSpringInterpolator implements StoppableInterpolator {
    public double stiffness;
    public float mass;
    public double damping;
    public float threshold;
    public float position;
    public double target;
    public float velocity;
    /**
     * Bit 1 reflects the position back above 0 and bit 2 back below 1; zero disables both.
     */
    public int bounceFlags;
    public float lastTime;

    @Override
    public final boolean isAtRest() {
        double offsetTerm;
        double velocityTerm;
        offsetTerm = (double) this.position - this.target;
        offsetTerm = this.stiffness * offsetTerm * offsetTerm;
        velocityTerm = (double) this.velocity;
        velocityTerm = velocityTerm * velocityTerm * (double) this.mass;
        // Expresses the spring's energy as a distance, sqrt(x*x + m*v*v/k), and compares it with
        // threshold. With zero velocity this is just the distance to target.
        double length = Math.sqrt((offsetTerm + velocityTerm) / this.stiffness);
        return length <= this.threshold;
    }

    @Override
    public final float getVelocity() {
        return 0;
    }

    @Override
    public final float getInterpolation(float seconds) {
        double deltaTime = (double) (seconds - this.lastTime);
        // A repeated time returns the current position without stepping or updating lastTime.
        if (deltaTime == 0.0) {
            return this.position;
        }
        double stiffnessVal = this.stiffness;
        double dampingVal = this.damping;
        double deltaVelToPos = Math.sqrt(stiffnessVal / (double) this.mass);

        // The substep count comes from the natural frequency sqrt(k/m). Example: k = 100 and m = 1
        // give 10, and dt = 0.016 s gives 9/0.64 + 1, so 15 substeps of about 0.00107 s each.
        int s = (int) (9.0 / (deltaVelToPos * deltaTime * 4.0) + 1.0);

        double k = deltaTime / (double) s;

        for (int i = 0; i < s; i += 1) {

            double posRaw = this.position - this.target;
            double oldVelocity = (double) this.velocity;
            double acceleration = (-stiffnessVal * posRaw - dampingVal * oldVelocity) / (double) this.mass;
            // Midpoint step. The velocity at half the substep gives a mid-step position, and that
            // position's acceleration sets the velocity change. Position then advances by the
            // average of the old and new velocity.
            double tmp = acceleration * k / 2.0 + oldVelocity;

            double posRaw2 = -(k * tmp / 2.0 + this.position - this.target) * stiffnessVal - tmp * dampingVal;
            double deltaVelocity = posRaw2 / (double) this.mass * k;
            this.velocity = (float) (oldVelocity + deltaVelocity);
            this.position = (float) ((deltaVelocity / 2.0 + oldVelocity) * k + this.position);
            if (this.bounceFlags > 0) {
                if (this.position < 0.0f) {
                    if ((this.bounceFlags & 1) == 1) {
                        this.position = -this.position;
                        this.velocity = -this.velocity;
                    }
                }
                if (this.position > 1.0f) {
                    if ((this.bounceFlags & 0x2) == 2) {
                        // Mirrors the overshoot back inside and reverses the velocity. Example:
                        // 1.2 becomes 0.8.
                        this.position = 2.0f - this.position;
                        this.velocity = -this.velocity;
                    }
                }
            }
        }
        this.lastTime = seconds;


        return position;
    }
}
