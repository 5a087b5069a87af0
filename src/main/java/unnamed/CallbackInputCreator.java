/*
 * Rebuilds a CallbackInput from a safe-parcel by reading field headers until the object's end
 * offset, keeping field 1 as an int and field 2 as a byte array, then copying both into a new
 * instance.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.callback.CallbackInput;

public final class CallbackInputCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        byte[] bytes = null;
        int value = 0;
        while (parcel.dataPosition() < end) {
            int i = parcel.readInt();
            // the field id sits in the low 16 bits of the header
            switch (65535 & i) {
                case 1:
                    value = SafeParcelReader.readInt(parcel, i);
                    break;
                case 2:
                    bytes = SafeParcelReader.createByteArray(parcel, i);
                    break;
                // Unknown field ids are skipped, so a parcel without fields 1 or 2 leaves the
                // values 0 and null.
                default:
                    SafeParcelReader.skipUnknownField(parcel, i);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        CallbackInput callbackInput = new CallbackInput(0);
        callbackInput.a = value;
        callbackInput.b = bytes;
        return callbackInput;
    }

    @Override
    public final Object[] newArray(int i) {
        return new CallbackInput[i];
    }
}
