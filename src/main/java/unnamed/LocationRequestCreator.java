/*
 * Rebuilds a zzei from a Parcel written in the SafeParcel layout. It reads the object header to
 * find where the object ends, then walks the fields, each identified by the low 16 bits of its
 * header int, keeping the ones it knows and skipping the rest. Fields absent from the parcel stay
 * null, and version defaults to 1. newArray lets the platform create typed arrays of this type.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzeg;
import com.google.android.gms.internal.location.zzei;

public final class LocationRequestCreator
        implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzei[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        PendingIntent pendingIntent = null;
        IBinder iBinder = null;
        IBinder iBinder2 = null;
        IBinder iBinder3 = null;
        String string = null;
        zzeg request = null;
        // Returns the parcel position at which this object's data ends; the loop below must not
        // read past it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 1;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast to char keeps only the low 16 bits of the header, which hold the field id.
            // Id 7 has no case, so it falls to default like any unknown id.
            switch ((char) header) {
                case 1: {
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 2: {
                    request = SafeParcelReader.createParcelable(parcel, header, zzeg.CREATOR);
                    break;
                }
                case 3: {
                    iBinder3 = SafeParcelReader.readIBinder(parcel, header);
                    break;
                }
                case 4: {
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                }
                case 5: {
                    iBinder2 = SafeParcelReader.readIBinder(parcel, header);
                    break;
                }
                case 6: {
                    iBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                }
                case 8: {
                    string = SafeParcelReader.createString(parcel, header);
                    break;
                }
                default: {
                    // Skipping by the field's recorded size lets parcels carrying extra fields
                    // still parse.
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }
        // Throws if the loop did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The argument order differs from the field ids: id 3 is passed third, id 5 fourth, id 4
        // fifth and id 6 sixth.
        return new zzei(version, request, iBinder3, iBinder2, pendingIntent, iBinder, string);
    }
}
