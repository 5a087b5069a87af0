/*
 * Rebuilds TileOverlayOptions from a SafeParcel. Field 2 is a tile provider binder, 3 and 5 are
 * booleans, 4 and 6 are floats, and other fields are skipped. The binder becomes a
 * TileProviderDelegate: the local object when queryLocalInterface finds one in this process, and a
 * TileProviderProxy around the binder otherwise.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.TileOverlayOptions;

public final class TileOverlayOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int y = SafeParcelReader.validateObjectHeader(parcel);
        boolean z3 = false;
        // Field 5 defaults to true when absent; every other value defaults to false, 0 or null.
        boolean z4 = true;
        float f = 0.0f;
        TileProviderDelegate delegate = null;
        IBinder iBinder = null;
        float f2 = 0.0f;
        while (parcel.dataPosition() < y) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    iBinder = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                case 3:
                    z3 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 4:
                    f2 = SafeParcelReader.readFloat(parcel, readInt);
                    break;
                case 5:
                    z4 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 6:
                    f = SafeParcelReader.readFloat(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Rejects the parcel unless reading stopped exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, y);
        TileOverlayOptions tileOverlayOptions = new TileOverlayOptions(0);
        // These defaults are overwritten by the parsed values below.
        tileOverlayOptions.b = true;
        tileOverlayOptions.d = true;
        tileOverlayOptions.e = 0.0f;
        int i = TileProviderStub.token;
        // With no binder, the delegate stays null.
        if (iBinder != null) {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
            if (queryLocalInterface instanceof TileProviderDelegate) {
                delegate = (TileProviderDelegate) queryLocalInterface;
            } else {
                delegate = new TileProviderProxy(iBinder, "com.google.android.gms.maps.model.internal.ITileProviderDelegate");
            }
        }
        tileOverlayOptions.a = delegate;
        // Mapped by field id: b from 3, c from 4, d from 5, e from 6, so f2 holds field 4 and f
        // holds field 6.
        tileOverlayOptions.b = z3;
        tileOverlayOptions.c = f2;
        tileOverlayOptions.d = z4;
        tileOverlayOptions.e = f;
        return tileOverlayOptions;
    }

    @Override
    public final Object[] newArray(int i) {
        return new TileOverlayOptions[i];
    }
}
