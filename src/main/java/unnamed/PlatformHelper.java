/*
 * Gathers unrelated static helpers: comma-separated ? placeholders, null-tolerant comparison,
 * closing an HTTP entity's stream, card radius and shadow-padding updates, and a coroutine timeout
 * runner. Its instance methods test and wrap SSL sockets and read a flag value. The static helpers
 * share no state; setCardRadius ends by calling updateShadowPadding, so padding is recomputed
 * after every radius update. withTimeout converts its duration to milliseconds, schedules a
 * timeout on the coroutine's dispatcher or a default delay, then runs the block and returns either
 * its result or the suspension marker.
 */
package unnamed;

import androidx.cardview.widget.CardView;

import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.SSLSocket;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.coroutines.TimeoutCancellationException;

public class PlatformHelper implements LazySocketAdapter.Factory, ValueSupplier {
    /**
     * For count 3 this appends ?,?,? because a comma follows every mark except the last; a count
     * of zero or less appends nothing.
     */
    public static final void appendPlaceholders(int count, StringBuilder builder) {
        int i;
        for(i = 0; i < count; ++i) {
            builder.append("?");
            if (i < count - 1) {
                builder.append(",");
            }
        }
    }

    /**
     * Orders null before any non-null value; the same reference, including two nulls, compares
     * equal without calling compareTo. Otherwise v1's compareTo decides, so 2 against 5 gives a
     * negative result.
     */
    public static int compareNullable(Comparable v1, Comparable v2) {
        if (v1 == v2)
            return 0;
        if (v1 == null)
            return -1;
        if (v2 == null)
            return 1;

        return v1.compareTo(v2);
    }

    /**
     * Closes the content stream only for a non-null streaming entity; a null entity, a
     * non-streaming one or a null stream is left alone. An IOException from getContent or close
     * reaches the caller.
     */
    public static void closeQuietly(HttpEntity entity) throws IOException {
        if (entity != null && entity.isStreaming()) {
            InputStream instream = entity.getContent();
            if (instream != null) {
                instream.close();
            }
        }
    }

    /**
     * Stores the radius and the card view's current compat-padding and corner-overlap flags in the
     * background, recalculating bounds and redrawing only when one of the three differs from what
     * is stored. Padding is recomputed on every call, even when nothing changed.
     */
    public static void setCardRadius(CardView.a delegate, float radius) {
        CardBackground background = delegate.a;
        boolean useCompatPadding = delegate.this$0.getUseCompatPadding();
        boolean preventCornerOverlap = delegate.this$0.getPreventCornerOverlap();
        if (radius != background.padding || background.useCompatPadding != useCompatPadding || background.preventCornerOverlap != preventCornerOverlap) {
            background.padding = radius;
            background.useCompatPadding = useCompatPadding;
            background.preventCornerOverlap = preventCornerOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }

        updateShadowPadding(delegate);
    }

    /**
     * Without compat padding all four values are zero. With it, the stored padding p gives
     * horizontal p and vertical 1.5p, each rounded up; when corner overlap is prevented, both also
     * grow by (1 - cornerFactor) times the background's cornerRadius. For p = 3 without overlap
     * prevention the values are 3 and 4.5, giving 3 and 5.
     */
    public static void updateShadowPadding(CardViewDelegate delegate) {
        if (!((CardView.a)delegate).this$0.getUseCompatPadding()) {
            ((CardView.a)delegate).a(0, 0, 0, 0);
        } else {
            CardBackground background = ((CardView.a)delegate).a;
            float maxShadowSize = background.padding;
            float shadowSize = background.cornerRadius;
            CardView cardView = ((CardView.a)delegate).this$0;

            float hPadding = !cardView.getPreventCornerOverlap() ? maxShadowSize : (float)((double)maxShadowSize + ((double)1 - CardViewConstants.cornerFactor) * (double)shadowSize);
            float vPadding = !cardView.getPreventCornerOverlap() ? maxShadowSize * 1.5F : (float)((double)(1.5F * maxShadowSize) + ((double)1 - CardViewConstants.cornerFactor) * (double)shadowSize);

            int leftPadding = (int)Math.ceil(hPadding);
            int topPadding = (int)Math.ceil(vPadding);

            ((CardView.a)delegate).a(leftPadding, topPadding, leftPadding, topPadding);
        }
    }

