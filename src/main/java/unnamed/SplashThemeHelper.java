/*
 * Reads splash-screen attributes from an activity's theme, then switches the activity to the
 * post-splash theme when the theme defines one.
 */
package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

public class SplashThemeHelper {
	/** The activity whose splash theme is applied. */
	public final Object host;

	public SplashThemeHelper(BaseActivity activity) {
		this.host = activity;
	}

	public void applySplashTheme() {
		// One TypedValue is reused for every lookup, so each resolve overwrites the previous
		// result.
		TypedValue typedValue = new TypedValue();
		BaseActivity activity = (BaseActivity) host;
		Resources.Theme theme = activity.getTheme();
		theme.resolveAttribute(SplashAttrs.windowSplashScreenBackground, typedValue, true);
		if (theme.resolveAttribute(SplashAttrs.windowSplashScreenAnimatedIcon, typedValue, true)) {
			theme.getDrawable(typedValue.resourceId);
		}
		theme.resolveAttribute(SplashAttrs.splashScreenIconSize, typedValue, true);
		// The theme is applied only when the attribute resolves to a non-zero resource id;
		// otherwise the current theme stays.
		if (theme.resolveAttribute(SplashAttrs.postSplashScreenTheme, typedValue, true)) {
			int resId = typedValue.resourceId;
			if (resId != 0) {
				activity.setTheme(resId);
			}
		}
	}
}
