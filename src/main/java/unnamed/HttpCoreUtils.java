/*
 * Collects helpers for a legacy HTTP client stack alongside unrelated utilities: argument checks
 * that throw through CompatUtils.fail, equality and hash helpers, a perspective grid sampler for
 * bit matrices, a segment lookup, duration encoding and a JSON-like map writer. The request path
 * runs execute, then sendRequest, then awaitFinalResponse over one connection, recording progress
 * in an AttributeStore; preprocess prepares that store before a RequestProcessor runs. Instances
 * also serve as a ValueSupplier whose source is chosen by mode.
 */
package unnamed;

import com.google.zxing.NotFoundException;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.ProtocolException;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@Deprecated
public final class HttpCoreUtils implements ValueSupplier {
    /**
     * Shared instance with mode 3, which getValue routes to its default branch.
     */
    public static final HttpCoreUtils defaultInstance = new HttpCoreUtils(3);
    /**
     * Selects getValue's source: 9 reads FlagValuesHolder, and every other value reads
     * ContextFactory.
     */
    public final int mode;

    /**
     * No-arg instances get mode 2, which also takes getValue's default branch; the check on the
     * constant 3000 always passes.
     */
    public HttpCoreUtils() {
        this.mode = 2;
        checkPositive(3000, "Wait for continue time");
    }

    /**
     * Shifts the count left one bit and sets the low bit, so 5 becomes 11; toDurationSlow passes
     * it a millisecond count, while nanosecond results elsewhere in this class keep the low bit 0,
     * so the low bit marks the unit.
     */
    public static final long constructDuration(long j) {
        int i = Duration2.initMarker;
        int i2 = DurationConstants.initMarker;
        return (j << 1) + 1;
    }

    /**
     * Throws IllegalArgumentException carrying str when z is false; when z is true it returns at
     * once.
     */
    public static void checkArgument(String str, boolean z) {
        if (z) {
            return;
        }
        CompatUtils.fail(str);
    }

