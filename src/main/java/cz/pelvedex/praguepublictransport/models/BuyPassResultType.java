package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The kind of a pass e-shop result ("Type" of BuyPassResult); the e-shop sends it empty, so it
 * carries nothing of its own.
 */
public class BuyPassResultType implements Parcelable {

    public static final Parcelable.Creator<BuyPassResultType> CREATOR = new Parcelable.Creator<BuyPassResultType>() {
        @Override
        public BuyPassResultType createFromParcel(Parcel source) {
            return new BuyPassResultType();
        }

        @Override
        public BuyPassResultType[] newArray(int size) {
            return new BuyPassResultType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
