/*
 * Image request handler for http and https URIs: it turns cache-policy bits into a Cache-Control
 * header, runs the request through the HTTP client, rejects failed or empty cached responses and
 * reports network download sizes to the stats handler. A successful body stays open because its
 * source is returned in the decode result.
 */
package unnamed;

import okhttp3.ResponseBody;
import android.net.NetworkInfo;
import android.os.Handler;

import java.io.IOException;

public final class NetworkRequestHandler extends ImageRequestHandler {
    public static final class HttpException extends IOException {
        public HttpException(String message) {
            super(message);
        }
    }

    public static final class EmptyBodyException extends IOException {
        public EmptyBodyException(String message) {
            super(message);
        }
    }

    public final HttpClient cache;
    public final Stats stats;

    public NetworkRequestHandler(HttpClient cache, Stats stats) {
        super();
        this.cache = cache;
        this.stats = stats;
    }

    @Override
    public final boolean canHandle(RequestData data) {
        String scheme = data.uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    @Override
    public final int getRetryCount() {
        // A failed load may be retried twice.
        return 2;
    }

    @Override
    public final DecodeResult load(RequestData data, int i) throws IOException {
        CachePolicy cacheControl;
        // Bits of i: 0 means no header; bit 4 forces the cache and overrides the rest; otherwise
        // bit 1 sets no-cache and bit 2 no-store, so i = 3 sets both and i = 6 forces the cache.
        if (i == 0) {
            cacheControl = null;
        } else if ((i & 4) != 0) {
            cacheControl = CachePolicy.FORCE_CACHE;
        } else {
            CachePolicy.Builder cacheBuilder = new CachePolicy.Builder();
            if ((i & 1) != 0) {
                cacheBuilder.noCache = true;
            }
            if ((i & 2) != 0) {
                cacheBuilder.noStore = true;
            }
            cacheControl = cacheBuilder.build();
        }

        Request2.RequestBuilder builder = new Request2.RequestBuilder();
        builder.url(data.uri.toString());
        if (cacheControl != null) {
            String headerValue = cacheControl.toString();
            // An empty rendered policy removes any Cache-Control header instead of sending an
            // empty one.
            if (!headerValue.isEmpty()) {
                builder.header("Cache-Control", headerValue);
            } else {
                builder.headers.removeAll("Cache-Control");
            }
        }

        Request2 request = builder.build();
        Response2 response = cache.execute(request);

        ResponseBody body = response.body;
        if (!response.isSuccessful()) {
            // The body is closed before throwing, since nothing will read it.
            body.close();
            throw new HttpException(Strings.prefixed(response.code, "HTTP "));
        }

        // 3 when served from the network, 2 when served from the disk cache
        int i2 = response.cacheResponse == null ? 3 : 2;
        if (i2 == 2 && body.contentLength() == 0L) {
            body.close();
            throw new EmptyBodyException("Received response with 0 content-length header.");
        }
        // Only network responses with a known positive length are reported; a length of -1
        // (unknown) or 0 sends nothing.
        if (i2 == 3 && body.contentLength() > 0L) {
            long contentLength = body.contentLength();
            Handler handler = stats.handler;
            handler.sendMessage(handler.obtainMessage(4, Long.valueOf(contentLength)));
        }
        return new DecodeResult(body.source(), i2);
    }

    @Override
    public final boolean supportsReplay(NetworkInfo networkInfo) {
        // Replay is allowed when connectivity is unknown (null) or the network is connected.
        return networkInfo == null || networkInfo.isConnected();
    }
}
