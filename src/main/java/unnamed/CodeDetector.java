/*
 * Collects unrelated static helpers next to a small instance API chosen by kind, the only instance
 * field. The row scanner is layered. findRowsWithPattern probes rows with findGuardPattern, which
 * splits one BitMatrix row into run lengths and accepts a window that scorePattern rates below
 * 0.42. findSegment walks a Segment chain and hands back closedToken when the chain yields it.
 * Other statics cover byte-range checks, an HTTP timeout lookup and coroutine exception reporting.
 * getBodyLength derives a body length from headers, and getValue reads one of two flag suppliers.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.ParseException;
import cz.msebera.android.httpclient.ProtocolException;

import java.util.Arrays;

import kotlinx.coroutines.internal.DiagnosticCoroutineContextException;
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed;

@Deprecated
public final class CodeDetector implements HttpMessageParser, ValueSupplier {
    public static final Symbol closedToken;
    public static final int[] xOffsets;
    public static final int[] yOffsets;
    public static final int[] startPattern;
    public static final int[] finderPattern;
    public static final int[] rotationAngles;
    public static final CodeDetector DEFAULT_INSTANCE;

    public final int kind;

    public CodeDetector(int kind) {
        this.kind = kind;
    }

    /**
     * Compares length bytes pairwise from each offset and stops at the first mismatch. A length of
     * 0 or less returns true without touching either array. Example: bytes {1,2,3} at offset 1
     * against other {2,3} at offset 0 with length 2 gives true.
     */
    public static final boolean regionMatches(int thisOffset, byte[] bytes, int otherOffset, byte[] other, int length) {
        if (length > 0) {
            int i = 0;

            do {
                if (bytes[i + thisOffset] != other[i + otherOffset]) {
                    return false;
                }

                ++i;
            } while (i < length);
        }

        return true;
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // (offset | byteCount) is negative when either value is, because OR keeps a sign bit. Once
        // offset <= size holds, size - offset can't overflow. Example: size 10, offset 8 and
        // byteCount 3 throw, because only 2 bytes remain.
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    public static int[] findGuardPattern(BitMatrix matrix, int startX, int startY, int width, int[] pattern, int[] counters) {
        // Fill the array with zeroes
        java.util.Arrays.fill(counters, 0, counters.length, 0);
        int patternLength = pattern.length;
        boolean isWhite = false;
        int counterPosition = 0;
        int whiteCount = 0;
        while (matrix.b(startX, startY) && startX > 0 && 3 > whiteCount++) --startX;
        int patternStart = startX;
        int x = startX;
        while (x < width) {
            if (matrix.b(x, startY) != isWhite) {
                counters[counterPosition]++;
            } else {
                if (counterPosition == patternLength - 1) {
                    if (scorePattern(counters, pattern) < 0.42f) {
                        return new int[]{patternStart, x};
                    }
                    // A full window failed to match. The first two runs are dropped, patternStart
                    // advances by their widths, the rest shift left by two, and counting continues
                    // with the run that just began. Example with 8 runs: counters 2 to 7 move to 0
                    // to 5, slots 6 and 7 are zeroed, and counting resumes at slot 6.
                    patternStart += counters[0] + counters[1];
                    int i = counterPosition - 1;
                    System.arraycopy(counters, 2, counters, 0, i);
                    counters[i] = 0;
                    counters[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
            ++x;
        }
        // At the end of the row, a full last window gets one more score. Its end is x - 1, the
        // final column, because x has already reached width.
        return (counterPosition != patternLength - 1 || scorePattern(counters, pattern) >= 0.42f) ? null : new int[]{patternStart, x - 1};
    }

    public static DetectedPoint[] findRowsWithPattern(BitMatrix matrix, int height, int width, int startRow, int startColumn,
            int minRowCount, int[] pattern) {
        // Slots 0 and 1 receive the pattern's start and end x on its first row. Slots 2 and 3
        // receive them on its last row. All four are null when no span of at least minRowCount
        // rows is found.
        DetectedPoint[] result = new DetectedPoint[4];
        int[] counters = new int[pattern.length];
        int firstRow;
        boolean found;
        while (true) {
            if (startRow >= height) {
                firstRow = startRow;
                found = false;
                break;
            }
            int[] location = findGuardPattern(matrix, startColumn, startRow, width, pattern, counters);
            if (location != null) {
                // Walk upwards while the pattern is still found
                while (true) {
                    firstRow = startRow;
                    if (firstRow <= 0) {
                        break;
                    }
                    startRow = firstRow - 1;
                    int[] previousLocation = findGuardPattern(matrix, startColumn, startRow, width, pattern, counters);
                    if (previousLocation == null) {
                        break;
                    }
                    location = previousLocation;
                }
                float y = firstRow;
                result[0] = new DetectedPoint(location[0], y);
                result[1] = new DetectedPoint(location[1], y);
                found = true;
                break;
            }
            startRow += 5;
        }
        int stopRow = firstRow + 1;
        if (found) {
            int[] previousLocation = {(int) result[0].x, (int) result[1].x};
            int skippedRowCount = 0;
            for (; stopRow < height; stopRow++) {
                int[] location = findGuardPattern(matrix, previousLocation[0], stopRow, width, pattern, counters);
                // A row continues the pattern only if both ends moved less than 5 columns from the
                // last matched row, so a slow drift is followed row by row.
                if (location != null && Math.abs(previousLocation[0] - location[0]) < 5
                        && Math.abs(previousLocation[1] - location[1]) < 5) {
                    previousLocation = location;
                    skippedRowCount = 0;
                } else {
                    // Up to 26 consecutive missing rows are tolerated; the 27th ends the scan.
                    if (skippedRowCount > 25) {
                        break;
                    }
                    skippedRowCount++;
                }
            }
            // Rewinds to the last matched row. Example: a match at row 93 and misses at rows 94 to
            // 119 lead to a break at 120 with 26 skipped, giving 120 - 27 = 93. Running off the
            // bottom with no misses gives height - 1.
            stopRow -= skippedRowCount + 1;
            float y = stopRow;
            result[2] = new DetectedPoint(previousLocation[0], y);
            result[3] = new DetectedPoint(previousLocation[1], y);
        }
        if (stopRow - firstRow < minRowCount) {
            Arrays.fill(result, null);
        }
        return result;
    }

    public static float scorePattern(int[] counters, int[] pattern) {
        int numCounters = counters.length;
        int total = 0;
        int patternLength = 0;

        for (int i = 0; i < numCounters; ++i) {
            total += counters[i];
            patternLength += pattern[i];
        }

        // With fewer pixels than pattern units, each unit can't get one pixel, so the window is
        // rejected as infinite.
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        } else {
            // Example: pattern {1,1,2} and counters {3,1,4} give a total of 8 and a unit of 2. The
            // deviations are 1, 1 and 0, each within 1.6, so the score is 2/8 = 0.25, under
            // findGuardPattern's 0.42.
            float unitBarWidth = (float) total / (float) patternLength;
            float maxIndividualVariance = unitBarWidth * 0.8F;
            float totalVariance = 0.0F;

            for (int i = 0; i < numCounters; ++i) {
                int counter = counters[i];
                float scaledPattern = (float) pattern[i] * unitBarWidth;
                float variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;

                if (variance > maxIndividualVariance) {
                    return Float.POSITIVE_INFINITY;
                }

                totalVariance += variance;
            }

            return totalVariance / (float) total;
        }
    }

    public static final Object findSegment(Segment start, long id, TwoArgFunction createSegment) {
        Segment current = start;

        while (current.d < id || current.g()) {
            Object next = current.e();
            if (next == closedToken) {
                return closedToken;
            }

            Segment nextSegment = (Segment) next;
            if (nextSegment == null) {
                // An empty next slot gets a new segment from createSegment, with id current.d + 1.
                // If current.j rejects it, the loop stays on the same current and the next e()
                // result decides the step.
                nextSegment = (Segment) createSegment.invoke(current.d + 1L, current);
                if (!current.j(nextSegment)) {
                    continue;
                }

                if (current.g()) {
                    current.i();
                }
            }

            current = nextSegment;
        }

        return current;
    }

    public static long getConnectionTimeout(ConnectionParams params) {
        // A non-null conn-manager timeout wins. Otherwise the value comes from getLong with 0 and
        // the connection timeout key. A stored value that is not a Long fails with
        // ClassCastException.
        Long timeoutObj = (Long) params.getParameter("http.conn-manager.timeout");
        return timeoutObj != null ? timeoutObj : params.getLong(0, "http.connection.timeout");
    }

    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        // A handler that throws ExceptionSuccessfullyProcessed ends all handling at once. Any
        // other throwable goes to the thread's uncaught handler and the loop moves on to the next
        // handler. It is sent as is when it is the same exception, and otherwise wrapped with the
        // original added as suppressed.
        for (CoroutineErrorHandler handler : ExceptionHandlerRegistry.handlers) {
            try {
                // Lets the checked ExceptionSuccessfullyProcessed be caught below
                if (false) {
                    throw (ExceptionSuccessfullyProcessed) null;
                }
                handler.handleException(exception);
            } catch (ExceptionSuccessfullyProcessed processed) {
                return;
            } catch (Throwable handlerError) {
                Throwable reported;
                if (exception == handlerError) {
                    reported = exception;
                } else {
                    reported = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                    ThrowableUtils.addSuppressed(reported, exception);
                }
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, reported);
            }
        }

        // After every handler has run, the context is attached as a suppressed diagnostic. A
        // failure while attaching is dropped, so the final report still happens.
        try {
            ThrowableUtils.addSuppressed(exception, new DiagnosticCoroutineContextException(context));
        } catch (Throwable ignored) {
            // ignored
        }

        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, exception);
    }

    @Override
    public long getBodyLength(ParamStore message) throws HttpException {
        // When Transfer-Encoding is present, Content-Length is never read. Only a last element
        // named chunked, with a whole value other than identity, gives -2. So "gzip, chunked"
        // yields -2 and "chunked, gzip" yields -1.
        HttpHeader transferEncoding = message.getFirstHeader("Transfer-Encoding");
        if (transferEncoding != null) {
            HttpHeaderElement[] elements;
            try {
                elements = transferEncoding.getElements();
            } catch (ParseException e) {
                throw new ProtocolException("Invalid Transfer-Encoding header value: " + transferEncoding, e);
            }
            int length = elements.length;
            if (!"identity".equalsIgnoreCase(transferEncoding.getValue()) && length > 0
                    && "chunked".equalsIgnoreCase(elements[length - 1].getName())) {
                return -2L;
            }
        } else if (message.getFirstHeader("Content-Length") != null) {
            HttpHeader[] headers = message.getHeaders("Content-Length");
            long contentLength = -1L;
            // The last header that parses as a number wins
            for (int i = headers.length - 1; i >= 0; i--) {
                try {
                    contentLength = Long.parseLong(headers[i].getValue());
                    break;
                } catch (NumberFormatException e) {
                    // try the previous header
                }
            }
            if (contentLength >= 0L) {
                return contentLength;
            }
            return -1L;
        }
        return -1L;
    }

    @Override
    public Object getValue() {
        // Kind 8 reads Flags. Every other kind, including DEFAULT_INSTANCE's 3, reads
        // DefaultFlags.
        switch (this.kind) {
            case 8:
                return ((Flags) FlagHolder.supplier.get()).value();
            default:
                return ((DefaultFlags) DefaultFlagHolder.supplier.get()).value();
        }
    }

    static {
        closedToken = (new Symbol("CLOSED"));
        xOffsets = new int[]{0, 4, 1, 5};
        yOffsets = new int[]{6, 2, 7, 3};
        startPattern = new int[]{8, 1, 1, 1, 1, 1, 1, 3};
        finderPattern = new int[]{7, 1, 1, 3, 1, 1, 1, 2, 1};
        rotationAngles = new int[]{0, 180, 270, 90};
        DEFAULT_INSTANCE = new CodeDetector(3);
    }
}
