/*
 * Parcelable creator that rebuilds a StyleSpan from a SafeParcel stream, reading a stroke style
 * from field 2 and a double from field 3, skipping other ids and checking the end position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.StrokeStyle;
import com.google.android.gms.maps.model.StyleSpan;

public final class StyleSpanCreator implements Parcelable.Creator {
    public StyleSpanCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Without field 2 the span gets a null style, and without field 3 the double stays 0.0.
        StrokeStyle strokeStyle = null;
        double segments = 0.0;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header as the field id; id 1 falls to
            // the default branch and is skipped.
            switch(((char)header)) {
                case 2: {
                    strokeStyle = (StrokeStyle)SafeParcelReader.createParcelable(parcel, header, StrokeStyle.CREATOR);
                    break;
                }
                case 3: {
                    segments = SafeParcelReader.readDouble(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StyleSpan(strokeStyle, segments);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StyleSpan[size];
    }
}
