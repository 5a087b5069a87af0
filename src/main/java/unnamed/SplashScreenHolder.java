package unnamed;

import android.view.ViewGroup;

/**
 * The splash screen of Android 12 and later: besides the theme that SplashThemeHelper applies,
 * it watches the window for the system's splash view.
 */
public final class SplashScreenHolder extends SplashThemeHelper {
    public SplashScreenAttachListener attachListener;

    public SplashScreenHolder(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void applySplashTheme() {
        super.applySplashTheme();
        BaseActivity activity = (BaseActivity) host;
        attachListener = new SplashScreenAttachListener(this, activity);
        ((ViewGroup) activity.getWindow().getDecorView()).setOnHierarchyChangeListener(attachListener);
    }
}
