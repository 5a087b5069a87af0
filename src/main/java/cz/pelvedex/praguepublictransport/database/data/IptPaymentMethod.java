/*
 * Pairs a payment method id with its name and parcels both, writing id then name and reading them
 * back in that order.
 */
package cz.pelvedex.praguepublictransport.database.data;

import android.os.Parcel;
import android.os.Parcelable;

public class IptPaymentMethod implements Parcelable {

    public int id;
    public String name;

    public IptPaymentMethod() {
    }

    /**
     * The argument is ignored; CREATOR calls this and then sets id and name from the Parcel.
     */
    public IptPaymentMethod(int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // name may be null; writeString and readString keep it null.
        dest.writeString(this.name);
    }

    public static final Creator<IptPaymentMethod> CREATOR = new Creator<>() {

        @Override
        public IptPaymentMethod createFromParcel(Parcel source) {
            final IptPaymentMethod pm = new IptPaymentMethod(0);
            pm.id = source.readInt();
            pm.name = source.readString();
            return pm;
        }

        @Override
        public IptPaymentMethod[] newArray(int size) {
            return new IptPaymentMethod[size];
        }
    };
}
