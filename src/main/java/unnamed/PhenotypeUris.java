/*
 * Builds and caches one content URI per name under a fixed authority. The method is synchronized
 * on the class, so lookups and inserts into the shared map happen one at a time.
 */
package unnamed;

import android.net.Uri;

public final class PhenotypeUris {
    public static final ArrayMap<String, Uri> uriCache = new ArrayMap<>();

    public static synchronized Uri getUri(String uriName) {
        SimpleMap<String, Uri> uriMap;
        Uri uri;
        uriMap = uriCache;
        uri = (Uri) uriMap.get(uriName);
        if (uri == null) {
            // The name is percent-encoded, so characters such as '/' stay inside the single path
            // segment.
            uri = Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(uriName));
            uriMap.put(uriName, uri);
        }

        return uri;
    }
}
