/*
 * Looks up a string in a two-level map: the URI's text picks an inner map, keyed by str2 alone or
 * by str and str2 combined through MessageFormatter3.format.
 */
package unnamed;

import android.net.Uri;

public final class UriParamResolver implements UriValueResolver {
    public final SimpleMap<String, SimpleMap<String, String>> uriToParams;

    public UriParamResolver(SimpleMap<String, SimpleMap<String, String>> simpleMap) {
        this.uriToParams = simpleMap;
    }

    @Override
    public final String resolveUriValue(Uri uri, String str, String str2) {
        SimpleMap<String, String> simpleMap;
        if (uri != null) {
            String uri2 = uri.toString();
            simpleMap = this.uriToParams.get(uri2);
        } else {
            simpleMap = null;
        }
        // A null URI or an unmapped URI yields null before any key is built.
        if (simpleMap == null) {
            return null;
        }
        return simpleMap.get(str != null ? MessageFormatter3.format(str, str2) : str2);
    }
}
