/*
 * Wraps a single comment text, read from the JSON key "cs", and parcels it as one string.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptGeneralPublicComment implements Parcelable {

    public IptGeneralPublicComment() {
    }

    /**
     * Reads the one string that writeToParcel writes; a null comment stays null.
     */
    public IptGeneralPublicComment(Parcel parcel) {
        czechComment = parcel.readString();
    }

    public static final Creator<IptGeneralPublicComment> CREATOR = new Creator<IptGeneralPublicComment>() {
        @Override
        public IptGeneralPublicComment createFromParcel(Parcel in) {
            return new IptGeneralPublicComment(in);
        }

        @Override
        public IptGeneralPublicComment[] newArray(int size) {
            return new IptGeneralPublicComment[size];
        }
    };

    /**
     * Gson reads the JSON key "cs", not the field name, so renaming the field does not change what
     * is parsed.
     */
    @SerializedName("cs")
    @Expose
    private String czechComment;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(czechComment);
    }
}
