/*
 * Rebuilds a zzaf object from a Parcel written in the SafeParcelable layout. It reads the object
 * header to find where the object ends, then loops over the field headers, reading strings, longs,
 * a boolean or nested zzok/zzbh parcelables by field id. It finally passes all eleven collected
 * values to the zzaf constructor. Any field id missing from the parcel keeps its default of null,
 * 0 or false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzok;

public final class ConditionalUserPropertyCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the parcel position where this object's data stops, and the loop
        // below reads fields until it reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field2 = null;
        String field3 = null;
        zzok field4 = null;
        long field5 = 0L;
        boolean field6 = false;
        String field7 = null;
        zzbh field8 = null;
        long field9 = 0L;
        zzbh field10 = null;
        long field11 = 0L;
        zzbh field12 = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                case 2:
                    field2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.createParcelable(parcel, header, zzok.CREATOR);
                    break;
                case 5:
                    field5 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    field8 = SafeParcelReader.createParcelable(parcel, header, zzbh.CREATOR);
                    break;
                case 9:
                    field9 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 10:
                    field10 = SafeParcelReader.createParcelable(parcel, header, zzbh.CREATOR);
                    break;
                case 11:
                    field11 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 12:
                    field12 = SafeParcelReader.createParcelable(parcel, header, zzbh.CREATOR);
                    break;
                // Ids with no case are skipped using the size stored in their header, so the
                // fields after them still start at the right position.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end position taken from the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field ids 2 through 12 in order, so field 2 is the first constructor
        // argument and field 12 the last.
        return new zzaf(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12);
    }

    @Override
    public final Object[] newArray(int size) {
        // Used when an array of zzaf is read from a parcel; the slots start out null.
        return new zzaf[size];
    }
}
