/*
 * Rebuilds zac objects from a Parcel in SafeParcel format. The header gives the end position,
 * tagged fields are read until that position, and the object is built from what was found.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.converter.zac;

public final class ZacParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zac[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int iY = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        int i = 0;
        int i2 = 0;
        // The field id is the low 16 bits of each header int: ids 1 and 3 are ints, id 2 is a
        // string. Unknown ids are skipped, and missing fields stay 0 or null.
        while (parcel.dataPosition() < iY) {
            int i3 = parcel.readInt();
            char c = (char) i3;
            if (c == 1) {
                i = SafeParcelReader.readInt(parcel, i3);
            } else if (c != 2) {
                if (c != 3) {
                    SafeParcelReader.skipUnknownField(parcel, i3);
                } else {
                    i2 = SafeParcelReader.readInt(parcel, i3);
                }
            } else {
                str = SafeParcelReader.createString(parcel, i3);
            }
        }
        // Checks that reading stopped exactly at the end position from the header.
        SafeParcelReader.ensureAtEnd(parcel, iY);
        // The constructor takes field 1, then field 3, then the string from field 2.
        return new zac(i, i2, str);
    }
}
