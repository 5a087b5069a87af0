/*
 * Loads typefaces through a font provider query, with an in-memory cache keyed by a
 * caller-supplied string. The outcome comes back as a FontResult holding either a typeface or a
 * nonzero status code. Static state also holds a one-thread executor, a lock object and a map of
 * pending consumer lists per key. loadTypeface itself runs synchronously on the calling thread and
 * touches only the cache.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FontLoader {
    public static final LruCache2<String, Typeface> typefaceCache = new LruCache2<>(16);
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final SimpleMap<String, ArrayList<Consumer<FontResult>>> pendingCallbacks;

    static {
        FontThreadFactory fontThreadFactory = new FontThreadFactory();
        LinkedBlockingDeque<Runnable> linkedBlockingDeque = new LinkedBlockingDeque<>();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // At most one worker runs: tasks wait in the unbounded deque and run one at a time, and an
        // idle worker exits after 10000 ms.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000L, timeUnit, linkedBlockingDeque, fontThreadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
        lock = new Object();
        pendingCallbacks = new SimpleMap<>();
    }

    public static final class FontResult {
        public final Typeface typeface;
        /**
         * 0 when a typeface was built. Otherwise loadTypeface sets -1 for a missing package, -2
         * for provider index 1, 1 for an empty font list, a positive per-file code, or -3 for
         * other failures.
         */
        public final int resultCode;

        public FontResult(int i) {
            this.typeface = null;
            this.resultCode = i;
        }

        public FontResult(Typeface typeface) {
            this.typeface = typeface;
            this.resultCode = 0;
        }
    }

    /**
     * A cache hit returns at once without querying the provider. Only a successfully built
     * typeface is cached, so every failure is retried on the next call.
     */
    public static FontResult loadTypeface(String str, Context context, FontQuery fontQuery, int i) {
        LruCache2<String, Typeface> lruCache2 = typefaceCache;
        Typeface typeface = lruCache2.get(str);
        if (typeface != null) {
            return new FontResult(typeface);
        }
        try {
            IndexedItemHolder indexedItemHolderA = FontProviderHelper.queryFonts(context, fontQuery);
            FontFileInfo[] fontFileInfoArr = indexedItemHolderA.items;
            int i2 = indexedItemHolderA.index;
            // -3 stays as the status for any provider index other than 0 or 1.
            int i3 = -3;
            if (i2 == 0) {
                if (fontFileInfoArr != null && fontFileInfoArr.length != 0) {
                    i3 = 0;
                    // the first non-zero font result decides
                    for (FontFileInfo fontFileInfo : fontFileInfoArr) {
                        // Example: per-file codes [0, 2, -5] stop at 2 and return 2, while [0, -5]
                        // returns -3. All zeros leave 0, and the typeface is built.
                        int i4 = fontFileInfo.resultCode;
                        if (i4 != 0) {
                            if (i4 < 0) {
                                i3 = -3;
                            } else {
                                i3 = i4;
                            }
                            break;
                        }
                    }
                } else {
                    // A query that succeeds but lists no font files reports 1.
                    i3 = 1;
                }
            } else if (i2 == 1) {
                i3 = -2;
            }
            if (i3 != 0) {
                return new FontResult(i3);
            }
            Typeface typefaceB = TypefaceCompat.a.b(context, fontFileInfoArr, i);
            if (typefaceB == null) {
                return new FontResult(-3);
            }
            lruCache2.put(str, typefaceB);
            return new FontResult(typefaceB);
        } catch (PackageManager.NameNotFoundException unused) {
            // A NameNotFoundException from the query is reported as status -1 instead of
            // propagating.
            return new FontResult(-1);
        }
    }
}
