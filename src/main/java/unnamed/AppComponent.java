/*
 * Declares the app-wide objects a component exposes: context, task scheduler, remote config,
 * analytics and database.
 */
package unnamed;

import android.content.Context;

public abstract interface AppComponent {

    /**
     * Provide application context.
     * @return application context
     */
    public abstract Context getContext();

    public abstract TaskScheduler getLogger();

    public abstract RemoteConfig getRemoteConfig();

    public abstract AnalyticsLogger getAnalytics();

    public abstract AppDatabase getDatabase();
}
