/*
 * Bridges a remote map callback to a ScreenListener: when the map delegate arrives, it is wrapped
 * in mz0 and passed to onMapReady.
 */
package unnamed;

import android.os.RemoteException;

public final class ResultCallbackAdapter3 extends MapCallbackStub {
    public final ScreenListener callback;

    public ResultCallbackAdapter3(ScreenListener screenListener) {
        this.callback = screenListener;
    }

    @Override
    public final void onResult(IGoogleMapDelegate iGoogleMapDelegate) throws RemoteException {
        this.callback.onMapReady(new mz0(iGoogleMapDelegate));
    }
}
