/*
 * Parcelable creator that rebuilds a StreetViewPanoramaCamera from the safe-parcel layout. That
 * layout is a header giving the end position, followed by tagged fields that are read until that
 * end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public final class StreetViewPanoramaCameraCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        float zoom = 0.0f;
        float tilt = 0.0f;
        float bearing = 0.0f;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each field header hold the field id: 2 is zoom, 3 is tilt and 4
            // is bearing. Any other id is skipped, and an absent field stays 0.
            char c = (char) header;
            if (c == 2) {
                zoom = SafeParcelReader.readFloat(parcel, header);
            } else if (c != 3) {
                if (c != 4) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    bearing = SafeParcelReader.readFloat(parcel, header);
                }
            } else {
                tilt = SafeParcelReader.readFloat(parcel, header);
            }
        }
        // Fails if reading stopped anywhere other than the recorded end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StreetViewPanoramaCamera(zoom, tilt, bearing);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StreetViewPanoramaCamera[i];
    }

}
