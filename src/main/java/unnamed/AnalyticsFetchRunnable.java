/*
 * Reads a Bundle through the source, calls m() and then q() on the nh4 taken from its a_4 field,
 * and passes to u() a new vh4 carrying that nh4, the result reference, the zzp from F(false) and
 * the bundle.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzp;

import java.util.concurrent.atomic.AtomicReference;

public final class AnalyticsFetchRunnable implements Runnable {
    public nd4 source;
    public AtomicReference result;

    @Override // java.lang.Runnable
    public final void run() {
        hb0 component = this.source;
        AtomicReference reference = this.result;
        Bundle bundle = component.k().q.a();
        nh4 service = ((ha4) component.a_4).q();
        service.m();
        service.q();
        zzp info = service.F(false);
        service.u(new vh4(service, reference, info, bundle));
    }
}
