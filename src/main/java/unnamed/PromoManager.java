package unnamed;

import android.app.Activity;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * The prompt a screen shows at a good moment (search results, a pass just bought, tickets just
 * bought): Google Play's in-app review, asked for through the served Play review library, which
 * decides itself whether it appears. hide() drops a prompt whose screen went away before it came.
 * PassesFragment calls it ScreenPrompts.Manager, TicketsFragment TicketsValidationTrigger.
 */
public final class PromoManager {
    public enum Screen { SEARCH, COUPONS, TICKETS }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private static final PromoManager INSTANCE = new PromoManager();

        public PromoManager getInstance() {
            return INSTANCE;
        }
    }

    public Activity activity;

    public void show(Activity activity, Screen screen) {
        this.activity = activity;
        ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful() && this.activity == activity && !activity.isFinishing()) {
                manager.launchReviewFlow(activity, task.getResult());
            }
        });
    }

    public void hide() {
        activity = null;
    }
}
