/*
 * Rebuilds a zzem from a parcel written in the safe-parcel layout. It reads field headers until
 * the object's end position, keeps the three known fields and skips the rest, then checks that
 * reading stopped exactly at the end. Fields that are absent from the parcel keep their initial
 * values.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzem;

import java.util.ArrayList;

public final class PendingIntentListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList<String> arrayList = null;
        PendingIntent pendingIntent = null;
        String str = "";
        // field ids: 1 = string list, 2 = pending intent, 3 = string
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id, so 0x00050002
            // gives 2; the full header is still passed to the reader.
            char c = (char) readInt;
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        SafeParcelReader.skipUnknownField(parcel, readInt);
                    } else {
                        str = SafeParcelReader.createString(parcel, readInt);
                    }
                } else {
                    pendingIntent = (PendingIntent) SafeParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                }
            } else {
                arrayList = SafeParcelReader.createStringList(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzem(arrayList, pendingIntent, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzem[i];
    }
}
