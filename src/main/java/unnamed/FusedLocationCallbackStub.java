/*
 * Binder proxy bound to the fused location provider callback interface descriptor, adding nothing
 * further.
 */
package unnamed;

import android.os.IBinder;

public final class FusedLocationCallbackStub extends BinderProxyBase implements FusedLocationCallback {
	public FusedLocationCallbackStub(IBinder binder) {
		super(binder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
	}
}
