/*
 * Constraint controller that reports work as constrained whenever the tracked boolean value is
 * false.
 */
package unnamed;

public final class ToggleFilter extends ConstraintController {
    @Override
    public final boolean isConstrained(Object value) {
        return !(Boolean) value;
    }

    public ToggleFilter(ConstraintTracker tracker) {
        super(tracker);
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.j.d;
    }
}
