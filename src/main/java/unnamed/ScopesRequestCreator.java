/*
 * Parcelable creator that reads a SafeParcel object into a zax: fields 1 to 3 are ints passed in
 * order as the first three constructor arguments and field 4 is a typed Scope array; unknown ids
 * are skipped and ensureAtEnd checks that reading stopped at the object's end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zax;

public final class ScopesRequestCreator implements Parcelable.Creator {
    public ScopesRequestCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Absent fields keep their defaults, 0 for the ints and null for scopes.
        Scope[] scopes = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        int firstOption = 0;
        int secondOption = 0;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps only the header's low 16 bits as the field id.
            switch(((char)header)) {
                case 1: {
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 2: {
                    firstOption = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 3: {
                    secondOption = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 4: {
                    scopes = (Scope[])SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zax(versionCode, firstOption, secondOption, scopes);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zax[size];
    }
}
