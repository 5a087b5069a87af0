/*
 * Decodes GroundOverlayOptions from a SafeParcel-formatted Parcel. A loop reads field headers up
 * to the end offset given by the object header, storing each recognised value in a local. After
 * the end is checked, the locals are copied onto a new options object, with the image binder
 * wrapped as a bitmap descriptor. newArray supplies typed arrays for the Parcelable.Creator
 * contract.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class GroundOverlayOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        IBinder imageDescriptor = null;
        LatLng location = null;
        // Fields absent from the parcel keep these zero, false or null values, and they overwrite
        // the settings made after construction; for example, a parcel without field 9 yields
        // visible == false.
        float width = 0.0f, height = 0.0f, bearing = 0.0f, zIndex = 0.0f;
        LatLngBounds bounds = null;
        float transparency = 0.0f, anchorU = 0.0f, anchorV = 0.0f;
        boolean visible = false, clickable = false;
        // Returns the absolute data position where this object's fields end, and the loop stops
        // there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header, which hold the field id;
            // each reader still gets the full header so it can find the value's size.
            switch ((char) field) {
                case 2:
                    imageDescriptor = SafeParcelReader.readIBinder(parcel, field);
                    break;
                case 3:
                    location = SafeParcelReader.createParcelable(parcel, field, LatLng.CREATOR);
                    break;
                case 4:
                    width = SafeParcelReader.readFloat(parcel, field);
                    break;
                case 5:
                    height = SafeParcelReader.readFloat(parcel, field);
                    break;
                case 6:
                    bounds = SafeParcelReader.createParcelable(parcel, field, LatLngBounds.CREATOR);
                    break;
                case 7:
                    bearing = SafeParcelReader.readFloat(parcel, field);
                    break;
                case 8:
                    zIndex = SafeParcelReader.readFloat(parcel, field);
                    break;
                case 9:
                    visible = SafeParcelReader.readBoolean(parcel, field);
                    break;
                case 10:
                    transparency = SafeParcelReader.readFloat(parcel, field);
                    break;
                case 11:
                    anchorU = SafeParcelReader.readFloat(parcel, field);
                    break;
                case 12:
                    anchorV = SafeParcelReader.readFloat(parcel, field);
                    break;
                case 13:
                    clickable = SafeParcelReader.readBoolean(parcel, field);
                    break;
                default:
                    // Unknown ids are skipped by their size, so parcels carrying extra fields
                    // still decode.
                    SafeParcelReader.skipUnknownField(parcel, field);
                    break;
            }
        }
        // Throws if reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        GroundOverlayOptions options = new GroundOverlayOptions(0);
        options.visible = true;
        options.transparency = 0.0f;
        options.anchorU = 0.5f;
        options.anchorV = 0.5f;
        options.clickable = false;
        // The descriptor is built even when field 2 was absent and the binder is still null.
        options.image = new BitmapDescriptorWrapper(IObjectWrapper.Stub.asInterface(imageDescriptor));
        options.location = location;
        options.width = width;
        options.height = height;
        options.bounds = bounds;
        options.bearing = bearing;
        options.zIndex = zIndex;
        options.visible = visible;
        options.transparency = transparency;
        options.anchorU = anchorU;
        options.anchorV = anchorV;
        options.clickable = clickable;
        return options;
    }

    @Override
    public final Object[] newArray(int size) {
        return new GroundOverlayOptions[size];
    }
}
