/*
 * Parcelable creator that rebuilds a LabelValueRow from a SafeParcel-encoded parcel by reading
 * tagged fields until the object's end position. Fields 2 and 3 are strings and field 4 is a typed
 * list of LabelValue. Unknown fields are skipped, so missing fields stay null or an empty list.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.wobs.LabelValue;
import com.google.android.gms.wallet.wobs.LabelValueRow;

import java.util.ArrayList;

public final class LabelValueRowCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String firstText = null;
        String secondText = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList arrayList = new ArrayList<>();
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the header's low 16 bits, which select the field.
            switch ((char) header) {
                case 2:
                    firstText = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    secondText = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    arrayList = SafeParcelReader.createTypedList(parcel, header, LabelValue.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end position recorded in the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        LabelValueRow labelValueRow = new LabelValueRow(0);
        labelValueRow.a = firstText;
        labelValueRow.b = secondText;
        labelValueRow.c = arrayList;
        return labelValueRow;
    }

    @Override
    public final Object[] newArray(int i) {
        return new LabelValueRow[i];
    }
}
