/*
 * Maps elapsed time to a position along a one-dimensional motion profile of up to three segments
 * whose velocity changes linearly. configure picks the segments from a start velocity, distance,
 * acceleration, speed cap and time limit. getInterpolation then returns startPosition plus or
 * minus the distance covered and records the time, which getVelocity and isStopped read
 * afterwards. configure writes neither startPosition nor reverse, so callers set them. Fields a
 * phase doesn't use keep earlier values, but readers only consult those of the current phase.
 */
package unnamed;

public final class MotionProfileInterpolator implements StoppableInterpolator {
    public float accelDistance;
    public float accelEndTime;
    public float cruiseEndTime;
    public float currentTime;
    public float decelDuration;
    public float finalPosition;
    public int phase;
    public boolean reverse;
    public float startPosition;
    public float startVelocity;
    public float targetDistance;
    public float midVelocity;
    public float maxVelocity;

    @Override
    public final boolean isStopped() {
        // The end time is the profile's total length: segment one for phase 1, plus segment two
        // for phase 2, plus decelDuration for phase 3.
        float endTime = this.phase == 1 ? this.accelEndTime : this.accelEndTime + this.cruiseEndTime + (this.phase == 3 ? this.decelDuration : 0.0f);
        return getVelocity() < 1.0E-5f && this.currentTime >= endTime - 1.0E-5f;
    }

    @Override
    public final float getVelocity() {
        // Uses the time stored by the last getInterpolation call, negated when the motion runs
        // backwards.
        if (this.reverse) {
            return -positionAt(this.currentTime);
        }
        return positionAt(this.currentTime);
    }

    /**
     * Returns the velocity, not a position, at a time. It interpolates start→mid over segment one,
     * mid→max over segment two and max→0 over decelDuration, and gives 0 past the last segment of
     * the phase.
     */
    public final float positionAt(float time) {
        float accelEnd = this.accelEndTime;
        if (time <= accelEnd) {
            return (((this.midVelocity - this.startVelocity) * time) / accelEnd) + this.startVelocity;
        }
        int currentPhase = this.phase;
        if (currentPhase == 1) {
            return 0.0f;
        }
        float cruiseTime = time - accelEnd;
        float cruiseEnd = this.cruiseEndTime;
        if (cruiseTime < cruiseEnd) {
            return (((this.maxVelocity - this.midVelocity) * cruiseTime) / cruiseEnd) + this.midVelocity;
        }
        if (currentPhase == 2) {
            return 0.0f;
        }
        float decelTime = cruiseTime - cruiseEnd;
        float decel = this.decelDuration;
        return decelTime < decel ? this.maxVelocity - ((decelTime * this.maxVelocity) / decel) : 0.0f;
    }

