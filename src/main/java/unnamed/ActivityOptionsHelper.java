/*
 * Static helpers that build ActivityOptions by passing their arguments straight to the matching
 * platform factory: a shared-element scene transition from one view or from several view and name
 * pairs, or a launch behind the current task.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.util.Pair;
import android.view.View;

public final class ActivityOptionsHelper {

    public static ActivityOptions sceneTransition(Activity activity, View sharedElement, String name) {
        return ActivityOptions.makeSceneTransitionAnimation(activity, sharedElement, name);
    }

    public static ActivityOptions launchTaskBehind() {
        return ActivityOptions.makeTaskLaunchBehind();
    }

    @SafeVarargs
    public static ActivityOptions sceneTransitionPairs(Activity activity, Pair<View, String>... sharedElements) {
        return ActivityOptions.makeSceneTransitionAnimation(activity, sharedElements);
    }
}
