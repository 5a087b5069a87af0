/*
 * Abstract source of a context, a name and two TimestampProvider stores, one primary and one
 * fallback.
 */
package unnamed;

import android.content.Context;

public abstract class AppStoreConfig {
    public abstract Context getContext();

    public abstract TimestampProvider getFallbackStore();

    public abstract String getName();

    public abstract TimestampProvider getPrimaryStore();
}
