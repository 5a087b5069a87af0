/*
 * Scheduled task that fails a pending IPC request with a timeout error if the request is still
 * registered on its connection when the task runs.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.cloudmessaging.zzt;

public final class RequestTimeoutRunnable implements Runnable {

    public final IpcConnection client;
    public final PendingRequest request;

    public RequestTimeoutRunnable(IpcConnection client, PendingRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public final void run() {
        IpcConnection ipcClient = this.client;
        int id = this.request.requestId;
        // Holding the connection's lock makes the lookup, removal and failure a single step for
        // code that also synchronizes on it. A request that was already removed is skipped
        // silently.
        synchronized (ipcClient) {
            PendingRequest pendingRequest = (PendingRequest) ipcClient.pendingRequests.get(id);
            if (pendingRequest != null) {
                Log.w("MessengerIpcClient", "Timing out request: " + id);
                ipcClient.pendingRequests.remove(id);
                pendingRequest.fail(new zzt("Timed out waiting for response", null));
                ipcClient.onRequestRemoved();
            }
        }
    }
}
