/*
 * Rebuilds a SleepSegmentRequest from a safe-parcel stream. Fields are read in whatever order they
 * appear until the object's end offset: field 1 is a typed list and field 2 an int. Any other
 * field is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.location.zzas;

import java.util.ArrayList;

public final class SleepSegmentRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the parcel position where this object's data ends.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A missing field keeps its default: 0 for the type and null for the list.
        int requestType = 0;
        ArrayList list = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header.
            switch ((char) header) {
                case 1:
                    list = SafeParcelReader.createTypedList(parcel, header, zzas.CREATOR);
                    break;
                case 2:
                    requestType = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws when the read position does not land exactly on the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SleepSegmentRequest(list, requestType);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new SleepSegmentRequest[size];
    }
}
