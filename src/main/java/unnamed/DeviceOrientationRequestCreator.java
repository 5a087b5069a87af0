/*
 * Rebuilds DeviceOrientationRequest objects from a Parcel in the safe-parcel layout. It reads
 * tagged fields until the object's end position, then checks that reading stopped exactly there.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.DeviceOrientationRequest;

public final class DeviceOrientationRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new DeviceOrientationRequest[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position just past this object's data, which bounds the field loop.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults kept when a field is absent: 0 for the long and false for the boolean.
        long j = 0;
        boolean z = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the field id sits in the low 16 bits of the header
            switch ((char) header) {
                case 2:
                    j = SafeParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    z = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped by their encoded size rather than failing the
                    // read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the loop read past the end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DeviceOrientationRequest(j, z);
    }
}
