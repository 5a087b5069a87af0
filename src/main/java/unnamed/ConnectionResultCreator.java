/*
 * Rebuilds a ConnectionResult from a Parcel written in the SafeParcel layout. createFromParcel
 * reads the object header to learn where the object ends, then reads tagged fields up to that
 * offset. Field ids 1 to 4 go into version code, status code, PendingIntent resolution and
 * message, and any other id is skipped. A field absent from the parcel keeps 0 or null. newArray
 * lets the Parcelable machinery allocate typed ConnectionResult arrays.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        PendingIntent resolution = null;
        String message = null;
        int versionCode = 0;
        int statusCode = 0;
        // Fields can arrive in any order, and each header carries its field's size, so skipping an
        // unknown id keeps the read position lined up with the next header.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            char fieldId = (char) header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            message = SafeParcelReader.createString(parcel, header);
                        }
                    } else {
                        resolution = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    }
                } else {
                    statusCode = SafeParcelReader.readInt(parcel, header);
                }
            } else {
                versionCode = SafeParcelReader.readInt(parcel, header);
            }
        }

        // Confirms that reading stopped exactly at the end offset before the result is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ConnectionResult(versionCode, statusCode, resolution, message);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionResult[size];
    }
}
