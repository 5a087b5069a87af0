package unnamed;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;

/**
 * A Custom Tabs view intent (Chrome's "android.support.customtabs" extras) and the animation
 * bundle it starts with. Without a browser that knows the extras, the intent opens the link in any
 * browser.
 */
public final class CustomTabLauncher {
    public final Intent intent;
    public final Bundle startAnimationBundle;

    public CustomTabLauncher(Intent intent, Bundle startAnimationBundle) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
    }

    public static final class Builder {
        public final Intent intent = new Intent(Intent.ACTION_VIEW);
        public Bundle colorSchemeBundle;
        public ActivityOptions activityOptions;

        public CustomTabLauncher build() {
            // The session extra marks the intent as a Custom Tab even without a session.
            Bundle session = new Bundle();
            session.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(session);
            if (colorSchemeBundle != null) {
                intent.putExtras(colorSchemeBundle);
            }
            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
            return new CustomTabLauncher(intent, activityOptions != null ? activityOptions.toBundle() : null);
        }
    }
}
