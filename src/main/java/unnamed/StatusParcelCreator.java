/*
 * Rebuilds a zzq object from a parcel in the Play services safe-parcel layout. The object header
 * gives the end position. Each field header's low 16 bits, taken by the char cast, name field 1
 * (boolean), 2 (string), 3 (first int) or 4 (second int). Unknown ids are skipped, so newer
 * writers can add fields. ensureAtEnd then checks that reading stopped exactly at the end. Fields
 * absent from the parcel keep false, 0 or null. The constructor takes them in the order string,
 * field 3, field 4, boolean.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.zzq;

public final class StatusParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean booleanField = false;
        int firstIntField = 0;
        int secondIntField = 0;
        String stringField = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    booleanField = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 2:
                    stringField = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    firstIntField = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    secondIntField = SafeParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzq(stringField, firstIntField, secondIntField, booleanField);
    }

    /**
     * Returns a typed zzq array of the requested size, as the Parcelable contract requires.
     */
    @Override
    public final Object[] newArray(int size) {
        return new zzq[size];
    }
}
