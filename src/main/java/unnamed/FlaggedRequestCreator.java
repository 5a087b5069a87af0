/*
 * Rebuilds a zzad from a SafeParcel-encoded Parcel. It reads field headers up to the object's end
 * offset, takes field 1 as a boolean flag and field 2 as a nested zze, and skips any other field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zze;
import com.google.android.gms.location.zzad;

public final class FlaggedRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zze nested = null;
        // Fields absent from the parcel keep these defaults, false and null.
        boolean flag = false;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch(((char)header)) {
                case 1: {
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 2: {
                    nested = SafeParcelReader.createParcelable(parcel, header, zze.CREATOR);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }
        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzad(flag, nested);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzad[size];
    }
}
