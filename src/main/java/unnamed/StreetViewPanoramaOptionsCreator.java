/*
 * Rebuilds StreetViewPanoramaOptions from a SafeParcel. Field headers are read up to the end given
 * by the object header, and any other id is skipped. Fields 2 and 4 are nested camera and LatLng
 * parcelables, 3 is a string, 5 a nullable Integer, 6 to 10 are bytes and 11 is a
 * StreetViewSource. After checking that the read stopped at that end, the values fill a new
 * options object, with each byte converted through ParcelBooleans.fromByte.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewSource;

public final class StreetViewPanoramaOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int y = SafeParcelReader.validateObjectHeader(parcel);
        StreetViewPanoramaCamera streetViewPanoramaCamera = null;
        String str = null;
        LatLng latLng = null;
        Integer num = null;
        StreetViewSource streetViewSource = null;
        // Byte fields absent from the parcel stay 0 and still pass through fromByte.
        byte b = 0;
        byte b2 = 0;
        byte b3 = 0;
        byte b4 = 0;
        byte b5 = 0;
        while (parcel.dataPosition() < y) {
            int readInt = parcel.readInt();
            // The field id is the header's low 16 bits; the full header goes on to the reader so
            // it knows the field's size.
            switch ((char) readInt) {
                case 2:
                    streetViewPanoramaCamera = SafeParcelReader.createParcelable(parcel, readInt, StreetViewPanoramaCamera.CREATOR);
                    break;
                case 3:
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 4:
                    latLng = SafeParcelReader.createParcelable(parcel, readInt, LatLng.CREATOR);
                    break;
                case 5:
                    num = SafeParcelReader.readIntegerObject(parcel, readInt);
                    break;
                case 6:
                    b = SafeParcelReader.readByte(parcel, readInt);
                    break;
                case 7:
                    b2 = SafeParcelReader.readByte(parcel, readInt);
                    break;
                case 8:
                    b3 = SafeParcelReader.readByte(parcel, readInt);
                    break;
                case 9:
                    b4 = SafeParcelReader.readByte(parcel, readInt);
                    break;
                case 10:
                    b5 = SafeParcelReader.readByte(parcel, readInt);
                    break;
                case 11:
                    streetViewSource = SafeParcelReader.createParcelable(parcel, readInt, StreetViewSource.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Rejects the parcel unless reading stopped exactly at the header's end position.
        SafeParcelReader.ensureAtEnd(parcel, y);
        StreetViewPanoramaOptions streetViewPanoramaOptions = new StreetViewPanoramaOptions(0);
        // Each default here is replaced below: e to h by the converted bytes, and k by the parsed
        // source, which is null if field 11 never came.
        Boolean defaultValue = Boolean.TRUE;
        streetViewPanoramaOptions.e = defaultValue;
        streetViewPanoramaOptions.f = defaultValue;
        streetViewPanoramaOptions.g = defaultValue;
        streetViewPanoramaOptions.h = defaultValue;
        streetViewPanoramaOptions.k = StreetViewSource.b;
        streetViewPanoramaOptions.a = streetViewPanoramaCamera;
        streetViewPanoramaOptions.c = latLng;
        streetViewPanoramaOptions.d = num;
        streetViewPanoramaOptions.b = str;
        streetViewPanoramaOptions.e = ParcelBooleans.fromByte(b);
        streetViewPanoramaOptions.f = ParcelBooleans.fromByte(b2);
        streetViewPanoramaOptions.g = ParcelBooleans.fromByte(b3);
        streetViewPanoramaOptions.h = ParcelBooleans.fromByte(b4);
        // The byte from field 10 goes to j, which gets no default beforehand.
        streetViewPanoramaOptions.j = ParcelBooleans.fromByte(b5);
        streetViewPanoramaOptions.k = streetViewSource;
        return streetViewPanoramaOptions;
    }

    @Override
    public final Object[] newArray(int i) {
        return new StreetViewPanoramaOptions[i];
    }
}
