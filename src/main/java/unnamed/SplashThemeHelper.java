package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

public class SplashThemeHelper {
	public static final EmptySchemaInfoFactory EMPTY_FACTORY = new EmptySchemaInfoFactory();
	/**
	 * Holds a BaseActivity only when built from the activity constructor. applySplashTheme fails
	 * on the int-built instances.
	 */
	public final Object host;

	public SplashThemeHelper(BaseActivity activity) {
		this.host = activity;
	}

	public SplashThemeHelper(int dummy) {
		switch (dummy) {
			// 1: connection pool on the shared task runner; otherwise a composite schema factory
			case 1 -> {
				this.host = new ConnectionPoolCore(BackgroundTaskRunner.INSTANCE);
			}
			default -> {
				SchemaInfoFactory[] factories = {GeneratedSchemaInfoFactory.INSTANCE, EMPTY_FACTORY};
				CompositeSchemaInfoFactory composite = new CompositeSchemaInfoFactory();
				composite.factories = factories;
				this.host = composite;
			}
		}
	}

	public void applySplashTheme() {
		TypedValue typedValue = new TypedValue();
		BaseActivity activity = (BaseActivity) host;
		Resources.Theme theme = activity.getTheme();
		// These lookup results are not used. Only postSplashScreenTheme changes anything.
		theme.resolveAttribute(SplashAttrs.windowSplashScreenBackground, typedValue, true);
		if (theme.resolveAttribute(SplashAttrs.windowSplashScreenAnimatedIcon, typedValue, true)) {
			theme.getDrawable(typedValue.resourceId);
		}
		theme.resolveAttribute(SplashAttrs.splashScreenIconSize, typedValue, true);
		if (theme.resolveAttribute(SplashAttrs.postSplashScreenTheme, typedValue, true)) {
			int resId = typedValue.resourceId;
			// Resource id 0 means no theme, so the current one stays.
			if (resId != 0) {
				activity.setTheme(resId);
			}
		}
	}
}
