/*
 * Empty options for a Google Play services API. It carries no state, so any two instances compare
 * by the same fixed rule and share a fixed hash code.
 */
package unnamed;

import java.util.Arrays;

public final class EmptyApiOptions implements com.google.android.gms.common.api.Api.ApiOptions {

    public static final EmptyApiOptions NO_OPTIONS = new EmptyApiOptions(0);

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof EmptyApiOptions)) {
            return false;
        }

        // Both arguments are always null, so every pair of instances gets the same result.
        return Objects2.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode of a one-element array holding null gives 31 * 1 + 0 = 31 for every
        // instance.
        return Arrays.hashCode(new Object[]{null});
    }

    public EmptyApiOptions() {
    }

    public EmptyApiOptions(final int ignored) {
    }
}
