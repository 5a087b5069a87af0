/*
 * Loads fonts from assets/fonts/<name>.ttf and caches each Typeface by name, so repeated requests
 * reuse one instance.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Helper class for loading fonts.
 */

public final class TypefaceCache
{
    public static final SimpleMap<String, Typeface> cache = new SimpleMap<>();

    public static Typeface loadTypeface(Context context, String filename)
    {
        // Holding the lock across check, create and put keeps concurrent callers from loading the
        // same font twice.
        synchronized (cache)
        {
            if (cache.containsKey(filename)) {return cache.get(filename);}

            String font = "fonts/" + filename + ".ttf";
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), font);
            cache.put(filename, typeface);
            return typeface;
        }
    }
}
