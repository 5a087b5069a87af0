package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Where the app was installed from, and whether it carries the publisher's signature. */
public final class InstallSource {
    /** The installers of the official store. */
    public static final Set<String> officialInstallers =
            new HashSet<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

    /**
     * The publisher's certificate is not part of this source, so no signature can be matched
     * against it: the check fails closed.
     */
    public static boolean hasValidSignature(Context context) {
        return false;
    }
}
