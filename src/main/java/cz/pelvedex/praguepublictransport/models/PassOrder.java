/*
 * Holds one pass order as received from JSON through Gson, with capitalized keys mapped by
 * SerializedName. It carries a numeric status, the order id, a receipt flag and its coupons, and
 * it travels through a Parcel. Status and id are boxed, so either can be null.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PassOrder implements Parcelable {

    /**
     * Status codes the status field may hold; getStatus returns a boxed Integer, so comparing its
     * null value against these after unboxing throws.
     */
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_ORDERED = 1;
    public static final int STATUS_PAID_BY_CARD = 2;
    public static final int STATUS_PAID_BY_TRANSFER = 3;
    public static final int STATUS_CANCELED = 4;
    public static final int STATUS_PAID_IN_CASH = 5;
    public static final int STATUS_LOCKED = 6;

    @SerializedName("Status")
    private Integer status;
    @SerializedName("OrderID")
    private Long orderId;
    @SerializedName("ReceiptAvailable")
    private boolean receiptAvailable;
    @SerializedName("Coupons")
    private List<Coupon> coupons;

    public PassOrder() {
    }

    /**
     * readValue restores the boxed id and status including null. The order id, status, flag and
     * coupons are read in the same order writeToParcel writes them.
     */
    public PassOrder(Parcel in) {
        orderId = (Long) in.readValue(Long.class.getClassLoader());
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        receiptAvailable = in.readByte() != 0;
        // Rebuilds coupons with Coupon.CREATOR; a list written as null comes back null.
        coupons = in.createTypedArrayList(Coupon.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public Long getOrderId() {
        return orderId;
    }

    public Integer getStatus() {
        return status;
    }

    public boolean isReceiptAvailable() {
        return receiptAvailable;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type so a null Long or Integer survives the round
        // trip.
        dest.writeValue(orderId);
        dest.writeValue(status);
        dest.writeByte((byte) (receiptAvailable ? 1 : 0));
        dest.writeTypedList(coupons);
    }

    public static final Parcelable.Creator<PassOrder> CREATOR = new Parcelable.Creator<PassOrder>() {
        @Override
        public PassOrder createFromParcel(Parcel in) {
            return new PassOrder(in);
        }

        @Override
        public PassOrder[] newArray(int size) {
            return new PassOrder[size];
        }
    };
}
