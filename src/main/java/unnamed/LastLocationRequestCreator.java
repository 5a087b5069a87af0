/*
 * Parcelable creator that rebuilds a LastLocationRequest from a SafeParcel stream: it reads field
 * headers until the object's end position, decodes ids 1, 2, 3 and 5, skips any other id, then
 * checks that reading stopped exactly at the end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zze;
import com.google.android.gms.location.LastLocationRequest;

public final class LastLocationRequestCreator implements Parcelable.Creator {
    public LastLocationRequestCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        zze impersonation = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean bypass = false;
        // Defaults used when a field is absent: no age limit (Long.MAX_VALUE), granularity 0, no
        // bypass and a null impersonation.
        long maxAgeMillis = 0x7FFFFFFFFFFFFFFFL;
        int granularity = 0;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id, so header
            // 0x00080001 selects case 1.
            switch(((char)header)) {
                case 1: {
                    maxAgeMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case 2: {
                    granularity = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 3: {
                    bypass = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 5: {
                    impersonation = (zze)SafeParcelReader.createParcelable(parcel, header, zze.CREATOR);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LastLocationRequest(maxAgeMillis, granularity, bypass, impersonation);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LastLocationRequest[size];
    }
}
