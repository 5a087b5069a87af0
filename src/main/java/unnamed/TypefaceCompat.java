/*
 * Resolves a typeface for a font resource entry and caches it. A static block picks one platform
 * loader into sImpl by API level, and that loader serves font-family-file entries. Provider
 * entries first try a named system family. If that fails they fetch through FontFetchWorker,
 * either blocking (optionally with a timeout) or asynchronously, with callers for the same font
 * joined in one pending list. Results reach the font callback through the given handler, and every
 * non-null typeface returned is stored in sTypefaceCache.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Consumer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TypefaceCompat {
    public static final LruCache2<String, Typeface> sTypefaceCache;
    public static FontProviderBase sImpl;

    public static final class ResultCallbackHolder extends ContentFlags {
        public ResourcesCompat.FontCallback callback;
    }

    static {
        // API 29 and up, API 28, and API 26 to 27 each get their own loader. Below 26 the choice
        // is made in the else branch.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 29) {
            sImpl = new FontProviderTypefaceCreator();
        } else if (sdkInt >= 28) {
            sImpl = new FamilyTypefaceLoader();
        } else if (sdkInt >= 26) {
            sImpl = new TypefaceLoader();
        } else {
            boolean reflectionAvailable = false;
            if (sdkInt >= 24) {
                Method method = ReflectiveTypefaceLoader.requiredMethod;
                if (method == null) {
                    Log.w("TypefaceCompatApi24Impl", "Unable to collect necessary private methods.Fallback to legacy implementation.");
                }
                // On API 24 and 25 the reflective loader is used only if its required method was
                // found. For example, API 25 with the method missing logs a warning and uses the
                // legacy loader, as every level below 24 does.
                reflectionAvailable = method != null;
            }
            if (reflectionAvailable) {
                sImpl = new ReflectiveTypefaceLoader();
            } else {
                sImpl = new LegacyTypefaceLoader();
            }
        }
        sTypefaceCache = new LruCache2<>(16);
    }

    /**
     * The key joins package, family, style type, resource id and weight with hyphens. For example,
     * package app, family sans, type 0, id 7 and weight 400 give app-sans-0-7-400.
     */
    public static String createCacheKey(Resources resources, int id, String family, int type, int weight) {
        return resources.getResourcePackageName(id) + "-" + family + "-" + type + "-" + id + "-" + weight;
    }

    public static Typeface createFromFontInfo(Context context, FontResourcesParserCompat.FamilyResourceEntry fontInfo, Resources resources, int id, String family, int type, int weight, ResourcesCompat.FontCallback fontCallback, Handler handler, boolean isRequestFromLayoutInflator) {
        Typeface typeface = null;
        if (fontInfo instanceof FontResourcesParserCompat.ProviderResourceEntry) {
            FontResourcesParserCompat.ProviderResourceEntry providerInfo = (FontResourcesParserCompat.ProviderResourceEntry) fontInfo;
            Typeface systemFallbackTypface = null;
            // A non-empty system family name is tried first. A result equal to the default
            // typeface counts as not found, so the provider fetch still runs.
            if (providerInfo.d != null && !providerInfo.d.isEmpty()) {
                systemFallbackTypface = Typeface.create(providerInfo.d, 0);
                Typeface defaultSystemFallbackTypface = Typeface.create(Typeface.DEFAULT, 0);
                if (systemFallbackTypface != null && systemFallbackTypface.equals(defaultSystemFallbackTypface)) {
                    systemFallbackTypface = null;
                }
            }
            if (systemFallbackTypface != null) {
                if (fontCallback != null) {
                    fontCallback.callbackSuccessAsync(systemFallbackTypface, handler);
                }
                return systemFallbackTypface;
            }

            // Layout-inflater requests block when field c is 0. Other requests block only when no
            // callback was supplied.
            boolean isBlockingFetch = isRequestFromLayoutInflator ? providerInfo.c == 0 : fontCallback == null;
            // Only layout-inflater requests take a timeout, read from field b. A value of -1 means
            // wait without a limit.
            int timeout = isRequestFromLayoutInflator ? providerInfo.b : -1;
            Handler callbackHandler = ResourcesCompat.FontCallback.getHandler(handler);
            ResultCallbackHolder resultCallback = new ResultCallbackHolder();
            resultCallback.callback = fontCallback;
            FontQuery request = providerInfo.a;
            CallbackWithHandler callbackWithHandler = new CallbackWithHandler(resultCallback, callbackHandler);
            if (isBlockingFetch) {
                // The worker cache key is the query identifier plus the weight; for example,
                // identifier q and weight 700 give q-700.
                String cacheId = new StringBuilder(request.identifier).append("-").append(weight).toString();
                Typeface cached = FontFetchWorker.typefaceCache.get(cacheId);
                if (cached != null) {
                    callbackHandler.post(new TypefaceReadyRunnable(resultCallback, cached));
                    typeface = cached;
                } else if (timeout == -1) {
                    // Without a timeout, the fetch runs on the calling thread.
                    FontFetchWorker.TypefaceResult result = FontFetchWorker.fetchSync(cacheId, context, request, weight);
                    callbackWithHandler.deliver(result);
                    typeface = result.typeface;
                } else {
                    SyncFontLoadTask task = new SyncFontLoadTask(cacheId, context, request, weight);
                    try {
                        // With a timeout, the fetch runs on the worker executor and this thread
                        // waits at most that many milliseconds.
                        Future future = FontFetchWorker.executor.submit(task);
                        long timeoutMillis = timeout;
                        Object value;
                        try {
                            value = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
                        } catch (ExecutionException e) {
                            // A failure inside the task escapes as a RuntimeException instead of
                            // triggering a failure callback.
                            throw new RuntimeException(e);
                        } catch (InterruptedException e) {
                            throw e;
                        } catch (TimeoutException e) {
                            // A timeout becomes an InterruptedException so the outer catch treats
                            // it like an interrupt. Failure code -3 is posted and typeface stays
                            // null.
                            throw new InterruptedException("timeout");
                        }
                        FontFetchWorker.TypefaceResult result = (FontFetchWorker.TypefaceResult) value;
                        callbackWithHandler.deliver(result);
                        typeface = result.typeface;
                    } catch (InterruptedException e) {
                        callbackWithHandler.handler.post(new TypefaceFailedRunnable(callbackWithHandler.callback, -3));
                    }
                }
            } else {
                // On the non-blocking path a cache hit returns at once. Otherwise the method
                // returns null and the result arrives later through the callback.
                String cacheId = new StringBuilder(request.identifier).append("-").append(weight).toString();
                Typeface cached = FontFetchWorker.typefaceCache.get(cacheId);
                if (cached != null) {
                    callbackHandler.post(new TypefaceReadyRunnable(resultCallback, cached));
                    typeface = cached;
                } else {
                    ReplyConsumer reply = new ReplyConsumer(callbackWithHandler);
                    Object lock = FontFetchWorker.lock;
                    // The lookup and the insert both run under FontFetchWorker.lock, so two
                    // callers for one key cannot both start a fetch here.
                    synchronized (lock) {
                        KeyValueMap<String, ArrayList<Consumer<FontFetchWorker.TypefaceResult>>> pendingReplies = FontFetchWorker.pendingReplies;
                        ArrayList<Consumer<FontFetchWorker.TypefaceResult>> replies = pendingReplies.get(cacheId);
                        if (replies != null) {
                            // A fetch for this font is already running; its result is delivered to this reply too.
                            replies.add(reply);
                            return null;
                        }
                        ArrayList<Consumer<FontFetchWorker.TypefaceResult>> newReplies = new ArrayList<>();
                        newReplies.add(reply);
                        // The first caller registers the list before starting the task, so later
                        // callers for the same key join it.
                        pendingReplies.put(cacheId, newReplies);
                    }
                    AsyncFontLoadTask task = new AsyncFontLoadTask(cacheId, context, request, weight);
                    ThreadPoolExecutor executor = FontFetchWorker.executor;
                    PendingRepliesCallback onLoaded = new PendingRepliesCallback(cacheId);
                    // new Handler() needs a Looper on the current thread, so a thread without one
                    // uses the main looper.
                    Handler replyHandler = Looper.myLooper() == null ? new Handler(Looper.getMainLooper())
                            : new Handler();
                    ReplyRunnable replyRunnable = new ReplyRunnable<>();
                    replyRunnable.callable = task;
                    replyRunnable.consumer = onLoaded;
                    replyRunnable.handler = replyHandler;
                    executor.execute(replyRunnable);
                }
            }
        } else {
            // Any entry that is not a provider entry must be a FontFamilyFilesResourceEntry, or
            // this cast throws ClassCastException.
            typeface = sImpl.createFromFamilyFiles(context, (FontResourcesParserCompat.FontFamilyFilesResourceEntry) fontInfo, resources, weight);
            if (fontCallback != null) {
                if (typeface != null) {
                    fontCallback.callbackSuccessAsync(typeface, handler);
                } else {
                    // A null result reports failure code -3, the same code the timeout path uses.
                    fontCallback.callbackFailAsync(-3, handler);
                }
            }
        }

        // Null results are never cached, and the early returns above skip this step.
        if (typeface != null) {
            sTypefaceCache.put(createCacheKey(resources, id, family, type, weight), typeface);
        }
        return typeface;
    }
}
