/*
 * Bundles public transport details and a road situation for one ride, read from JSON and parcelled
 * as two nested objects in that order. Only the public transport details are exposed through a
 * getter.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptRideDetails implements Parcelable {
    @Expose
    @SerializedName("ptDetails")
    private PtDetails ptDetails;
    @Expose
    @SerializedName("roadSituation")
    private IptRoadSituation roadSituation;

    public final PtDetails getPtDetails() {
        return ptDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.ptDetails, flags);
        dest.writeParcelable(this.roadSituation, flags);
    }

    /**
     * Reads the public transport details first and the road situation second, mirroring
     * writeToParcel.
     */
    public IptRideDetails(Parcel in) {
        this.ptDetails = in.readParcelable(PtDetails.class.getClassLoader());
        this.roadSituation = in.readParcelable(IptRoadSituation.class.getClassLoader());
    }

    public static final Creator<IptRideDetails> CREATOR = new Creator<IptRideDetails>() {
        @Override
        public IptRideDetails createFromParcel(Parcel source) {
            return new IptRideDetails(source);
        }

        @Override
        public IptRideDetails[] newArray(int size) {
            return new IptRideDetails[size];
        }
    };

    public IptRideDetails() {
    }
}
