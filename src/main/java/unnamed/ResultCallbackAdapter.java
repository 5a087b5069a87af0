/*
 * Adapts an HTTP response callback to MeasurementService.handleUploadResult, forwarding the
 * response code, error and body with the stored key and ArrayList payload.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

public final class ResultCallbackAdapter implements HttpResponseListener {
    public final String key;
    public final Object payload;
    public final Object callback;
    
    public ResultCallbackAdapter(MeasurementService callback, String key, ArrayList payload) {
        super();
        this.key = key;
        this.payload = payload;
        this.callback = callback;
    }
    
    public ResultCallbackAdapter(String key, String target, byte[] payload) {
        super();
        this.payload = payload;
        this.key = key;
        this.callback = target;
    }
    
    @Override
    public void onResult(String url, int code, Throwable throwable, byte[] body, Map responseHeaders) {
        // Only instances built with a MeasurementService forward anything; for the String-target
        // constructor onResult does nothing. The first argument is always true, and url and
        // responseHeaders are not passed on.
        if (this.callback instanceof MeasurementService && (this.payload == null || this.payload instanceof ArrayList)) {
            ((MeasurementService)this.callback).handleUploadResult(true, code, throwable, body, this.key, ((ArrayList)this.payload));
        }
    }
}
