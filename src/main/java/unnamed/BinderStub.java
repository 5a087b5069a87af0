/*
 * Binder proxy typed as the remote service interface.
 */
package unnamed;

import android.os.IBinder;

public final class BinderStub extends BinderProxy2 implements RemoteServiceInterface {
	public BinderStub(IBinder iBinder, String str) {
		super(iBinder, str);
	}
}