    /**
     * Runs block under a timeout taken from the first argument, which is handled as an encoded
     * duration: its low bit marks the unit, 1 for milliseconds and 0 for nanoseconds, and the
     * remaining bits hold the value. A non-positive duration throws TimeoutCancellationException
     * at once. Returns the block's value, or the suspension marker while the block is still
     * pending.
     */
    public static final Object withTimeout(long timeMillis, SuspendBlock block, Continuation2 completion) {
        try {
            int positive;
            if (timeMillis > 0L) {
                positive = 1;
            } else {
                positive = 0;
            }
            Delay delay = null;
            long delayMillis;
            if (positive == 1) {
                // rounds the timeout up to whole milliseconds
                long roundUp = DurationFactory.toDuration(999999L, DurationUnit.NANOSECONDS);
                if (Durations.isInfinite(timeMillis)) {
                    // Adding to an infinite duration keeps it infinite, except for infinities of
                    // opposite sign, which are rejected.
                    if (Durations.isInfinite(roundUp) && (roundUp ^ timeMillis) < 0L) {
                        Errors.illegalArgument("Summing infinite durations of different signs yields an undefined result.");
                        return null;
                    }
                } else if (Durations.isInfinite(roundUp)) {
                    timeMillis = roundUp;
                } else {
                    // With matching units the halves are added directly: 2,000,001 ns plus 999,999
                    // ns is 3,000,000 ns, kept as nanoseconds while inside the range and otherwise
                    // converted to milliseconds by dividing by 1,000,000.
                    int unitBit = (int) timeMillis & 1;
                    if (unitBit == ((int) roundUp & 1)) {
                        long sum = (timeMillis >> 1) + (roundUp >> 1);
                        if (unitBit == 0) {
                            if (-4611686018426999999L <= sum && sum < 4611686018427000000L) {
                                timeMillis = sum << 1;
                            } else {
                                timeMillis = DurationFactory.fromMillis(sum / 1000000L);
                            }
                        } else if (-4611686018426L <= sum && sum < 4611686018427L) {
                            timeMillis = sum * 1000000L << 1;
                        } else {
                            timeMillis = DurationFactory.fromMillis(RangeUtils.coerceMillis(sum));
                        }
                    } else if (unitBit == 1) {
                        timeMillis = Durations.addMixedRanges(timeMillis >> 1, roundUp >> 1);
                    } else {
                        timeMillis = Durations.addMixedRanges(roundUp >> 1, timeMillis >> 1);
                    }
                }
                // A millisecond encoding is used directly; a nanosecond one is converted, so the
                // 3,000,000 ns from the rounding example becomes 3 ms.
                if (((int) timeMillis & 1) == 1 && !Durations.isInfinite(timeMillis)) {
                    delayMillis = timeMillis >> 1;
                } else {
                    delayMillis = Durations.toLong(timeMillis, DurationUnit.MILLISECONDS);
                }
            } else {
                if (positive != 0) {
                    throw new NoWhenBranchMatchedException();
                }
                delayMillis = 0L;
            }
            if (delayMillis <= 0L) {
                throw new TimeoutCancellationException("Timed out immediately", null);
            }
            // The coroutine carries the millisecond delay and the caller's continuation; the
            // timeout is scheduled by that continuation's dispatcher when it implements Delay.
            TimeoutCoroutine coroutine = new TimeoutCoroutine<>(delayMillis, completion);
            CoroutineContext.Element interceptor = coroutine.continuation.getContext().get(ContinuationInterceptor.Key.INSTANCE);
            if (interceptor instanceof Delay) {
                delay = (Delay) interceptor;
            }
            // falls back to the default delay when the dispatcher provides none
            DisposableHandle disposableHandle = (delay == null ? DefaultDelay.INSTANCE : delay).scheduleTimeout(coroutine.timeMillis, coroutine, coroutine.context);
            // The scheduled timeout handle is disposed once the coroutine completes, so a finished
            // block leaves no pending timer.
            Jobs.invokeOnCompletion(coroutine, false, new DisposeOnCompletion(disposableHandle), 3);
            Object result;
            try {
                // The block must accept two arguments; the coroutine serves as both its receiver
                // and its continuation, and anything it throws becomes an exceptional result
                // instead of escaping here.
                TypeChecks.checkArity(2, block);
                result = block.invoke(coroutine, coroutine);
            } catch (Throwable e) {
                result = new CompletedExceptionally(e, false);
            }
            Object outcome = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A suspended block returns the marker unchanged; otherwise the result is offered to
            // the coroutine, and a state that is still pending also yields the marker.
            if (result != outcome) {
                Object state = coroutine.tryComplete(result);
                if (state != JobStates.PENDING) {
                    if (state instanceof CompletedExceptionally) {
                        Throwable cause = ((CompletedExceptionally) state).cause;
                        // An exception other than this coroutine's own timeout is rethrown; for
                        // its own timeout an exceptional block result is rethrown, while a normal
                        // one is returned.
                        if (!(cause instanceof TimeoutCancellationException) || ((TimeoutCancellationException) cause).coroutine != coroutine) {
                            throw cause;
                        }
                        if (result instanceof CompletedExceptionally) {
                            throw ((CompletedExceptionally) result).cause;
                        }
                    } else {
                        result = JobStates.unbox(state);
                    }
                    outcome = result;
                }
            }
            return outcome;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Accepts only sockets whose runtime class name starts with a prefix built from the
     * com.google.android.gms.org.conscrypt package name and a dot.
     */
    @Override
    public boolean isSupported(SSLSocket sslSocket) {
        String className = sslSocket.getClass().getName();
        String prefix = KotlinChecks.concat(".", "com.google.android.gms.org.conscrypt");
        return StringUtils.startsWith(className, prefix, false);
    }

    /**
     * Each call fetches the current FlagSource from FlagHolder.supplier and returns what it reads;
     * nothing is cached here.
     */
    @Override
    public Object getValue() {
        return ((FlagSource) FlagHolder.supplier.get()).read();
    }

    /**
     * Walks up from the socket's runtime class, which may itself match, to the first class whose
     * simple name is OpenSSLSocketImpl and wraps that class; reaching the top of the hierarchy
     * without a match throws AssertionError naming the socket type.
     */
    @Override
    public SocketTlsAdapter buildSocketAdapter(SSLSocket sslSocket) {
        Class socketClass = sslSocket.getClass();
        Class current = socketClass;

        while(!current.getSimpleName().equals("OpenSSLSocketImpl")) {
            current = current.getSuperclass();
            if (current == null) {
                throw new AssertionError(KotlinChecks.concat(socketClass, "No OpenSSLSocketImpl superclass of socket of type "));
            }
        }

        return new ClassSocketAdapter(current);
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
