package unnamed;

import androidx.collection.ArrayMap;
import kotlin.jvm.functions.Function1;

import java.util.Date;
import java.util.concurrent.CancellationException;

public final class UtilityHelpers implements ValueSupplier {
    public final int kind;

    public UtilityHelpers(int i) {
        this.kind = i;
    }

    @Override
    public Object getValue() {
        // Kind 5 reads the flag provider, kind 6 the runtime's alternate value, and every other
        // kind its default value.
        switch (this.kind) {
            case 5:
                return ((FlagProvider) FlagProviderHolder.SUPPLIER.get()).value();
            case 6:
                return ((ScriptRuntime) ContextFactory.SUPPLIER.get()).alternateValue();
            default:
                return ((ScriptRuntime) ContextFactory.SUPPLIER.get()).defaultValue();
        }
    }

    /**
     * Euclidean distance: (0,0) to (3,4) gives 5.
     */
    public static float distance(float f, float f2, float f3, float f4) {
        float f5 = f - f3;
        float f6 = f2 - f4;
        return (float) Math.hypot(f5, f6);
    }

    /**
     * f3 = 0 gives f and f3 = 1 gives f2; lerp(10, 20, 0.25) is 12.5. f3 is not clamped.
     */
    public static float lerp(float f, float f2, float f3) {
        return (f3 * f2) + ((1.0f - f3) * f);
    }

    /**
     * Largest distance from (f, f2) to a corner of the rectangle (0,0)-(f3,f4). On a tie, a later
     * corner with the same value wins.
     */
    public static float maxCornerDistance(float f, float f2, float f3, float f4) {
        float distance = distance(f, f2, 0.0f, 0.0f);
        float distance2 = distance(f, f2, f3, 0.0f);
        float distance3 = distance(f, f2, f3, f4);
        float distance4 = distance(f, f2, 0.0f, f4);
        if (distance > distance2 && distance > distance3 && distance > distance4) {
            return distance;
        }
        if (distance2 > distance3 && distance2 > distance4) {
            return distance2;
        }
        if (distance3 > distance4) {
            return distance3;
        }
        return distance4;
    }

    public static int mixHash(int i) {
        // Both products wrap on int overflow.
        return (int) (Integer.rotateLeft((int) ((-862048943) * i), 15) * 461845907);
    }

    /**
     * Sends keys to databaseFunction in batches of at most 999 and merges each batch's values back
     * into arrayMap. 2500 keys run as 999, 999 and 502.
     */
    public static final void processKeysInBatches(ArrayMap arrayMap, Function1 databaseFunction) {
        arrayMap.getClass();
        ArrayMap arrayMap2 = new ArrayMap(999);
        int size = arrayMap.size;
        int i = 0;
        for (int i2 = 0; i2 < size; i2++) {
            arrayMap2.put(arrayMap.keyAt(i2), null);
            i++;
            if (i == 999) {
                databaseFunction.invoke(arrayMap2);
                arrayMap.putAll(arrayMap2);
                arrayMap2.clear();
                i = 0;
            }
        }
        // Flushes the last partial batch; an empty map makes no call.
        if (i > 0) {
            databaseFunction.invoke(arrayMap2);
            arrayMap.putAll(arrayMap2);
        }
    }

    public static String formatIsoDate(Date date) {
        // The Z pattern writes the offset without a colon, e.g. +0100.
        return DateFormats.format(date, "yyyy-MM-dd'T'HH:mm:ssZ", null);
    }

    /**
     * A completed task returns or throws at once. A pending one suspends until the complete
     * listener resumes the continuation.
     */
    public static final Object awaitTask(Task task, InstallationIdCreateContinuation installationIdCreateContinuation) {
        try {
            if (task.isComplete()) {
                Exception exception = task.getException();
                if (exception != null) {
                    throw exception;
                }
                // The exception is checked before cancellation, so a failed task reports its own
                // exception.
                if (task.isCanceled()) {
                    throw new CancellationException("Task " + task + " was cancelled normally.");
                }
                return task.getResult();
            }
            CancellableContinuation cancellableContinuation = new CancellableContinuation(1, DateConverter.intercepted(installationIdCreateContinuation));
            cancellableContinuation.initCancellability();
            EventTaskForwarder eventTaskForwarder = new EventTaskForwarder(cancellableContinuation);
            task.addOnCompleteListener(DirectExecutor.INSTANCE, eventTaskForwarder);
            return cancellableContinuation.getResult();
        } catch (Throwable throwable) {
            // Checked exceptions are rethrown as they are, without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
