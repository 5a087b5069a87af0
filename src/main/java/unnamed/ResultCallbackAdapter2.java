package unnamed;

import com.google.android.gms.internal.location.zzl;

/**
 * Completes callback with TRUE, passing result.a along.
 */
public final class ResultCallbackAdapter2 extends LocationCallbackStub {
    public final TaskSetter callback;

    public ResultCallbackAdapter2(TaskSetter callback) {
        super(); // Call to the superclass constructor
        this.callback = callback; // Assign the callback field
    }

    @Override
    public final void onResult(zzl result) {
        // Handle the result by setting the result of the callback
        HttpResponsePolicy.setResultOrException(result.a, Boolean.TRUE, this.callback);
    }

    /**
     * Cancellation leaves the callback untouched.
     */
    @Override
    public final void onCancel() {
    }
}
