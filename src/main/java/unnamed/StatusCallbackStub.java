/*
 * Status callback that hands every result, with its flag, to HttpResponsePolicy.deliverResult for
 * the stored task setter.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusCallbackStub extends StatusCallbackBinder {
    public final TaskSetter callback;

    public StatusCallbackStub(TaskSetter setter) {
        this.callback = setter;
    }

    @Override
    public final void onStatus(Status status, boolean z) {
        HttpResponsePolicy.deliverResult(status, z, this.callback);
    }

    @Override
    public final void onStatusCode(int statusCode, boolean z) {
        // A bare status code is wrapped in a Status whose other arguments are all null before
        // delivery.
        HttpResponsePolicy.deliverResult(new Status(statusCode, null, null, null), z, this.callback);
    }
}
