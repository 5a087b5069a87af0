/*
 * Wraps an IBinder and its interface descriptor in a BinderProxy that callers use as an
 * AccountAccessorInterface.
 */
package unnamed;

import android.os.IBinder;

public final class AccountAccessorProxy extends BinderProxy implements AccountAccessorInterface {
    public AccountAccessorProxy(IBinder iBinder, String descriptor) {
        super(iBinder, descriptor);
    }
}
