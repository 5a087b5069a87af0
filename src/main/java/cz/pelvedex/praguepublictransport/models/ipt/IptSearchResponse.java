/*
 * Holds a list of search features and a type string as Gson reads them, and passes them between
 * components as a Parcelable. The features come first and the type second, both in writeToParcel
 * and in the Parcel constructor.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings({"unused", "NullAway"})
public class IptSearchResponse implements Parcelable {
    @Expose
    @SerializedName("features")
    private List<IptSearchFeature> features;

    @Expose
    @SerializedName("type")
    private String type;

    public IptSearchResponse() {
    }

    public List<IptSearchFeature> getFeatures() {
        return features;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(this.features);
        parcel.writeString(this.type);
    }

    public IptSearchResponse(Parcel in) {
        // Each element is rebuilt through IptSearchFeature.CREATOR, so the list must have been
        // written with writeTypedList of that type; a list written as null comes back null.
        this.features = in.createTypedArrayList(IptSearchFeature.CREATOR);
        this.type = in.readString();
    }

    public static final Creator<IptSearchResponse> CREATOR = new Creator<IptSearchResponse>() {
        @Override
        public IptSearchResponse createFromParcel(Parcel in) {
            return new IptSearchResponse(in);
        }

        @Override
        public IptSearchResponse[] newArray(int size) {
            return new IptSearchResponse[size];
        }
    };
}
