/*
 * Pairs a route with a flag marking it as recommended, and carries the pair across a Parcel. The
 * fields are public and have no Gson annotations. The CREATOR fills a fresh instance field by
 * field, reading the route and then the flag in the order writeToParcel writes them.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

public class IptFindRecommendedProductsResult implements Parcelable {
    public IptRoute route;
    public boolean recommended;

    public IptFindRecommendedProductsResult(IptRoute route, boolean recommended) {
        this.route = route;
        this.recommended = recommended;
    }

    public IptFindRecommendedProductsResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(route, flags);
        // The boolean travels as one byte, 1 for true and 0 for false. createFromParcel turns any
        // nonzero byte back into true.
        dest.writeByte((byte) (recommended ? 1 : 0));
    }

    public static final Parcelable.Creator<IptFindRecommendedProductsResult> CREATOR
            = new Parcelable.Creator<IptFindRecommendedProductsResult>() {

        @Override
        public IptFindRecommendedProductsResult createFromParcel(Parcel in) {
            IptFindRecommendedProductsResult r = new IptFindRecommendedProductsResult();
            r.route = in.readParcelable(IptRoute.class.getClassLoader());
            r.recommended = in.readByte() != 0;
            return r;
        }

        @Override
        public IptFindRecommendedProductsResult[] newArray(int size) {
            return new IptFindRecommendedProductsResult[size];
        }
    };
}
