/*
 * Packs a request to change an order's receipt details: a fixed action name plus a params object
 * built from the order id, user name, address fields, ic and dic. The Parcel methods write and
 * read the action first, then the params.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangeOrderReceiptDetails implements Parcelable {

    public static final Parcelable.Creator<ChangeOrderReceiptDetails> CREATOR = new Parcelable.Creator<ChangeOrderReceiptDetails>() {
        @Override
        public ChangeOrderReceiptDetails createFromParcel(Parcel source) {
            return new ChangeOrderReceiptDetails(source);
        }

        @Override
        public ChangeOrderReceiptDetails[] newArray(int size) {
            return new ChangeOrderReceiptDetails[size];
        }
    };

    /**
     * Defaults to the request name; the Parcel constructor overwrites it with whatever was
     * written.
     */
    private String action = "ChangeOrderReceiptDetails";
    private ChangeOrderReceiptDetailsParams params;

    public ChangeOrderReceiptDetails(Integer orderId, String userName, String street, String houseNumber, String city, String zipCode, String country, String ic, String dic) {
        params = new ChangeOrderReceiptDetailsParams(orderId, userName, street, houseNumber, city, zipCode, country, ic, dic);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeParcelable(params, flags);
    }

    /**
     * Must read in the order writeToParcel writes: action, then params.
     */
    public ChangeOrderReceiptDetails(Parcel in) {
        action = in.readString();
        params = in.readParcelable(ChangeOrderReceiptDetailsParams.class.getClassLoader());
    }
}
