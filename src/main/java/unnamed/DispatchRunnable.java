/*
 * Delivers a dialog result code to a queued request's legacy callback, together with the request's
 * tag, connection and root hints. The code is dropped when the owning queue has moved on to
 * another request or is no longer current.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final BrowserRequestQueue.QueuedTask request;
    public final int code;

    @Override
    public final void run() {
        BrowserRequestQueue.QueuedTask req = this.request;
        BrowserRequestQueue requestHandler = req.owner;
        // Only dispatch while this request is still the current one
        if (requestHandler.isCurrent() && requestHandler.active == req) {
            req.legacyCallback.onDialogResult(req.tag, req.connection, req.rootHints, code);
        }
    }

    public DispatchRunnable(BrowserRequestQueue.QueuedTask request, int code) {
        this.request = request;
        this.code = code;
    }
}
