/*
 * Declares one lookup that turns a Uri and a string, both possibly null, plus a second string into
 * a string that may be null.
 */
package unnamed;

import android.net.Uri;

import javax.annotation.Nullable;

public interface UriValueResolver {
   @Nullable
   String resolveUriValue(@Nullable Uri uri, @Nullable String str, String str2);
}
