/*
 * Callback for a task whose result is a review info object: only on success, and only while the
 * activity is not finishing, it passes the activity and that result to the stored manager and
 * attaches a listener built from the stored preferences to the flow task that comes back.
 */
package unnamed;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

public final class InAppReviewListener implements EventListener3 {

    public final Activity activity;
    public final com.google.android.play.core.review.b reviewManager;
    public final AppPreferences callback;

    public InAppReviewListener(Activity activity, com.google.android.play.core.review.b reviewManager, AppPreferences appPreferences) {
        this.activity = activity;
        this.reviewManager = reviewManager;
        this.callback = appPreferences;
    }

    @Override
    public final void onComplete(PendingTask task) {
        if (task.isSuccessful()) {
            final Activity activity = this.activity;
            if (!activity.isFinishing()) {
                ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
                final ReviewFlowTask reviewFlow = reviewManager.a(activity, reviewInfo);
                reviewFlow.addListener(new SearchResultCallback(this.callback));
            }
        }
    }
}
