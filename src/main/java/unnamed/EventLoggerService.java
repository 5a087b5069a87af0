/*
 * Binder interface for a remote event logger, exposing a version query and an event call that
 * takes a timestamp, Bundle, event code and package name.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface EventLoggerService extends IInterface {
   int getVersion() throws RemoteException;

   void logEvent(long timestamp, Bundle parcelableHolder, String eventCode, String packageName) throws RemoteException;
}
