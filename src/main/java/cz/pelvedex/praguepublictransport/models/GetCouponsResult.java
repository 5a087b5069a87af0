/*
 * Coupon list response built on BaseBuyPassResponse. The parent's parcel data comes first, and the
 * coupon list is appended after it.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class GetCouponsResult extends BaseBuyPassResponse {

    @SerializedName("Coupons")
    private List<Coupon> coupons;

    public GetCouponsResult() {

    }

    public GetCouponsResult(final Parcel in) {
        // super(in) must consume exactly what super.writeToParcel writes, or the coupon list is
        // read from the wrong position.
        super(in);
        coupons = in.createTypedArrayList(Coupon.CREATOR);
    }

    public static final Creator<GetCouponsResult> CREATOR = new Creator<GetCouponsResult>() {
        @Override
        public GetCouponsResult createFromParcel(final Parcel in) {
            return new GetCouponsResult(in);
        }

        @Override
        public GetCouponsResult[] newArray(final int size) {
            return new GetCouponsResult[size];
        }
    };

    public boolean canShowAnyData() {
        // False for both a null and an empty list; true once one coupon exists.
        return coupons != null && !coupons.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(coupons);
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }
}
