/*
 * Builds a zze object from a SafeParcel-encoded parcel, reading header-tagged fields until the
 * object's end position. Each field can appear in any order. A field that is absent keeps its null
 * or 0 default.
 */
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
        // Reads the object header and returns the position where its fields end.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which hold the field id. Field 1
            // is an int, 3, 4 and 6 are strings, 7 is a nested zze and 8 is a Feature list.
            switch ((char) header) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    str3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    str2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    nested = (zze) SafeParcelReader.createParcelable(parcel, header, zze.CREATOR);
                    break;
                case 8:
                    arrayList = SafeParcelReader.createTypedList(parcel, header, Feature.CREATOR);
                    break;
                default:
                    // Any other id, such as 2 or 5, is skipped using the size encoded in its
                    // header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading stopped anywhere other than the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes field 4 before field 6.
        return new zze(i, str, str3, str2, arrayList, nested);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zze[i];
    }
}
