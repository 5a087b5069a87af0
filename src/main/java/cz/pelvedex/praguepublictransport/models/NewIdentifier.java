/*
 * Parcelable holder for one nullable Integer id, which Gson maps to the TokenID key.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewIdentifier implements Parcelable {

    public static final Creator<NewIdentifier> CREATOR = new Creator<NewIdentifier>() {
        @Override
        public NewIdentifier createFromParcel(Parcel in) {
            return new NewIdentifier(in);
        }

        @Override
        public NewIdentifier[] newArray(int size) {
            return new NewIdentifier[size];
        }
    };
    @SerializedName("TokenID")
    private Integer id;

    public NewIdentifier() {
    }

    public NewIdentifier(Parcel in) {
        // readValue and writeValue store a type tag with the value, so a null id survives the
        // round trip as null rather than becoming 0.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Integer getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
    }
}
