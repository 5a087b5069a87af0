/*
 * Runnable whose action is chosen by kind. Kind 0 logs and finishes the activity reached through
 * its listener target. Kind 1 sends storage consent settings to a service held by its nh4 client
 * target. When that service is absent, or the remote call throws RemoteException, it logs the
 * failure instead of propagating it.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

public final class DelayedTask implements Runnable {
    public final int kind;

    public Object target;

    public DelayedTask(com.journeyapps.barcodescanner.b finishListener) {
        this.kind = 0;
        this.target = finishListener;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Log.d("b", "Finishing due to inactivity");
                ((com.journeyapps.barcodescanner.b) this.target).a.finish();
                break;
            }
            default: {
                nh4 serviceClient = (nh4) this.target;
                b74 service = serviceClient.d;
                if (service == null) {
                    serviceClient.h().f.b("Failed to send storage consent settings to service");
                    return;
                }
                try {
                    // E() runs only when b1 returns normally; a RemoteException skips it and goes
                    // to the log.
                    service.b1(serviceClient.F(false));
                    serviceClient.E();
                } catch (RemoteException e) {
                    serviceClient.h().f.a(e, "Failed to send storage consent settings to the service");
                }
            }
        }
    }

    /**
     * Leaves target null, so a caller must assign an nh4 client to target before run is called.
     */
    public DelayedTask() {
        this.kind = 1;
    }
}
