package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.zzas;

public final class FusedLocationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case '\u0001':
                    i = SafeParcelReader.readInt(parcel, header);
                    break;
                case '\u0002':
                    i2 = SafeParcelReader.readInt(parcel, header);
                    break;
                case '\u0003':
                    i3 = SafeParcelReader.readInt(parcel, header);
                    break;
                case '\u0004':
                    i4 = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzas(i, i2, i3, i4);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzas[i];
    }
}
