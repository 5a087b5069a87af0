/*
 * Rebuilds a CardRequirements object from the Play services wallet library out of a
 * SafeParcel-formatted Parcel. createFromParcel reads field headers up to the end offset given by
 * the object header. It handles field ids 1 to 4, skips all other ids, and then copies the values
 * into a new instance. Fields absent from the parcel keep their defaults: a null list, true for
 * field 2, false for field 3 and 0 for field 4.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.CardRequirements;

import java.util.ArrayList;

public final class CardRequirementsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the position where this object's data ends, and the loop
        // stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList<Integer> list = null;
        boolean field3 = false;
        int field4 = 0;
        // Unlike field 3, this starts at true, so a parcel without field 2 yields true.
        boolean field2 = true;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the field id is stored in the lower 16 bits of the header
            char fieldId = (char) header;
            if (fieldId == 1) {
                list = SafeParcelReader.createIntegerList(parcel, header);
            } else if (fieldId == 2) {
                field2 = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 3) {
                field3 = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                field4 = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Throws if reading did not stop exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        CardRequirements requirements = new CardRequirements(0);
        requirements.a = list;
        requirements.b = field2;
        requirements.c = field3;
        requirements.d = field4;
        return requirements;
    }

    @Override
    public final Object[] newArray(int size) {
        // The Parcelable.Creator contract requires a typed array.
        return new CardRequirements[size];
    }
}
