/*
 * Receives service connection callbacks for a ServiceClient. On connect it stores a
 * GmsServiceBroker on the client under brokerLock and posts a follow-up message to the client's
 * handler. On disconnect it clears the broker under the same lock and posts another message. Each
 * message carries clientId as arg1.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class GmsServiceConnection implements ServiceConnection {
    public final int clientId;
    public final ServiceClient gmsClient;

    public GmsServiceConnection(ServiceClient serviceClient, int id) {
        this.gmsClient = serviceClient;
        this.clientId = id;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        GmsServiceBroker gmsServiceBroker;
        ServiceClient client = this.gmsClient;
        // A null binder sends the work to ServiceClient.handleMissingBinder, and no broker is
        // stored.
        if (iBinder == null) {
            ServiceClient.handleMissingBinder(client);
            return;
        }
        // onServiceDisconnected takes the same brokerLock, so a connect and a disconnect cannot
        // interleave their writes to serviceBroker.
        synchronized (client.brokerLock) {
            ServiceClient lockedClient = this.gmsClient;
            // queryLocalInterface returns the object itself when the binder lives in this process.
            // Otherwise (null or another type) the raw binder is wrapped in GmsServiceBrokerProxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof GmsServiceBroker)) {
                gmsServiceBroker = new GmsServiceBrokerProxy(iBinder);
            } else {
                gmsServiceBroker = (GmsServiceBroker) queryLocalInterface;
            }
            lockedClient.serviceBroker = gmsServiceBroker;
        }
        ServiceClient connectedClient = this.gmsClient;
        int id = this.clientId;
        GmsConnectionCallbacks gmsConnectionCallbacks = new GmsConnectionCallbacks(connectedClient, 0);
        Handler handler = connectedClient.handler;
        // The message has what 7, arg1 the client id, arg2 -1 and the callbacks as obj; the
        // handler runs them later on its own thread, not inside this callback.
        handler.sendMessage(handler.obtainMessage(7, id, -1, gmsConnectionCallbacks));
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        ServiceClient client;
        synchronized (this.gmsClient.brokerLock) {
            client = this.gmsClient;
            client.serviceBroker = null;
        }
        int id = this.clientId;
        Handler handler = client.handler;
        // The message has what 6, arg1 the client id and arg2 1; serviceBroker is already null
        // when it is sent.
        handler.sendMessage(handler.obtainMessage(6, id, 1));
    }
}
