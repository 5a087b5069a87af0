/*
 * Rebuilds an ActivityTransitionEvent from a SafeParcelable-encoded Parcel. The header check
 * yields the end position of the object, and the loop reads tagged fields up to it, filling the
 * activity type, the transition type and the elapsed-realtime timestamp.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.ActivityTransitionEvent;

public final class ActivityTransitionEventCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        long elapsedRealtimeNanos = 0;
        int activityType = 0;
        int transitionType = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the field header, which hold the field id;
            // the full header int is still passed to the reader so it can find the field's size.
            char fieldId = (char) readInt;
            if (fieldId == 1) {
                activityType = SafeParcelReader.readInt(parcel, readInt);
            } else if (fieldId == 2) {
                transitionType = SafeParcelReader.readInt(parcel, readInt);
            } else if (fieldId != 3) {
                // Unknown ids are skipped, so any field missing from the parcel keeps its zero
                // default.
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                elapsedRealtimeNanos = SafeParcelReader.readLong(parcel, readInt);
            }
        }
        // Confirms that reading stopped exactly at the end position given by the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ActivityTransitionEvent(activityType, transitionType, elapsedRealtimeNanos);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ActivityTransitionEvent[size];
    }
}
