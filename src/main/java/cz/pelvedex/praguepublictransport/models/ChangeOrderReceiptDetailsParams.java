/*
 * Carries an order id and the receipt's billing details. Gson maps them to the JSON keys OrderID
 * and OrderDetails, and Android components pass the object as a Parcelable. The Parcel constructor
 * reads the fields in the same order writeToParcel writes them.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChangeOrderReceiptDetailsParams implements Parcelable {

    @SerializedName("OrderID")
    private Integer orderId;
    @SerializedName("OrderDetails")
    private OrderDetails orderDetails;

    public static final Creator<ChangeOrderReceiptDetailsParams> CREATOR = new Creator<ChangeOrderReceiptDetailsParams>() {
        @Override
        public ChangeOrderReceiptDetailsParams createFromParcel(Parcel in) {
            return new ChangeOrderReceiptDetailsParams(in);
        }

        @Override
        public ChangeOrderReceiptDetailsParams[] newArray(int size) {
            return new ChangeOrderReceiptDetailsParams[size];
        }
    };

    public ChangeOrderReceiptDetailsParams(Parcel in) {
        // readValue pairs with writeValue, which records a type tag, so a null orderId survives
        // the round trip as null.
        this.orderId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderDetails = in.readParcelable(OrderDetails.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.orderId);
        // Written after orderId because the Parcel constructor reads it second; a null
        // orderDetails reads back as null.
        dest.writeParcelable(this.orderDetails, flags);
    }

    /**
     * Packs the receipt fields into a new OrderDetails, keeping their argument order.
     */
    public ChangeOrderReceiptDetailsParams(Integer orderId, String userName, String street, String houseNumber,
                                   String city, String zipCode, String country, String ic, String dic) {
        this.orderId = orderId;
        this.orderDetails = new OrderDetails(userName, street, houseNumber, city, zipCode, country, ic, dic);
    }
}
