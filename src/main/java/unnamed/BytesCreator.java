/*
 * Rebuilds zzk objects from safe-parcel data, keeping only the byte array stored in field 2.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.wallet.zzk;

public final class BytesCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int y = SafeParcelReader.validateObjectHeader(parcel);
        byte[] bArr = null;
        // Reads fields until it reaches the end offset taken from the header. The low 16 bits of
        // each header int give the field id. Unknown ids are skipped, and a repeated field 2 keeps
        // the last array.
        while (parcel.dataPosition() < y) {
            int readInt = parcel.readInt();
            if (((char) readInt) != 2) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                bArr = SafeParcelReader.createByteArray(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, y);
        // If field 2 never appears, zzk receives null.
        return new zzk(bArr);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzk[i];
    }
}
