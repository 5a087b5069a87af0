/*
 * Rebuilds a LocationResult from a SafeParcel-encoded Parcel. After reading the object header, it
 * walks the fields up to the end offset, reading field 1 as a typed list of Location and skipping
 * any other field. It then checks that the parcel stopped exactly at that end.
 */
package unnamed;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationResult;

import java.util.List;

public final class LocationResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // If field 1 is absent, the result is built with LocationResult.b as its list.
        List<Location> locations = LocationResult.b;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which carry the field id.
            switch ((char) header) {
                case 1:
                    locations = SafeParcelReader.createTypedList(parcel, header, Location.CREATOR);
                    break;
                default:
                    // Unknown fields are skipped by their encoded length, so a parcel with extra
                    // fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LocationResult(locations);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LocationResult[i];
    }
}
