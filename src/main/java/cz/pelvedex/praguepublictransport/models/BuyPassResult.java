/*
 * Models the outcome of a pass purchase as Gson reads it from the keys ID, Text and Type, and
 * reports success when the id equals 0. The Parcel methods carry id, text and type in that order.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BuyPassResult implements Parcelable {
    /**
     * The success id; it is not parceled because the field initializer sets it on every
     * construction path.
     */
    private Integer SUCCESS = 0;
    public static final Parcelable.Creator<BuyPassResult> CREATOR = new Parcelable.Creator<BuyPassResult>() {
        @Override
        public BuyPassResult createFromParcel(Parcel source) {
            return new BuyPassResult(source);
        }

        @Override
        public BuyPassResult[] newArray(int size) {
            return new BuyPassResult[size];
        }
    };
    @SerializedName("ID")
    private Integer id;
    @SerializedName("Text")
    private String text;
    @SerializedName("Type")
    private BuyPassResultType type;

    public BuyPassResult() {
        // Empty constructor for GSON
    }

    public BuyPassResult(Parcel in) {
        // readValue keeps a missing id as null, which isSuccessful then treats as failure.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        text = in.readString();
        type = in.readParcelable(BuyPassResultType.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public BuyPassResultType getType() {
        return type;
    }

    /**
     * Calling equals on the constant rather than on id avoids a NullPointerException when id is
     * null; e.g. id 0 gives true, while null or 3 gives false.
     */
    public boolean isSuccessful() {
        return SUCCESS.equals(id);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(text);
        dest.writeParcelable(type, flags);
    }
}
