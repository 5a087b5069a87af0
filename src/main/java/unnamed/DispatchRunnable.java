package unnamed;

public final class DispatchRunnable implements Runnable {
    public final BrowserRequestQueue.Request request;
    public final int code;

    @Override
    public final void run() {
        BrowserRequestQueue.Request req = this.request;
        BrowserRequestQueue requestHandler = req.owner;
        // Only dispatch while this request is still the current one
        if (requestHandler.isCurrent() && requestHandler.current == req) {
            req.legacyCallback.handleRequest(req.name, req.connection, req.rootHints, code);
        }
    }

    public DispatchRunnable(BrowserRequestQueue.Request request, int code) {
        this.request = request;
        this.code = code;
    }
}
