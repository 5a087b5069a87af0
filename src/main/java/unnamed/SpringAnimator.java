/*
 * Moves a damped spring toward finalPosition using the closed-form solution for the elapsed time,
 * starting from the given position and velocity. The damping ratio selects the over-damped,
 * critical or under-damped formula. Roots or the damped frequency are computed once, on the first
 * update, and cached.
 */
package unnamed;

/**
 * A single dimensional spring damping simulation.
 */
public final class SpringAnimator {
    /**
     * About 38.73. With the default ratio of 0.5 the spring is under-damped, with damped frequency
     * 38.73 * sqrt(0.75), about 33.54.
     */
    public double naturalFrequency = Math.sqrt(1500);
    public double dampingRatio = 0.5;

    /**
     * MAX_VALUE means unset, and update returns null until a real value is given.
     */
    public double finalPosition = Double.MAX_VALUE;

    // Workspace variables
    public boolean initialized = false;
    public double root1;
    public double root2;
    public double dampedFrequency;
    public double velocityScratch;
    public double positionScratch;

	/**
	 * The same object is filled and returned on every call, so callers must copy its values before
	 * the next update.
	 */
	public final PhysicsAnimation.MotionState result = new PhysicsAnimation.MotionState();

    public SpringAnimator(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public SpringAnimator() {
    }

    /**
     * Updates the state of the animation.
     *
	 * @param currentPosition current position of the spring
	 * @param initialVelocity initial velocity of the spring
	 * @param dtMs time delta from the last update in milliseconds
     * @return position and velocity of this spring animation
     */
	public PhysicsAnimation.MotionState update(double currentPosition,
                                 double initialVelocity,
                                 long dtMs) {
        // The cached values are computed only once, so later changes to dampingRatio or
        // naturalFrequency do not update root1, root2 or dampedFrequency.
        if (!initialized) {
            if (finalPosition == Double.MAX_VALUE) {
                Logger2.logError("Error: Final position of the spring must be set before the animation " +
                        "starts");
                return null;
            }
            if (dampingRatio > 1) {
                // These are the two real roots of r^2 + 2*ratio*freq*r + freq^2 = 0.
                root1 = -dampingRatio * naturalFrequency + naturalFrequency * Math.sqrt((dampingRatio * dampingRatio - 1));
                root2 = -dampingRatio * naturalFrequency - naturalFrequency * Math.sqrt((dampingRatio * dampingRatio - 1));
            } else if (dampingRatio >= 0 && dampingRatio < 1) {
                dampedFrequency = naturalFrequency * Math.sqrt(1 - dampingRatio * dampingRatio);
            }
            initialized = true;
        }

        // Milliseconds are converted to seconds, e.g. 16 ms becomes 0.016.
        double dt = dtMs / 1000d;
        // The formulas work in displacement from the rest position, which is added back at the
        // end.
        double x0 = currentPosition - finalPosition;
        double position;
        double velocity;
        if (dampingRatio > 1) {
            // Over damping
            double coeffY = (root2 * x0 - initialVelocity) / (root2 - root1);
            double coeffX = x0 - coeffY;
            position = (coeffX * Math.pow(Math.E, root2 * dt) + coeffY * Math.pow(
                    Math.E, root1 * dt));
            velocity = coeffX * root2 * Math.pow(Math.E, root2 * dt) + coeffY * root1 * Math.pow(
                    Math.E, root1 * dt);
        } else if (dampingRatio == 1) {
            // Critical damping
            double coeffX = x0;
            // This makes the velocity at dt = 0 equal the initial velocity.
            double coeffY = initialVelocity + naturalFrequency * x0;
            position = (coeffX + coeffY * dt) * Math.pow(Math.E, -naturalFrequency * dt);
            velocity = (-naturalFrequency) * (coeffX + coeffY * dt) * Math.pow(Math.E, -naturalFrequency * dt)
                    + coeffY * Math.pow(Math.E, -naturalFrequency * dt);
        } else {
            // Under damping
            double dampedFrequency = this.dampedFrequency;
            double coeffX = x0;
            // Chosen so the velocity at dt = 0 equals the initial velocity; the cosine term
            // carries x0.
            double coeffY = 1 / dampedFrequency * (initialVelocity + dampingRatio * naturalFrequency * x0);
            position = Math.pow(Math.E, -dampingRatio * naturalFrequency * dt) * (
                    coeffX * Math.cos(dampedFrequency * dt) + coeffY * Math.sin(dampedFrequency * dt));
            velocity = Math.pow(Math.E, -dampingRatio * naturalFrequency * dt)
                    * (
                    -dampedFrequency * coeffX * Math.sin(dampedFrequency * dt)
                            + dampedFrequency * coeffY * Math.cos(dampedFrequency * dt))
                    - naturalFrequency * dampingRatio * Math.pow(Math.E, -dampingRatio * naturalFrequency * dt)
                    * (coeffX * Math.cos(dampedFrequency * dt)
                    + coeffY * Math.sin(dampedFrequency * dt));
        }

		// The result is narrowed to float for MotionState.
		result.value = (float) (finalPosition + position);
		result.velocity = (float) velocity;

		return result;
    }
}
