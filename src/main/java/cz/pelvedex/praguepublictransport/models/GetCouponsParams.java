/*
 * Coupon request parameters: a token id and a load-all flag that starts true. They use the Gson
 * keys TokenID and LoadAllCoupons and also have a Parcel form.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class GetCouponsParams implements Parcelable {

    @SerializedName("LoadAllCoupons")
    private boolean loadAllCoupons = true;

    @SerializedName("TokenID")
    private int tokenId;

    /**
     * tokenId is unboxed into an int, so passing null throws NullPointerException.
     */
    public GetCouponsParams(final Integer tokenId) {
        this.tokenId = tokenId;
    }

    public GetCouponsParams(Parcel in) {
        // Reads tokenId first, then the flag as one byte, matching writeToParcel.
        tokenId = in.readInt();
        loadAllCoupons = in.readByte() != 0;
    }

    public static final Creator<GetCouponsParams> CREATOR = new Creator<GetCouponsParams>() {
        @Override
        public GetCouponsParams createFromParcel(Parcel in) {
            return new GetCouponsParams(in);
        }

        @Override
        public GetCouponsParams[] newArray(int size) {
            return new GetCouponsParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tokenId);
        dest.writeByte((byte) (loadAllCoupons ? 1 : 0));
    }
}
