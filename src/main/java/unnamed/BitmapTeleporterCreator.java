/*
 * Rebuilds a BitmapTeleporter from a safe-parcel encoded Parcel. It reads tagged fields until the
 * object's end offset, then passes the collected values to the constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BitmapTeleporterCreator implements Parcelable.Creator<BitmapTeleporter> {
    @Override
    public BitmapTeleporter createFromParcel(Parcel in) {
        // validateObjectHeader returns the parcel offset where this object's fields end, and the
        // loop reads headers only up to that offset.
        int end = SafeParcelReader.validateObjectHeader(in);
        // A field absent from the parcel keeps its default here: 0 for version and type, null for
        // the descriptor.
        int version = 0;
        ParcelFileDescriptor descriptor = null;
        int type = 0;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // The low 16 bits of the header hold the field id
            switch ((char) header) {
                case 1:
                    version = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    descriptor = SafeParcelReader.createParcelable(in, header, ParcelFileDescriptor.CREATOR);
                    break;
                case 3:
                    type = SafeParcelReader.readInt(in, header);
                    break;
                // An unknown field id is skipped over rather than rejected, so its payload is
                // consumed and the next readInt lands on the following header.
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // Checks that parsing stopped exactly at the end offset before building the object.
        SafeParcelReader.ensureAtEnd(in, end);
        return new BitmapTeleporter(version, descriptor, type);
    }

    @Override
    public BitmapTeleporter[] newArray(int size) {
        return new BitmapTeleporter[size];
    }
}
