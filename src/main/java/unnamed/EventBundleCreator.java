/*
 * Parcelable creator that rebuilds a zzbc from a SafeParcel, reading only its Bundle field.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzbc;

public final class EventBundleCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new zzbc[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int y = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < y) {
            int r = parcel.readInt();
            // The low 16 bits of each header are the field number; field 2 becomes the bundle and
            // other fields are skipped. If field 2 is missing, the bundle stays null.
            if (((char) r) != 2) {
                SafeParcelReader.skipUnknownField(parcel, r);
            } else {
                bundle = SafeParcelReader.createBundle(parcel, r);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, y);
        return new zzbc(bundle);
    }
}
