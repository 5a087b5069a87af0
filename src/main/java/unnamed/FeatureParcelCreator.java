/*
 * Builds a Feature from a SafeParcel-encoded Parcel. It reads each field header int and uses its
 * low 16 bits as the field id: 1 is the name string, 2 an int and 3 a long, and other ids are
 * skipped. Missing fields keep null, 0 and -1. ensureAtEnd checks that the position matches the
 * end given by the object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FeatureParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int y = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        String str = null;
        long j = -1;
        while (parcel.dataPosition() < y) {
            int r = parcel.readInt();
            char c = (char) r;
            if (c == 1) {
                str = SafeParcelReader.createString(parcel, r);
            } else if (c == 2) {
                i = SafeParcelReader.readInt(parcel, r);
            } else if (c != 3) {
                SafeParcelReader.skipUnknownField(parcel, r);
            } else {
                j = SafeParcelReader.readLong(parcel, r);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, y);
        return new Feature(i, j, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Feature[i];
    }
}
