package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zze;

import java.util.ArrayList;

public final class ResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        String str2 = null;
        ArrayList arrayList = null;
        zze nested = null;
        String str3 = null;
        int end = SafeParcelReader.y(parcel);
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    i = SafeParcelReader.s(parcel, header);
                    break;
                case 3:
                    str = SafeParcelReader.g(parcel, header);
                    break;
                case 4:
                    str3 = SafeParcelReader.g(parcel, header);
                    break;
                case 6:
                    str2 = SafeParcelReader.g(parcel, header);
                    break;
                case 7:
                    nested = (zze) SafeParcelReader.f(parcel, header, zze.CREATOR);
                    break;
                case 8:
                    arrayList = SafeParcelReader.k(parcel, header, Feature.CREATOR);
                    break;
                default:
                    SafeParcelReader.x(parcel, header);
                    break;
            }
        }
        SafeParcelReader.l(parcel, end);
        return new zze(i, str, str3, str2, arrayList, nested);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zze[i];
    }
}
