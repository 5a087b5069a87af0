/*
 * Rebuilds a location object from a safe parcel. It reads field headers until the object's end
 * offset, stores fields 1 to 9 in typed locals and skips any other field number. Fields not
 * present keep their defaults. The values are then passed to the constructor in its own argument
 * order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzek;

public final class LocationInfoCreator implements Parcelable.Creator {
    @Override  // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the offset where this object's data ends.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        long longValue = 0L;
        double firstDouble = 0.0;
        double secondDouble = 0.0;
        String stringValue = null;
        int firstInt = 0;
        short shortValue = 0;
        float floatValue = 0.0f;
        int secondInt = 0;
        // Only field 9 defaults to -1; every other absent field stays 0 or null.
        int thirdInt = -1;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which hold the field number.
            switch(((char)header)) {
                case 1: {
                    stringValue = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 2: {
                    longValue = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case 3: {
                    shortValue = SafeParcelReader.readShort(parcel, header);
                    break;
                }
                case 4: {
                    firstDouble = SafeParcelReader.readDouble(parcel, header);
                    break;
                }
                case 5: {
                    secondDouble = SafeParcelReader.readDouble(parcel, header);
                    break;
                }
                case 6: {
                    floatValue = SafeParcelReader.readFloat(parcel, header);
                    break;
                }
                case 7: {
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 8: {
                    secondInt = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 9: {
                    thirdInt = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                default: {
                    // Uses the length stored in the header, so unknown fields from a newer writer
                    // are passed over.
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }

        // Throws if reading ended anywhere other than the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order is not field order: for example field 2, the long, is passed seventh.
        return new zzek(stringValue, firstInt, shortValue, firstDouble, secondDouble, floatValue, longValue, secondInt, thirdInt);
    }

    @Override  // android.os.Parcelable$Creator
    public final Object[] newArray(int v) {
        // Array creation used by Parcel when reading typed arrays.
        return new zzek[v];
    }
}
