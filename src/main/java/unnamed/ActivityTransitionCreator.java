/*
 * Rebuilds an ActivityTransition from a safe-parcel. It reads the object header to find where the
 * object ends, then loops over fields until that position, reading fields 1 and 2 as ints and
 * skipping any others. newArray supplies typed arrays for Parcelable array reads.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.ActivityTransition;

public final class ActivityTransitionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A field missing from the parcel leaves its value at 0.
        int i = 0;
        int i2 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header, which are compared as the field
            // id.
            char c = (char) header;
            if (c == 1) {
                i = SafeParcelReader.readInt(parcel, header);
            } else if (c != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                i2 = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the computed end of the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ActivityTransition(i, i2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ActivityTransition[i];
    }
}
