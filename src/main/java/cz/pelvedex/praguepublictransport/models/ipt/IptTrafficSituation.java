/*
 * Holds a list of GeoLocation points and an integer traffic intensity read from JSON. It is
 * parcelled with the list first and the intensity second.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Traffic situation with its locations and intensity.
 */
public class IptTrafficSituation implements Parcelable {

    @Expose
    @SerializedName("locations")
    private List<GeoLocation> locations;

    /**
     * The field is a primitive int, so when the JSON lacks the field, Gson leaves it at 0.
     */
    @Expose
    @SerializedName("trafficIntensity")
    private int trafficIntensity;


    public IptTrafficSituation(Parcel in) {
        // createTypedArrayList rebuilds each element through GeoLocation.CREATOR and pairs with
        // the writeTypedList in writeToParcel. A null list written there is read back as null.
        locations = in.createTypedArrayList(GeoLocation.CREATOR);
        trafficIntensity = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(locations);
        dest.writeInt(trafficIntensity);
    }

    public static final Creator<IptTrafficSituation> CREATOR = new Creator<IptTrafficSituation>() {
        @Override
        public IptTrafficSituation createFromParcel(Parcel in) {
            return new IptTrafficSituation(in);
        }

        @Override
        public IptTrafficSituation[] newArray(int size) {
            return new IptTrafficSituation[size];
        }
    };

    public IptTrafficSituation() {
    }
}
