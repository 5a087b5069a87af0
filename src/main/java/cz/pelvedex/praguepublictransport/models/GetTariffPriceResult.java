/*
 * Holds a price reply on top of the shared buy-pass response fields. The price arrives as a
 * string, and getPrice turns it into a float. The Parcel round trip writes the base fields first
 * and then the price.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import unnamed.AppLogger;

public class GetTariffPriceResult extends BaseBuyPassResponse {

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<GetTariffPriceResult> CREATOR = new Parcelable.Creator<GetTariffPriceResult>() {
        @Override
        public GetTariffPriceResult createFromParcel(Parcel in) {
            return new GetTariffPriceResult(in);
        }

        @Override
        public GetTariffPriceResult[] newArray(int size) {
            return new GetTariffPriceResult[size];
        }
    };
    @SerializedName("Price")
    private String price;

    @SuppressWarnings("unused")
    public GetTariffPriceResult() {
    }

    /**
     * super(in) must run before the price is read, because writeToParcel writes the base fields
     * first.
     */
    public GetTariffPriceResult(Parcel in) {
        super(in);
        price = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns -1 when the price is null or empty, or when it can't be parsed; for example "24.5"
     * gives 24.5f, while "24,5" throws NumberFormatException, which is logged and gives -1.
     */
    public float getPrice() {

        if (!TextUtils.isEmpty(price)) {
            try {
                return Float.valueOf(this.price);
            } catch (NumberFormatException e) {
                AppLogger.logException(e);
            }
        }
        return -1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);

        parcel.writeString(price);
    }
}
