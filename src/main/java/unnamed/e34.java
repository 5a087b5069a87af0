/*
 * Client over iz0 that names a location manager service by its interface descriptor and start
 * action, turns the service binder into an IInterface, and checks features. A clears the three xy2
 * collections A, B and C, each under its own lock. F reports whether the array from m holds a
 * feature with an equal a field and an equal or higher z0() value.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class e34 extends iz0 {
    public final xy2 A = new xy2();
    public final xy2 B = new xy2();
    public final xy2 C = new xy2();

    public e34(Context context, Looper looper, jy clientSettings, bp3 connectionListener, bp3 failedListener) {
        super(context, looper, 23, clientSettings, connectionListener, failedListener);
        new xy2();
    }

    @Override
    public final String x() {
        return "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    }

    @Override
    public final String y() {
        return "com.google.android.location.internal.GoogleLocationManagerService.START";
    }

    @Override
    public final IInterface r(IBinder binder) {
        // A null binder yields null instead of a proxy.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.location.internal.IGoogleLocationManagerService");
        // A local object of type hs4 is returned directly; otherwise the binder is wrapped in a
        // new xr4 with the same descriptor.
        if (localInterface instanceof hs4) {
            return (hs4) localInterface;
        }
        xr4 proxy = new xr4(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
        return proxy;
    }

    @Override
    public final Feature[] t() {
        return nl4.c;
    }

    @Override
    public final int l() {
        return 11717000;
    }

    @Override
    public final void A() {
        System.currentTimeMillis();
        synchronized (this.A) {
            this.A.clear();
        }
        synchronized (this.B) {
            this.B.clear();
        }
        synchronized (this.C) {
            this.C.clear();
        }
    }

    public final boolean F(Feature feature) {
        Feature[] featureArr = m();
        // With no array from m, the feature counts as unavailable.
        if (featureArr == null) {
            return false;
        }
        Feature match = null;
        int i = 0;
        while (true) {
            if (i < featureArr.length) {
                Feature candidate = featureArr[i];
                // Matches on equal a fields and stops at the first match.
                if (feature.a.equals(candidate.a)) {
                    match = candidate;
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        // The match's z0() must be at least the requested one: requested 2 against match 3 returns
        // true, and against match 1 returns false.
        if (match == null || match.z0() < feature.z0()) {
            return false;
        }
        return true;
    }
}
