/*
 * Rebuilds a maps PatternItem from a SafeParcel by reading field headers up to the object's end
 * offset. Field 2 becomes the int type, field 3 a nullable Float length, and any other field is
 * skipped. Absent fields leave type 0 and length null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.PatternItem;

public final class PatternItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int type = 0;
        Float length = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the header's low 16 bits, which carry the field id. The full
            // header is still passed to each reader.
            char c = (char) readInt;
            if (c == 2) {
                type = SafeParcelReader.readInt(parcel, readInt);
            } else if (c != 3) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                length = SafeParcelReader.readFloatObject(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PatternItem(type, length);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PatternItem[size];
    }
}
