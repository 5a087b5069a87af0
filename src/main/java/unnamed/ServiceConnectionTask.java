/*
 * Runnable with two jobs chosen by kind. Kind 0 completes a MessengerConnection: holding the
 * manager's lock, it fails on a null binder or on a RemoteException while wrapping it. Otherwise
 * it sets state 2 and queues QueuedRequestsTask on the client's executor. Kind 1 stores a
 * measurement parameter bundle, filtered when non-empty, and sends it to the measurement service
 * when it is non-empty or when the sendEmptyParameters flag is enabled.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzp;

public final class ServiceConnectionTask implements Runnable {
    public final int kind;
    public Object target;
    public Object payload;

    // first constructor (kind 0)
    public ServiceConnectionTask(MessengerConnection manager, IBinder service) {
        this.kind = 0;
        this.target = manager;
        this.payload = service;
    }

    // kind 1; target and payload are assigned by the caller
    public ServiceConnectionTask() {
        this.kind = 1;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MessengerConnection manager = (MessengerConnection) this.target;
                IBinder service = (IBinder) this.payload;

                // The messenger assignment, the state change and the queuing all happen inside one
                // block on the manager's monitor.
                synchronized (manager) {
                    if (service == null) {
                        manager.fail("Null service connection");
                        return;
                    }

                    try {
                        manager.messenger = new MessengerHandle(service);
                    } catch (RemoteException e) {
                        manager.fail(e.getMessage());
                        return;
                    }

                    manager.state = 2;
                    // Queued requests run later on the client's executor, not on this thread, and
                    // only after state has become 2.
                    manager.client.executor.execute(new QueuedRequestsTask(manager));
                }
                break;

            default:
                MeasurementApi runnable = (MeasurementApi) this.target;
                Bundle bundle = (Bundle) this.payload;
                MeasurementService service2 = (MeasurementService) runnable.service;
                // An empty bundle is stored as it is, and only a non-empty one goes through
                // filterParameters.
                Bundle targetBundle = bundle.isEmpty() ? bundle : runnable.filterParameters(bundle);

                runnable.preferences().storedParameters.set(targetBundle);

                if (!bundle.isEmpty() || service2.config.isEnabled(null, MeasurementFlags.sendEmptyParameters)) {
                    MeasurementServiceConnection connection = service2.connection();

                    // Both checks run before the app info is built and the set-parameters task is
                    // handed to the service.
                    connection.ensureWorkerThread();
                    connection.ensureInitialized();

                    zzp params = connection.createAppInfo(false);
                    connection.runOnService(new SetParametersTask(connection, params, targetBundle));
                }
                break;
        }
    }
}
