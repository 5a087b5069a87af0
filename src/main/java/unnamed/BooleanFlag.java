/*
 * Turns a raw flag value into a Boolean. A Boolean is returned as is, and a String matching the
 * true or false pattern maps to that value. Anything else is logged with the flag's full name and
 * yields null.
 */
package unnamed;

import android.util.Log;

import javax.annotation.Nullable;

/** Boolean phenotype flag. */
public final class BooleanFlag extends AbstractFlag {

    @Override
    @Nullable
    public final Object parseValue(Object value) {
        if(value instanceof Boolean) {
            return (Boolean)value;
        } else {
            if(value instanceof String) {
                String text = (String)value;
                if(BooleanPatterns.TRUE_PATTERN.matcher(text).matches()) {
                    return Boolean.TRUE;
                }

                if(BooleanPatterns.FALSE_PATTERN.matcher(text).matches()) {
                    return Boolean.FALSE;
                }
            }

            String prefix = FlagContext.prefix;
            String name = this.name;
            // Only an empty prefix leaves the bare name; a null or non-empty prefix is passed to
            // concat.
            String fullName = prefix == null || !prefix.isEmpty() ? StringHelper.concat(prefix, name) : name;
            Log.e("PhenotypeFlag", "Invalid boolean value for " + fullName + ": " + value);
            return null;
        }
    }

    public BooleanFlag(ProviderConfig config, String name, Object defaultValue) {
        super(config, name, defaultValue);
    }
}
