/*
 * Rebuilds a LocationSettingsRequest from a Parcel in the safe-parcel format. It reads field
 * headers up to the object's end position and keeps a list of LocationRequest values from field 1
 * and two booleans from fields 2 and 3. Unknown field ids are skipped, so extra fields do not stop
 * the read.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.ArrayList;

public final class LocationSettingsRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel stay null or false.
        ArrayList arrayList = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header hold the field id. The whole header is still passed to
            // the readers, which take the field size from it.
            char c = (char) readInt;
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        SafeParcelReader.skipUnknownField(parcel, readInt);
                    } else {
                        secondFlag = SafeParcelReader.readBoolean(parcel, readInt);
                    }
                } else {
                    firstFlag = SafeParcelReader.readBoolean(parcel, readInt);
                }
            } else {
                arrayList = SafeParcelReader.createTypedList(parcel, readInt, LocationRequest.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LocationSettingsRequest(arrayList, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LocationSettingsRequest[i];
    }
}
