/*
 * Keeps one shared LRU cache holding at most five typefaces keyed by string.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.LruCache;

public final class HtmlTypefaceCache {
   public static final LruCache<String, Typeface> typefaceCache = new LruCache<>(5);
   public Context context;
}
