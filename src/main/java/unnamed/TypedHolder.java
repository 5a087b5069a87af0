/*
 * Holder whose stored object depends on how it was built. The kind-only constructor stores a
 * LinkedHashSet for kind 3 and a HashMap for any other kind; the two-argument constructor stores
 * whatever object is passed. Each method casts holder to the type it needs, so calling one that
 * does not match the stored object throws ClassCastException. toString prints the map only for
 * kind 2.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.maps.model.VisibleRegion;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;

public final class TypedHolder
implements Provider2 {
    public final int kind;
    public final Object holder;

    public TypedHolder(int kind, Object holder) {
        this.kind = kind;
        this.holder = holder;
    }

    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3: {
                this.holder = new LinkedHashSet();
                return;
            }
        }
        this.holder = new HashMap();
    }

    public synchronized void remove2(HttpResponse httpResponse) {
        // getClass() acts as a null check: a null response throws NullPointerException before the
        // set is touched.
        httpResponse.getClass();
        ((LinkedHashSet)this.holder).remove(httpResponse);
    }

    public VisibleRegion getVisibleRegion() {
        try {
            return ((IVisibleRegionProvider)this.holder).getVisibleRegion();
        }
        catch (RemoteException e) {
            // A RemoteException is passed to ErrorLogger.handleRemoteException and gives null, so
            // callers must handle a missing region.
            ErrorLogger.handleRemoteException(e);
            return null;
        }
    }

    public void putById(String string, ItemFactory itemFactory) {
        HttpCoreUtils.checkNotEmpty(string, "ID");
        HashMap hashMap = (HashMap)this.holder;
        // Lowercasing with Locale.ROOT makes keys case-insensitive without depending on the device
        // locale, so "Foo" and "FOO" share one entry.
        String key = string.toLowerCase(Locale.ROOT);
        hashMap.put(key, itemFactory);
    }

    @Override
    public Object get() {
        // Builds a new factory on every call from the Context held in the BoundQuery's value, plus
        // new wall and uptime clocks.
        return new ContextClockFactory((Context)((BoundQuery)this.holder).value, new WallClock(3), new UptimeClock(3));
    }

    public String toString() {
        // Case 2 has no body and falls out of the switch to print the map's contents; every other
        // kind uses Object.toString.
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 2: 
        }
        return ((HashMap)this.holder).toString();
    }
}
