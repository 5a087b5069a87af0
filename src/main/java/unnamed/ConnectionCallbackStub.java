/*
 * Turns incoming binder transactions into calls on an event logger. Code 1 reads a logged event
 * and passes it on, code 2 replies with the identity hash of the listener, and any other code
 * returns false.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for implementations of an event logger interface.
 */
public abstract class ConnectionCallbackStub extends InterfaceBinder implements EventLoggerService {
    public ConnectionCallbackStub(String descriptor) {
        super(descriptor);
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply)
            throws RemoteException {
        switch (code) {
            // The fields are read in the order origin, name, bundle, time, so the sender must
            // write them in that same order; enforceNoDataAvail checks that nothing is left after
            // them.
            case 1: {
                String origin = data.readString();
                String name = data.readString();
                Bundle readBundle = ParcelUtils2.readTypedObject(data, Bundle.CREATOR);
                long time = data.readLong();
                ParcelUtils2.enforceNoDataAvail(data);
                ((AdExposureStub.EventInterceptor) this).logEvent(time, readBundle, origin, name);
                reply.writeNoException();
                return true;
            }
            case 2: {
                // The cast needs this object to be an AdExposureStub.EventInterceptor; any other
                // subclass throws ClassCastException here, and also in case 1.
                int identityHashCode = System.identityHashCode(((AdExposureStub.EventInterceptor) this).listener);
                reply.writeNoException();
                reply.writeInt(identityHashCode);
                return true;
            }
            default:
                return false;
        }
    }
}