    public final void configure(float velocity, float distance, float maxAcceleration, float maxSpeed, float maxTime) {
        // A zero velocity is nudged to 1e-4 because the positive branches divide by velocity.
        if (velocity == 0.0f) {
            velocity = 1.0E-4f;
        }
        this.startVelocity = velocity;
        // stopTime and stopDistance are the time and distance needed to brake from velocity to 0
        // at maxAcceleration (v²/2a).
        float stopTime = velocity / maxAcceleration;
        float stopDistance = (stopTime * velocity) / 2.0f;
        if (velocity < 0.0f) {
            // Moving away from the target: peak = sqrt(a·d + v²/2) is the top speed reached when
            // accelerating and then braking over the full distance.
            float peak = (float) Math.sqrt((distance - ((((-velocity) / maxAcceleration) * velocity) / 2.0f)) * maxAcceleration);
            // The peak is below the cap: accelerate to the peak, then brake to 0 (maxVelocity 0
            // ends segment two at rest).
            if (peak < maxSpeed) {
                this.phase = 2;
                this.startVelocity = velocity;
                this.midVelocity = peak;
                this.maxVelocity = 0.0f;
                float accelTime = (peak - velocity) / maxAcceleration;
                this.accelEndTime = accelTime;
                this.cruiseEndTime = peak / maxAcceleration;
                this.accelDistance = ((velocity + peak) * accelTime) / 2.0f;
                this.targetDistance = distance;
                this.finalPosition = distance;
                return;
            }
            // The peak would exceed maxSpeed: accelerate to maxSpeed, cruise at it (mid equals
            // max), then brake; the cruise time is whatever distance the ramps leave, divided by
            // maxSpeed.
            this.phase = 3;
            this.startVelocity = velocity;
            this.midVelocity = maxSpeed;
            this.maxVelocity = maxSpeed;
            float accelTime = (maxSpeed - velocity) / maxAcceleration;
            this.accelEndTime = accelTime;
            float decelTime = maxSpeed / maxAcceleration;
            this.decelDuration = decelTime;
            float accelDist = ((velocity + maxSpeed) * accelTime) / 2.0f;
            float decelDist = (decelTime * maxSpeed) / 2.0f;
            this.cruiseEndTime = ((distance - accelDist) - decelDist) / maxSpeed;
            this.accelDistance = accelDist;
            this.targetDistance = distance - decelDist;
            this.finalPosition = distance;
            return;
        }
        // Braking alone covers the distance: a single ramp from velocity to 0 lasting 2d/v, whose
        // average speed v/2 covers exactly d.
        if (stopDistance >= distance) {
            this.phase = 1;
            this.startVelocity = velocity;
            this.midVelocity = 0.0f;
            this.accelDistance = distance;
            this.accelEndTime = (2.0f * distance) / velocity;
            return;
        }
        float remaining = distance - stopDistance;
        float coastTime = remaining / velocity;
        // Example: v=2, d=10, a=1, maxTime=100 gives stopTime 2 and stopDistance 2, then remaining
        // 8 and coastTime 4. Since 6 < 100, it coasts at 2 for 4 units (8), then brakes for 2 (2),
        // totalling 10.
        if (coastTime + stopTime < maxTime) {
            this.phase = 2;
            this.startVelocity = velocity;
            this.midVelocity = velocity;
            this.maxVelocity = 0.0f;
            this.accelDistance = remaining;
            this.targetDistance = distance;
            this.accelEndTime = coastTime;
            this.cruiseEndTime = stopTime;
            return;
        }
        // Too slow for maxTime: the peak solves (2p² − v²)/2a = d. With v=2, d=10, a=1 that gives
        // p = sqrt(12) ≈ 3.46, a ramp of 1.46 and a brake of 3.46.
        float peak = (float) Math.sqrt((velocity * velocity) / 2.0f + maxAcceleration * distance);
        float rampTime = (peak - velocity) / maxAcceleration;
        this.accelEndTime = rampTime;
        float brakeTime = peak / maxAcceleration;
        this.cruiseEndTime = brakeTime;
        if (peak < maxSpeed) {
            this.phase = 2;
            this.startVelocity = velocity;
            this.midVelocity = peak;
            this.maxVelocity = 0.0f;
            this.accelEndTime = rampTime;
            this.cruiseEndTime = brakeTime;
            this.accelDistance = ((velocity + peak) * rampTime) / 2.0f;
            this.targetDistance = distance;
            return;
        }
        // Example with maxSpeed 3: accelTime 1, accelDist 2.5, decelDuration 3, decelDist 4.5,
        // cruiseEndTime (10−2.5−4.5)/3 = 1, targetDistance 5.5, finalPosition 10.
        this.phase = 3;
        this.startVelocity = velocity;
        this.midVelocity = maxSpeed;
        this.maxVelocity = maxSpeed;
        float accelTime = (maxSpeed - velocity) / maxAcceleration;
        this.accelEndTime = accelTime;
        float decelTime = maxSpeed / maxAcceleration;
        this.decelDuration = decelTime;
        float accelDist = ((velocity + maxSpeed) * accelTime) / 2.0f;
        float decelDist = (decelTime * maxSpeed) / 2.0f;
        this.cruiseEndTime = ((distance - accelDist) - decelDist) / maxSpeed;
        this.accelDistance = accelDist;
        this.targetDistance = distance - decelDist;
        this.finalPosition = distance;
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float time) {
        float position;
        float accelEnd = this.accelEndTime;
        // Each segment integrates its linear velocity, v0·t + (v1−v0)·t²/(2T), on top of the
        // distance reached at its start.
        if (time <= accelEnd) {
            float start = this.startVelocity;
            position = (((this.midVelocity - start) * time) * time) / (accelEnd * 2.0f) + (start * time);
        } else {
            int currentPhase = this.phase;
            if (currentPhase == 1) {
                position = this.accelDistance;
            } else {
                float cruiseTime = time - accelEnd;
                float cruiseEnd = this.cruiseEndTime;
                if (cruiseTime < cruiseEnd) {
                    float reached = this.accelDistance;
                    float mid = this.midVelocity;
                    position = (((this.maxVelocity - mid) * cruiseTime) * cruiseTime) / (cruiseEnd * 2.0f) + ((mid * cruiseTime) + reached);
                } else if (currentPhase == 2) {
                    position = this.targetDistance;
                } else {
                    float decelTime = cruiseTime - cruiseEnd;
                    float decel = this.decelDuration;
                    // Braking from maxVelocity to 0 over decel, starting from targetDistance; past
                    // it the position holds at finalPosition.
                    if (decelTime <= decel) {
                        float travelled = this.maxVelocity * decelTime;
                        position = (this.targetDistance + travelled) - ((travelled * decelTime) / (decel * 2.0f));
                    } else {
                        position = this.finalPosition;
                    }
                }
            }
        }
        // Recording the time here is what lets getVelocity and isStopped describe the last sampled
        // point.
        this.currentTime = time;
        return this.reverse ? this.startPosition - position : this.startPosition + position;
    }
}
