/*
 * Request wrapper that pairs the fixed action name GetCoupons with a params object built from a
 * token id. It parcels as the action string followed by the params.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class GetCoupons implements Parcelable {

    private String action = "GetCoupons";
    private GetCouponsParams params;

    public GetCoupons(final int tokenId) {
        this.params = new GetCouponsParams(tokenId);
    }

    public GetCoupons(Parcel in) {
        // The parcel value replaces the default action, so a restored request keeps whatever
        // action was written.
        action = in.readString();
        params = in.readParcelable(GetCouponsParams.class.getClassLoader());
    }

    public static final Creator<GetCoupons> CREATOR = new Creator<GetCoupons>() {
        @Override
        public GetCoupons createFromParcel(Parcel in) {
            return new GetCoupons(in);
        }

        @Override
        public GetCoupons[] newArray(int size) {
            return new GetCoupons[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(action);
        dest.writeParcelable(params, flags);
    }
}
