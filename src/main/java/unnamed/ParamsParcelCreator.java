/*
 * Rebuilds a zzdt from a safe-parcel stream by reading tagged fields up to the object's end
 * position, then passing them to the constructor.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.measurement.zzdt;

public final class ParamsParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the position where this object's data ends.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        long firstValue = 0L;
        long secondValue = 0L;
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        Bundle extras = null;
        String fourthString = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast keeps the low 16 bits of the header as the field id, so fields may arrive
            // in any order.
            switch ((char) header) {
                case 1:
                    firstValue = SafeParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    secondValue = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    firstString = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    secondString = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    thirdString = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    extras = SafeParcelReader.createBundle(parcel, header);
                    break;
                case '\b':
                    fourthString = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size instead of causing a failure.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Missing fields keep their defaults of 0, false or null. The flag, read as field 3, is
        // passed third after the two longs and ahead of the strings from fields 4 to 6.
        return new zzdt(firstValue, secondValue, flag, firstString, secondString, thirdString, extras, fourthString);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzdt[i];
    }
}
