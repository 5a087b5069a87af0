/*
 * Binder proxy for CallbackInterface; the remote binder and descriptor go to the base class.
 */
package unnamed;

import android.os.IBinder;

public final class CallbackProxy extends BaseBinderProxy implements CallbackInterface {
	public CallbackProxy(IBinder remote, String descriptor) {
		super(remote, descriptor);
	}
}
