/*
 * Converts a stored flag value to a Long, logging and returning null when it can't.
 */
package unnamed;

import android.util.Log;

import javax.annotation.Nullable;

public final class LongPhenotypeFlag extends AbstractFlag {
    public LongPhenotypeFlag(ProviderConfig config, String name, Object defaultValue) {
        super(config, name, defaultValue);
    }

    @Override
    @Nullable
    public final Object parseLongValue(Object obj) {
        if (obj instanceof Long) {
            return (Long) obj;
        }
        // A numeric String such as "42" parses to 42L; a String like "4x" fails and falls through
        // to the log.
        if (obj instanceof String) {
            try {
                return Long.valueOf(Long.parseLong((String) obj));
            } catch (NumberFormatException unused) {
            }
        }
        String prefix = this.config.prefix;
        String qualifiedFlagName = this.name;
        // An empty prefix logs the bare name; any other prefix, null included, is joined via
        // FlagNames.concat.
        if (prefix == null || !prefix.isEmpty()) {
            qualifiedFlagName = FlagNames.concat(prefix, qualifiedFlagName);
        }
        Log.e("PhenotypeFlag", "Invalid long value for " + qualifiedFlagName + ": " + String.valueOf(obj));
        return null;
    }
}
