/*
 * Orders activity transitions by activity type and then by transition type, both ascending, so two
 * transitions with the same pair of types compare as 0.
 */
package unnamed;

import com.google.android.gms.location.ActivityTransition;

import java.util.Comparator;

public final class ActivityTransitionComparator implements Comparator<ActivityTransition> {
    @Override
    public final int compare(ActivityTransition activityTransition, ActivityTransition activityTransition2) {
        // Both arguments are checked for null before any field is read.
        Preconditions.checkNotNull(activityTransition);
        Preconditions.checkNotNull(activityTransition2);
        // Activity type decides first; for example, activity types 3 and 7 give -1 whatever the
        // transition types are.
        if (activityTransition.getActivityType() != activityTransition2.getActivityType()) {
            return activityTransition.getActivityType() < activityTransition2.getActivityType() ? -1 : 1;
        } else {
            if (activityTransition.getTransitionType() == activityTransition2.getTransitionType()) {
                return 0;
            }
            return activityTransition.getTransitionType() < activityTransition2.getTransitionType() ? -1 : 1;
        }
    }
}
