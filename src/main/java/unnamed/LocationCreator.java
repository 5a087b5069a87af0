/*
 * Rebuilds zzal objects from a safe-parcel stream and allocates typed arrays of them, as the
 * Parcelable creator for that type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.zzal;

public final class LocationCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new zzal[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the end position of this object's data, and the loop reads field
        // headers until it is reached.
        int j = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults apply when a field is absent: 1 for both ints and -1 for both longs.
        int i = 1;
        int k = 1;
        long l = -1L;
        long l1 = -1L;
        while (parcel.dataPosition() < j) {
            int i1 = parcel.readInt();
            // The char cast keeps the header's low 16 bits, the field id. Unknown ids are skipped,
            // so streams carrying extra fields still parse.
            switch ((char) i1) {
                default:
                    SafeParcelReader.skipUnknownField(parcel, i1);
                    break;
                case 1:
                    i = SafeParcelReader.readInt(parcel, i1);
                    break;
                case 2:
                    k = SafeParcelReader.readInt(parcel, i1);
                    break;
                case 3:
                    l = SafeParcelReader.readLong(parcel, i1);
                    break;
                case 4:
                    l1 = SafeParcelReader.readLong(parcel, i1);
                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, j);
        // The longs from fields 3 and 4 are passed before the ints from fields 1 and 2.
        return new zzal(l, l1, i, k);
    }
}
