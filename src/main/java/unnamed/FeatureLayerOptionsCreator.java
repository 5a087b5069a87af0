/*
 * Rebuilds a FeatureLayerOptions from a safe-parcel encoded Parcel. It reads field headers up to
 * the object's end position, keeps the strings of field ids 1 and 2 and skips any other field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.FeatureLayerOptions;

public final class FeatureLayerOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstValue = null;
        String secondValue = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast to char keeps the low 16 bits of the header, which hold the field id.
            char fieldId = (char) header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    secondValue = SafeParcelReader.createString(parcel, header);
                }
            } else {
                firstValue = SafeParcelReader.createString(parcel, header);
            }
        }
        // Throws if reading did not stop exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // A field missing from the parcel is passed as null.
        return new FeatureLayerOptions(firstValue, secondValue);
    }

    @Override
    public final Object[] newArray(int i) {
        return new FeatureLayerOptions[i];
    }
}
