/*
 * Groups a content provider URI with an authority, a name prefix and an enabled flag, and creates
 * boolean, long and string flag objects bound to this configuration. Each factory passes itself,
 * the flag name and the default value to the flag's constructor.
 */
package unnamed;

import android.net.Uri;

public final class ProviderConfig {
    public final Uri uri;
    public final String authority;
    public final String prefix;
    public final boolean enabled;

    // the last flag is accepted but not stored
    public ProviderConfig(Uri uri, String authority, String prefix, boolean enabled, boolean extraFlag) {
        this.uri = uri;
        this.authority = authority;
        this.prefix = prefix;
        this.enabled = enabled;
    }

    public final BooleanProviderFlag createBooleanFlag(String name, boolean defaultValue) {
        Object sharedObject = ProviderFlag.sharedObject;
        return new BooleanProviderFlag(this, name, defaultValue);
    }

    /**
     * Unlike the other two factories, this one takes the default value before the name.
     */
    public final LongProviderFlag createLongFlag(long defaultValue, String name) {
        Object sharedObject = ProviderFlag.sharedObject;
        return new LongProviderFlag(this, name, defaultValue);
    }

    public final StringProviderFlag createStringFlag(String name, String defaultValue) {
        Object sharedObject = ProviderFlag.sharedObject;
        return new StringProviderFlag(this, name, defaultValue);
    }
}
