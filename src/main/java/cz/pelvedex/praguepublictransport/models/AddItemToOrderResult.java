/*
 * Extends the buy-pass response with the created order id, the coupon id and an overlap flag. Gson
 * maps them through the SerializedName keys, and the result can be passed on as a Parcelable.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AddItemToOrderResult extends BaseBuyPassResponse {

    @SerializedName("OrderID")
    private Integer orderId;
    @SerializedName("CouponID")
    private Integer couponId;
    @SerializedName("CouponOverlap")
    private boolean couponOverlap;

    /**
     * The superclass reads its own fields first, so these reads must come after super(in), just as
     * writeToParcel calls super first. The ids are boxed and read with readValue so that nulls
     * survive.
     */
    public AddItemToOrderResult(Parcel in) {
        super(in);
        orderId = (Integer) in.readValue(Integer.class.getClassLoader());
        couponId = (Integer) in.readValue(Integer.class.getClassLoader());
        couponOverlap = in.readByte() != 0;
    }

    /**
     * Leaves both ids null and couponOverlap false until they are filled in.
     */
    public AddItemToOrderResult() { }

    public static final Creator<AddItemToOrderResult> CREATOR = new Creator<AddItemToOrderResult>() {
        @Override
        public AddItemToOrderResult createFromParcel(Parcel in) {
            return new AddItemToOrderResult(in);
        }

        @Override
        public AddItemToOrderResult[] newArray(int size) {
            return new AddItemToOrderResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getCouponId() {
        return couponId;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public boolean isCouponOverlap() {
        return couponOverlap;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(orderId);
        dest.writeValue(couponId);
        // The overlap flag travels as a single byte, 1 for true and 0 for false, matching the read
        // in the Parcel constructor.
        dest.writeByte((byte) (couponOverlap ? 1 : 0));
    }
}
