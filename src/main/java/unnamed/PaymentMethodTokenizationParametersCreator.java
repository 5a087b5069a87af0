/*
 * Rebuilds PaymentMethodTokenizationParameters from a SafeParcel. Field 2 is read as an int and
 * field 3 as a Bundle, up to the end the object header gives, and other fields are skipped. The
 * end is checked before both values are stored on a new object.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;

public final class PaymentMethodTokenizationParametersCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int y = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel leave 0 and null on the result.
        int i = 0;
        Bundle bundle = null;
        while (parcel.dataPosition() < y) {
            int readInt = parcel.readInt();
            // The field id sits in the header's low 16 bits, hence the char cast; the whole header
            // still goes to the reader so it knows the field's size.
            char c = (char) readInt;
            if (c == 2) {
                i = SafeParcelReader.readInt(parcel, readInt);
            } else if (c != 3) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                bundle = SafeParcelReader.createBundle(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, y);
        PaymentMethodTokenizationParameters paymentMethodTokenizationParameters = new PaymentMethodTokenizationParameters(0);
        new Bundle();
        paymentMethodTokenizationParameters.a = i;
        paymentMethodTokenizationParameters.b = bundle;
        return paymentMethodTokenizationParameters;
    }

    @Override
    public final Object[] newArray(int i) {
        return new PaymentMethodTokenizationParameters[i];
    }
}
