/*
 * Runnable that does one of two deferred jobs, chosen by type. Type 0 takes a FirebaseMessaging
 * target and, on API level 29 or newer, sends its current proxy_retention value over IPC when the
 * stored preference is missing or differs from it. Any other type calls k on a SearchView target.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.google.android.material.search.SearchView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

public final class DeferredAction3 implements Runnable {
    public final int type;
    public final Object target;

    public DeferredAction3(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) obj;
                Context context = firebaseMessaging.c;
                ProxyNotifications.initialize(context);
                MessagingRpc messagingRpc = firebaseMessaging.d;
                boolean proxyRetention = firebaseMessaging.i();
                if (Build.VERSION.SDK_INT >= 29) {
                    SharedPreferences preferences = ProxyPreferences.get(context);
                    // The request is sent only when needed: a stored value equal to the current
                    // one skips it.
                    if (!preferences.contains("proxy_retention") || preferences.getBoolean("proxy_retention", false) != proxyRetention) {
                        RpcClient rpcClient = messagingRpc.rpc;
                        TaskResult task;
                        if (rpcClient.metadata.getVersionCode() >= 241100000) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("proxy_retention", proxyRetention);
                            IpcClient ipcClient = IpcClient.getInstance(rpcClient.context);
                            int requestId;
                            synchronized (ipcClient) {
                                // Incremented under the client's lock so that concurrent callers
                                // get distinct request ids.
                                requestId = ipcClient.nextRequestId++;
                            }
                            task = ipcClient.send(new IpcRequest(requestId, 4, bundle));
                        } else {
                            // Below that service version no request is sent; the task fails at
                            // once with SERVICE_NOT_AVAILABLE, and the listeners are still
                            // attached to it.
                            task = TaskUtils.forException(new IOException("SERVICE_NOT_AVAILABLE"));
                        }
                        // ProxyRetentionSaver receives the context and the value that was sent.
                        task.addListener(new ApiCallbackStub(), new ProxyRetentionSaver(context, proxyRetention));
                    }
                }
                // This runs on every API level, after the proxy step.
                if (firebaseMessaging.i()) {
                    firebaseMessaging.g();
                }
                return;
            }
            default:
                ((SearchView) obj).k();
                return;
        }
    }
}
