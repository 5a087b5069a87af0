/*
 * Immutable record of an analytics event's name, origin, parameter bundle and timestamp, with
 * conversion to and from the measurement library's zzbh event.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzbc;
import com.google.android.gms.measurement.internal.zzbh;

public final class EventRecord {
    public final String name;
    public final String origin;
    public final Bundle params;
    public final long timestamp;

    public EventRecord(long timestamp, Bundle params, String name, String origin) {
        this.name = name;
        this.origin = origin;
        this.params = params;
        this.timestamp = timestamp;
    }

    public static EventRecord fromEvent(zzbh event) {
        String name = event.a;
        String origin = event.c;
        Bundle params = event.b.A0();
        return new EventRecord(event.d, params, name, origin);
    }

    public final zzbh toEvent() {
        // The params are wrapped in a new Bundle, a shallow copy, so adding or removing keys on
        // the returned event's bundle does not change this record's params.
        return new zzbh(this.name, new zzbc(new Bundle(this.params)), this.origin, this.timestamp);
    }

    @Override
    public final String toString() {
        String str = this.origin;
        String str2 = this.name;
        // The timestamp is left out, and params goes through String.valueOf, so a null bundle
        // prints as null.
        return "origin=" + str + ",name=" + str2 + ",params=" + String.valueOf(this.params);
    }
}
