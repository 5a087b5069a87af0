/*
 * Carries the coupon tariffs returned for a token, on top of the shared buy-pass response fields.
 * Gson fills the list through the no-argument constructor, and the Parcel path restores the base
 * fields first and then the list. canShowAnyData lets callers check for content without handling
 * null.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetTokenTariffsResult extends BaseBuyPassResponse {

    @SerializedName("CouponTariff")
    private List<CouponTariff> couponTariffs;

    @SuppressWarnings("unused")
    public GetTokenTariffsResult() {
    }

    public GetTokenTariffsResult(Parcel in) {
        super(in);
        // After Parcel construction the list is never null, though it may be empty; a Gson-built
        // instance keeps null if the reply has no CouponTariff.
        couponTariffs = new ArrayList<>();
        in.readList(couponTariffs, CouponTariff.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<CouponTariff> getCouponTariffs() {
        return couponTariffs;
    }

    /**
     * @return true if there is at least one coupon tariff
     */
    public boolean canShowAnyData() {
        // False both for a null list and for an empty one, so callers need no separate null check.
        return couponTariffs != null && !couponTariffs.isEmpty();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, to match the super(in) call in the Parcel constructor.
        super.writeToParcel(dest, flags);

        dest.writeList(couponTariffs);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<GetTokenTariffsResult> CREATOR = new Parcelable.Creator<GetTokenTariffsResult>() {
        @Override
        public GetTokenTariffsResult createFromParcel(Parcel in) {
            return new GetTokenTariffsResult(in);
        }

        @Override
        public GetTokenTariffsResult[] newArray(int size) {
            return new GetTokenTariffsResult[size];
        }
    };
}
