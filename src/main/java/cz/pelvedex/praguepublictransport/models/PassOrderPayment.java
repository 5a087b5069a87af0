/*
 * Pairs a payment URL with the order it pays for, and parcels both, nesting the order as its own
 * Parcelable.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PassOrderPayment implements Parcelable {

    private String paymentUrl;
    private PassOrder order;

    public PassOrderPayment() {
    }

    public PassOrderPayment(Parcel in) {
        paymentUrl = in.readString();
        // readParcelable needs PassOrder's class loader to find its CREATOR. A null order written
        // by writeParcelable reads back as null.
        order = in.readParcelable(PassOrder.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PassOrder getOrder() {
        return order;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentUrl);
        // Writes the order's class name before its fields, which is what readParcelable expects on
        // the other side.
        dest.writeParcelable(order, flags);
    }

    public static final Parcelable.Creator<PassOrderPayment> CREATOR = new Parcelable.Creator<PassOrderPayment>() {
        @Override
        public PassOrderPayment createFromParcel(Parcel in) {
            return new PassOrderPayment(in);
        }

        @Override
        public PassOrderPayment[] newArray(int size) {
            return new PassOrderPayment[size];
        }
    };
}
