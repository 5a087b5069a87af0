/*
 * Wraps a single BuyPassResult that Gson fills from the JSON key "Result", and passes it through a
 * Parcel as a nested Parcelable.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BaseBuyPassResponse implements Parcelable {
    public static final Parcelable.Creator<BaseBuyPassResponse> CREATOR = new Parcelable.Creator<BaseBuyPassResponse>() {
        @Override
        public BaseBuyPassResponse createFromParcel(Parcel source) {
            return new BaseBuyPassResponse(source);
        }

        @Override
        public BaseBuyPassResponse[] newArray(int size) {
            return new BaseBuyPassResponse[size];
        }
    };

    /**
     * The capitalised key must match the JSON exactly; when the key is absent Gson leaves result
     * null, so getResult can return null.
     */
    @SerializedName("Result")
    private BuyPassResult result;

    public BaseBuyPassResponse() {
        // Empty constructor for GSON
    }

    public BaseBuyPassResponse(Parcel in) {
        // BuyPassResult's class loader lets its Creator be found; a null written by
        // writeParcelable reads back as null.
        result = in.readParcelable(BuyPassResult.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BuyPassResult getResult() {
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(result, flags);
    }
}
