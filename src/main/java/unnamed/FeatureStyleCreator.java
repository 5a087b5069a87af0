/*
 * Parcelable creator that rebuilds a Maps FeatureStyle from a SafeParcel-encoded parcel.
 * createFromParcel reads the object header to learn where the object ends, then loops over tagged
 * fields until that position. Field ids 1 to 4 fill the four nullable constructor arguments in
 * order, and any other id is skipped. A field missing from the parcel stays null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.FeatureStyle;

public final class FeatureStyleCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = SafeParcelReader.validateObjectHeader(parcel);
        Integer strokeColor = null;
        Integer fillColor = null;
        Float strokeWidth = null;
        Float strokeOpacity = null;
        while (parcel.dataPosition() < i) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits, which hold the field id; the full int is still
            // passed on so the reader can decode the field's size.
            char c = (char) readInt;
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        if (c != 4) {
                            SafeParcelReader.skipUnknownField(parcel, readInt);
                        } else {
                            strokeOpacity = SafeParcelReader.readFloatObject(parcel, readInt);
                        }
                    } else {
                        strokeWidth = SafeParcelReader.readFloatObject(parcel, readInt);
                    }
                } else {
                    fillColor = SafeParcelReader.readIntegerObject(parcel, readInt);
                }
            } else {
                strokeColor = SafeParcelReader.readIntegerObject(parcel, readInt);
            }
        }
        // Throws if the reads did not end exactly at the end the header declared.
        SafeParcelReader.ensureAtEnd(parcel, i);
        return new FeatureStyle(strokeColor, fillColor, strokeWidth, strokeOpacity);
    }

    @Override
    public final Object[] newArray(int i) {
        // Sized array for unmarshalling arrays of FeatureStyle.
        return new FeatureStyle[i];
    }
}
