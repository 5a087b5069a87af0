package unnamed;

import android.content.Context;

/** The app's client configuration, set up once at the start (see ClientConfigHolder). */
public final class ClientConfig {
    public final Context context;
    public boolean enabled;

    public ClientConfig(Context context) {
        this.context = context.getApplicationContext();
    }
}
