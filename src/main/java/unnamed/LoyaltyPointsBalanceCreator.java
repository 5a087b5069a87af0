/*
 * Rebuilds a LoyaltyPointsBalance from a safe-parcel. It reads tagged fields up to the object's
 * end position, keeps the last value seen for each id, and copies them into the new object's
 * fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.wobs.LoyaltyPointsBalance;

public final class LoyaltyPointsBalanceCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the end position of this object's data, and the loop stops
        // there.
        int y = SafeParcelReader.validateObjectHeader(parcel);
        int intValue = 0;
        String stringValue = null;
        long longValue = 0;
        // Field 7 defaults to -1 when absent, while the other numbers default to 0 and the strings
        // to null.
        int secondIntValue = -1;
        double d = 0.0d;
        String secondStringValue = null;
        while (parcel.dataPosition() < y) {
            int header = parcel.readInt();
            // The low 16 bits of the header are the field id. Ids 2 to 7 map in turn to fields a
            // to f; for example, id 4 is read as a double into c.
            switch ((char) header) {
                case 2:
                    intValue = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    stringValue = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    d = SafeParcelReader.readDouble(parcel, header);
                    break;
                case 5:
                    secondStringValue = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    longValue = SafeParcelReader.readLong(parcel, header);
                    break;
                case 7:
                    secondIntValue = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their recorded size, so fields this creator does
                    // not know do not stop the read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not end exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, y);
        LoyaltyPointsBalance loyaltyPointsBalance = new LoyaltyPointsBalance(0);
        loyaltyPointsBalance.a = intValue;
        loyaltyPointsBalance.b = stringValue;
        loyaltyPointsBalance.c = d;
        loyaltyPointsBalance.d = secondStringValue;
        loyaltyPointsBalance.e = longValue;
        loyaltyPointsBalance.f = secondIntValue;
        return loyaltyPointsBalance;
    }

    @Override
    public final Object[] newArray(int i) {
        return new LoyaltyPointsBalance[i];
    }
}
