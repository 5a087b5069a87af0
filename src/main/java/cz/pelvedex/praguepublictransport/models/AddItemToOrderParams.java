/*
 * Holds the token id and the new coupon for an add-to-order request, and can travel as a
 * Parcelable. The SerializedName annotations map the fields to the keys TokenID and NewCoupon when
 * Gson serializes it.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class AddItemToOrderParams implements Parcelable {

    @SerializedName("TokenID")
    private Integer tokenId;
    @SerializedName("NewCoupon")
    private NewCoupon newCoupon;

    /**
     * All coupon arguments pass straight to NewCoupon, so this class keeps only the token id
     * itself.
     */
    public AddItemToOrderParams(Integer tokenId, Integer couponTypeId, List<CouponZone> zones, Float price, Date validFrom, Date validTo, boolean superUser) {
        this.tokenId = tokenId;
        newCoupon = new NewCoupon(couponTypeId, zones, price, validFrom, validTo, superUser);
    }

    public AddItemToOrderParams(Parcel in) {
        // readValue/writeValue keep a null tokenId as null instead of turning it into 0; the
        // coupon follows in the same order as in writeToParcel.
        tokenId = (Integer) in.readValue(Integer.class.getClassLoader());
        newCoupon = in.readParcelable(NewCoupon.class.getClassLoader());
    }

    public static final Creator<AddItemToOrderParams> CREATOR = new Creator<AddItemToOrderParams>() {
        @Override
        public AddItemToOrderParams createFromParcel(Parcel in) {
            return new AddItemToOrderParams(in);
        }

        @Override
        public AddItemToOrderParams[] newArray(int size) {
            return new AddItemToOrderParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(tokenId);
        dest.writeParcelable(newCoupon, flags);
    }
}
