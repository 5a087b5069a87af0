/*
 * Settings-free value whose instances all compare equal and share one hash code.
 */
package unnamed;

import java.util.Arrays;

public final class NoOptions implements com.google.android.gms.common.api.a.c {

    /**
     * Shared instance; the int constructor ignores its argument, so this is the same as a new
     * NoOptions().
     */
    public static final NoOptions defaultInstance = new NoOptions(0);

    public NoOptions() {
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof NoOptions)) {
            return false;
        }

        // Every comparison is of null with null, so any two NoOptions are equal.
        return Objects2.equal(null, null)
                && Objects2.equal(null, null)
                && Objects2.equal(null, null)
                && Objects2.equal(null, null)
                && Objects2.equal(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{false, false, null, false, false, null, null, null, null});
    }

    public NoOptions(int i) {
    }
}