    /**
     * Null equals only null; otherwise lengths must match and each pair must be equal under
     * objectsEqual, so [null, "a"] equals [null, "a"] but not ["a"].
     */
    public static boolean arraysEqual(Object[] objArr, Object[] objArr2) {
        if (objArr == null) {
            return objArr2 == null;
        } else if (objArr2 != null && objArr.length == objArr2.length) {
            for (int i = 0; i < objArr.length; i++) {
                if (!objectsEqual(objArr[i], objArr2[i])) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps legacy HttpParams names onto one RequestConfig. getIntParameter takes the default
     * first, so both timeouts default to 0 and max redirects defaults to 50. The boolean defaults
     * are stale check on, expect-continue off, redirects and authentication handled, and circular
     * redirects off.
     */
    public static RequestConfig createRequestConfig(HttpParams httpParams) {
        int socketTimeout = httpParams.getIntParameter(0, "http.socket.timeout");
        boolean staleCheck = httpParams.getBooleanParameter("http.connection.stalecheck", true);
        int connectTimeout = httpParams.getIntParameter(0, "http.connection.timeout");
        boolean expectContinue = httpParams.getBooleanParameter("http.protocol.expect-continue", false);
        HttpHost httpHost = (HttpHost) httpParams.getParameter("http.route.default-proxy");
        InetAddress inetAddress = (InetAddress) httpParams.getParameter("http.route.local-address");
        Collection proxySchemes = (Collection) httpParams.getParameter("http.auth.proxy-scheme-pref");
        Collection targetSchemes = (Collection) httpParams.getParameter("http.auth.target-scheme-pref");
        boolean handleAuthentication = httpParams.getBooleanParameter("http.protocol.handle-authentication", true);
        boolean circularRedirects = httpParams.getBooleanParameter("http.protocol.allow-circular-redirects", false);
        // The connection-manager timeout is narrowed from long to int, so values beyond int range
        // wrap.
        int managerTimeout = (int) httpParams.getConnectionManagerTimeout();
        // Relative redirects are allowed unless reject-relative-redirect is true, hence the
        // negation. The arguments are positional, so they must follow RequestConfig's constructor
        // order.
        return new RequestConfig(expectContinue, httpHost, inetAddress, staleCheck, (String) httpParams.getParameter("http.protocol.cookie-policy"), httpParams.getBooleanParameter("http.protocol.handle-redirects", true), !httpParams.getBooleanParameter("http.protocol.reject-relative-redirect", false), circularRedirects, httpParams.getIntParameter(50, "http.protocol.max-redirects"), handleAuthentication, targetSchemes, proxySchemes, managerTimeout, connectTimeout, socketTimeout);
    }

    /**
     * Mixes a running hash with a new value: combineHash(17, 5) is 17 * 37 + 5 = 634, and int
     * overflow wraps silently.
     */
    public static int combineHash(int i, int i2) {
        return (i * 37) + i2;
    }

    /**
     * Fails on null first, then on blank as judged by StringChecks.isBlank; str2 names the value
     * in the message, as in "Host may not be blank".
     */
    public static void checkNotBlank(String str, String str2) {
        if (str == null) {
            CompatUtils.fail(str2.concat(" may not be null"));
        } else if (!StringChecks.isBlank(str)) {
        } else {
            CompatUtils.fail(str2.concat(" may not be blank"));
        }
    }

    /**
     * Same as checkNotBlank, except that the second test is emptiness through
     * StringChecks.isEmpty.
     */
    public static void checkNotEmpty(String str, String str2) {
        if (str == null) {
            CompatUtils.fail(str2.concat(" may not be null"));
        } else if (!StringChecks.isEmpty(str)) {
        } else {
            CompatUtils.fail(str2.concat(" may not be empty"));
        }
    }

    /**
     * A null collection throws NullPointerException from isEmpty rather than failing with the
     * named message.
     */
    public static void checkNotEmptyCollection(String str, Collection collection) {
        if (!collection.isEmpty()) {
            return;
        }
        CompatUtils.fail(str.concat(" may not be empty"));
    }

    /**
     * Zero passes here but fails checkPositive below.
     */
    public static void checkNotNegative(int i, String str) {
        if (i >= 0) {
            return;
        }
        CompatUtils.fail(str.concat(" may not be negative"));
    }

    public static void checkPositive(int i, String str) {
        if (i > 0) {
            return;
        }
        CompatUtils.fail(str.concat(" may not be negative or zero"));
    }

    /**
     * Samples a width by height grid from bitMatrix through a perspective transform, one output
     * row at a time. Each output cell's center is mapped to source coordinates, points landing
     * just outside the image are pulled onto its edge, and a set source bit at the mapped point
     * sets the output bit. A point lying too far outside, or one still out of range when read,
     * ends the whole call with NotFoundException.
     */
    public static BitMatrix sampleBitMatrix(BitMatrix bitMatrix, int width, int height, PerspectiveTransform transform) throws NotFoundException {
        if (width <= 0 || height <= 0) {
            throw NotFoundException.a();
        }
        BitMatrix result = new BitMatrix(width, height);
        // Points hold interleaved x,y pairs, so width 3 needs 6 floats, and the pair at index k is
        // output column k / 2.
        int pointsLength = width * 2;
        float[] points = new float[pointsLength];
        for (int y = 0; y < height; y++) {
            float rowCenter = y + 0.5f;
            for (int x = 0; x < pointsLength; x += 2) {
                // Cell centers: for width 3 the x values are 0.5, 1.5 and 2.5, all paired with y +
                // 0.5.
                points[x] = x / 2 + 0.5f;
                points[x + 1] = rowCenter;
            }
            float a11 = transform.a11;
            float a12 = transform.a12;
            float a13 = transform.a13;
            float a21 = transform.a21;
            float a22 = transform.a22;
            float a23 = transform.a23;
            float a31 = transform.a31;
            float a32 = transform.a32;
            float a33 = transform.a33;
            int last = pointsLength - 1;
            for (int k = 0; k < last; k += 2) {
                float px = points[k];
                int yIndex = k + 1;
                float py = points[yIndex];
                // Projective mapping: both coordinates are divided by a23 * y + a13 * x + a33, so
                // a transform with a13 = a23 = 0 and a33 = 1 is a plain affine map.
                float denominator = a23 * py + a13 * px + a33;
                points[k] = (a21 * py + a11 * px + a31) / denominator;
                points[yIndex] = (py * a22 + px * a12 + a32) / denominator;
            }
            int maxX = bitMatrix.width;
            int maxY = bitMatrix.height;
            // pull points lying just outside the image back onto its edge, from the start
            int adjusted = 1;
            // The scan stops at the first point that needed no change in either coordinate.
            // Casting truncates toward zero, so x = -1.5 reads as -1 and is moved to 0, while -0.5
            // already reads as 0; an x equal to the width is moved to width - 1.
            for (int k = 0; k < last && adjusted != 0; k += 2) {
                int px = (int) points[k];
                int yIndex = k + 1;
                int py = (int) points[yIndex];
                // Anything further off than -1 on the low side, or the width or height on the high
                // side, aborts the sample.
                if (px < -1 || px > maxX || py < -1 || py > maxY) {
                    throw NotFoundException.a();
                }
                if (px == -1) {
                    points[k] = 0.0f;
                    adjusted = 1;
                } else if (px != maxX) {
                    adjusted = 0;
                } else {
                    points[k] = maxX - 1;
                    adjusted = 1;
                }
                if (py == -1) {
                    points[yIndex] = 0.0f;
                } else {
                    // A y that needs no change leaves the continue-or-stop decision to the x check
                    // above.
                    if (py != maxY) {
                        continue;
                    }
                    points[yIndex] = maxY - 1;
                }
                adjusted = 1;
            }
            // the same from the end
            int adjustedFromEnd = 1;
            // Mirrors the forward scan starting from the last point, so both ends of a row get
            // clamped; interior points are not checked by either scan.
            for (int k = pointsLength - 2; k >= 0 && adjustedFromEnd != 0; k -= 2) {
                int px = (int) points[k];
                int yIndex = k + 1;
                int py = (int) points[yIndex];
                if (px < -1 || px > maxX || py < -1 || py > maxY) {
                    throw NotFoundException.a();
                }
                if (px == -1) {
                    points[k] = 0.0f;
                    adjustedFromEnd = 1;
                } else if (px != maxX) {
                    adjustedFromEnd = 0;
                } else {
                    points[k] = maxX - 1;
                    adjustedFromEnd = 1;
                }
                if (py == -1) {
                    points[yIndex] = 0.0f;
                } else {
                    if (py != maxY) {
                        continue;
                    }
                    points[yIndex] = maxY - 1;
                }
                adjustedFromEnd = 1;
            }
            // Points the two scans did not reach can still be out of range; such a read throws
            // ArrayIndexOutOfBoundsException, which is rethrown as NotFoundException.
            for (int k = 0; k < pointsLength; k += 2) {
                try {
                    if (bitMatrix.get((int) points[k], (int) points[k + 1])) {
                        result.set(k / 2, y);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw NotFoundException.a();
                }
            }
        }
        return result;
    }

    /**
     * Binary search for pos + 1 over the first segments.length entries of directory, which must be
     * ascending over that range. An exact hit returns its index; otherwise ~mid turns -low - 1
     * back into low, so the result is the first entry at least pos + 1. With entries 4, 10, 15:
     * pos 3 gives 0, pos 4 gives 1 and pos 10 gives 2.
     */
    public static final int segmentIndex(SegmentedBytes segmentedBytes, int pos) {
        int[] directory = segmentedBytes.directory;
        int key = pos + 1;
        int high = segmentedBytes.segments.length - 1;
        int low = 0;
        int mid;
        while (true) {
            if (low > high) {
                mid = -low - 1;
                break;
            }
            mid = (low + high) >>> 1;
            int value = directory[mid];
            if (value < key) {
                low = mid + 1;
                continue;
            }
            if (value <= key) {
                break;
            }
            high = mid - 1;
        }
        if (mid >= 0) {
            return mid;
        }
        return ~mid;
    }

    /**
     * A null contributes 0, so combineHash(17, null) is 629.
     */
    public static int combineHash(int i, Object obj) {
        return combineHash(i, obj != null ? obj.hashCode() : 0);
    }

    public static boolean objectsEqual(Object obj, Object obj2) {
        return obj == null ? obj2 == null : obj.equals(obj2);
    }

    /**
     * Units at or before SECONDS in DurationUnit's order convert exactly to nanoseconds and are
     * shifted left with the low bit 0: 3 seconds is 3,000,000,000 ns, stored as 6,000,000,000. For
     * seconds, the largest int count is about 2.1e18 ns, and doubling that still fits in a long.
     * Later units go to toDurationSlow.
     */
    public static final long toDuration(int i, DurationUnit durationUnit) {
        if (durationUnit.compareTo(DurationUnit.SECONDS) <= 0) {
            long convert = TimeUnit.NANOSECONDS.convert(i, durationUnit.timeUnit);
            int i2 = Duration2.initMarker;
            int i3 = DurationConstants.initMarker;
            return convert << 1;
        }
        return toDurationSlow(i, durationUnit);
    }

    /**
     * Converts the hard-coded nanosecond bound into the caller's unit, truncating. Counts within
     * plus or minus that bound are stored as nanoseconds shifted left: with timeUnit HOURS, j = 2
     * is 7,200,000,000,000 ns, stored as 14,400,000,000,000. Larger counts are converted to
     * milliseconds, passed through RangeUtils.clampToSafeLong and encoded with the low bit set.
     */
    public static final long toDurationSlow(long j, DurationUnit durationUnit) {
        TimeUnit timeUnit = TimeUnit.NANOSECONDS;
        TimeUnit timeUnit2 = durationUnit.timeUnit;
        long convert = timeUnit2.convert(4611686018426999999L, timeUnit);
        if (-convert <= j && j <= convert) {
            long convert2 = timeUnit.convert(j, timeUnit2);
            int i = Duration2.initMarker;
            int i2 = DurationConstants.initMarker;
            return convert2 << 1;
        }
        return constructDuration(RangeUtils.clampToSafeLong(TimeUnit.MILLISECONDS.convert(j, timeUnit2)));
    }

    /**
     * Writes one request and returns the final response only if it arrived during sending; null
     * tells the caller to read it. http.connection and http.request_sent = false are stored before
     * sending, and request_sent becomes true only after the last flush, so an exception mid-send
     * leaves it false.
     */
    public HttpResponseMessage sendRequest(HttpRequestMessage request, HttpConnection httpConnection, AttributeStore attributeStore) throws IOException, HttpException {
        checkNotNull(httpConnection, "Client connection");
        attributeStore.setAttribute(httpConnection, "http.connection");
        attributeStore.setAttribute(Boolean.FALSE, "http.request_sent");
        httpConnection.sendRequestHeader(request);
        HttpResponseMessage response = null;
        if (request instanceof EntityRequest) {
            VersionInfo version = request.getRequestLine().getProtocolVersion();
            EntityRequest entityRequest = (EntityRequest) request;
            boolean sendEntity = true;
            // With expect-continue on a version above LEGACY_VERSION, the headers are flushed and
            // any response already available is read before the body; if none is available, the
            // body goes out anyway.
            if (entityRequest.expectContinue() && !version.lessEquals(HttpVersions.LEGACY_VERSION)) {
                httpConnection.flush();
                if (httpConnection.isResponseAvailable()) {
                    HttpResponseMessage interim = httpConnection.receiveResponseHeader();
                    if (canHaveBody(request, interim)) {
                        httpConnection.receiveResponseEntity(interim);
                    }
                    int status = interim.getStatusLine().getStatusCode();
                    // A 100 lets the body go out, and any other 1xx is a protocol error. A status
                    // of 200 or more is final: the body is withheld and that response is returned.
                    if (status < 200) {
                        if (status != 100) {
                            throw new ProtocolException("Unexpected response: " + interim.getStatusLine());
                        }
                    } else {
                        sendEntity = false;
                        response = interim;
                    }
                }
            }
            if (sendEntity) {
                httpConnection.sendRequestEntity(entityRequest);
            }
        }
        httpConnection.flush();
        attributeStore.setAttribute(Boolean.TRUE, "http.request_sent");
        return response;
    }

    /**
     * The request is stored under http.request before the processor runs, so the processor can
     * read it from the same store.
     */
    public static void preprocess(HttpRequestMessage request, RequestProcessor processor, AttributeStore attributeStore) throws HttpException, IOException {
        attributeStore.setAttribute(request, "http.request");
        processor.process(request, attributeStore);
    }

    @Override // unnamed.ValueSupplier
    public Object getValue() {
        // Only 9 has its own branch; modes 2 and 3, the values set in this class, both take the
        // default.
        switch (this.mode) {
            case 9:
                return ((FlagValues) FlagValuesHolder.supplier.get()).getFlagValue();
            default:
                return ((ScriptRuntime) ContextFactory.supplier.get()).currentValue();
        }
    }

    public HttpCoreUtils(int i) {
        this.mode = i;
    }

    /**
     * Closes the connection on HttpException, IOException or RuntimeException, then rethrows the
     * original; an IOException while closing is dropped so it cannot replace the original. A null
     * connection fails the check before the try, so nothing is closed in that case.
     */
    public HttpResponseMessage execute(HttpRequestMessage request, HttpConnection httpConnection, AttributeStore attributeStore) throws IOException, HttpException {
        checkNotNull(httpConnection, "Client connection");
        try {
            HttpResponseMessage sendRequest = sendRequest(request, httpConnection, attributeStore);
            return sendRequest == null ? awaitFinalResponse(request, httpConnection, attributeStore) : sendRequest;
        } catch (HttpException e) {
            try {
                httpConnection.close();
            } catch (IOException ignored) {
            }
            throw e;
        } catch (IOException e2) {
            try {
                httpConnection.close();
            } catch (IOException ignored) {
            }
            throw e2;
        } catch (RuntimeException e3) {
            try {
                httpConnection.close();
            } catch (IOException ignored) {
            }
            throw e3;
        }
    }

    /**
     * Reads response headers until one is final, so 100 followed by 200 returns the 200. Bodies
     * are read only where canHaveBody allows, which excludes every status below 200.
     */
    public static HttpResponseMessage awaitFinalResponse(HttpRequestMessage request, HttpConnection httpConnection, AttributeStore attributeStore) throws HttpException, IOException {
        checkNotNull(httpConnection, "Client connection");
        HttpResponseMessage response = null;
        int status = 0;
        // skip informational (1xx) responses
        while (response == null || status < 200) {
            response = httpConnection.receiveResponseHeader();
            if (canHaveBody(request, response)) {
                httpConnection.receiveResponseEntity(response);
            }
            status = response.getStatusLine().getStatusCode();
        }
        return response;
    }

    /**
     * Zero is a valid length; only negative values fail.
     */
    public static void checkContentLength(long j) {
        if (j >= 0) {
            return;
        }
        CompatUtils.fail("Content length may not be negative");
    }

    public static void checkNotNull(Object obj, String str) {
        if (obj != null) {
            return;
        }
        CompatUtils.fail(str.concat(" may not be null"));
    }

    /**
     * Replies to HEAD never carry a body; otherwise a body is expected for statuses of 200 and up,
     * except 204, 205 and 304.
     */
    public static boolean canHaveBody(HttpRequestMessage request, HttpResponseMessage response) {
        if ("HEAD".equalsIgnoreCase(request.getRequestLine().getMethod())) {
            return false;
        }
        int a = response.getStatusLine().getStatusCode();
        return a >= 200 && a != 204 && a != 304 && a != 205;
    }

    /**
     * Writes the map as a JSON-like object, keys in HashMap iteration order: a=1 and b=null become
     * {"a":"1","b":null}, and an empty map gives {}. Keys and values are copied between quotes as
     * they are, and keys must be Strings for the cast. z is true only before the first entry, so
     * commas fall only between entries.
     */
    public static void appendJsonMap(StringBuilder sb, HashMap hashMap) {
        sb.append("{");
        boolean z = true;
        for (String str : (Set<String>) hashMap.keySet()) {
            if (!z) {
                sb.append(",");
            }
            String str2 = (String) hashMap.get(str);
            sb.append("\"");
            sb.append(str);
            sb.append("\":");
            if (str2 == null) {
                sb.append("null");
            } else {
                sb.append("\"");
                sb.append(str2);
                sb.append("\"");
            }
            z = false;
        }
        sb.append("}");
    }
}
