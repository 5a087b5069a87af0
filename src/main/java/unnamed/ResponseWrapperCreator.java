/*
 * Rebuilds a zan from a SafeParcel-encoded Parcel by reading tagged fields up to the object's end
 * position, and sizes arrays of zan for Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zan;

import java.util.ArrayList;

public final class ResponseWrapperCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zan[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        ArrayList arrayList = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header hold the field id: 1 is the int, 2 a typed list of
            // zal and 3 the string. Any other id is skipped.
            char c = (char) header;
            if (c == 1) {
                i = SafeParcelReader.readInt(parcel, header);
            } else if (c == 2) {
                arrayList = SafeParcelReader.createTypedList(parcel, header, zal.CREATOR);
            } else if (c != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                str = SafeParcelReader.createString(parcel, header);
            }
        }
        // Fields absent from the parcel keep 0 or null. ensureAtEnd checks that reading stopped
        // exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zan(i, str, arrayList);
    }
}
