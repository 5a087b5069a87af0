package unnamed;

import android.app.Application;

/** The base of the app's Application class: it makes the app's state (AppState) first. */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppState.instance = new AppState(this);
    }
}
