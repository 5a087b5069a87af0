/*
 * Holds two lists, anomalies and traffic situations, each parsed from JSON and parcelled as a
 * typed list with the anomalies first.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IptRoadSituation implements Parcelable {
    @Expose
    @SerializedName("anomalies")
    private List<IptSituationRecord> anomalies;
    @Expose
    @SerializedName("trafficSituation")
    private List<IptTrafficSituation> trafficSituation;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores no class names, so the constructor must name each element type's
        // CREATOR explicitly.
        dest.writeTypedList(this.anomalies);
        dest.writeTypedList(this.trafficSituation);
    }

    public IptRoadSituation(Parcel in) {
        // Each list is rebuilt with its own creator, and a list written as null comes back as
        // null.
        this.anomalies = in.createTypedArrayList(IptSituationRecord.CREATOR);
        this.trafficSituation = in.createTypedArrayList(IptTrafficSituation.CREATOR);
    }

    public static final Creator<IptRoadSituation> CREATOR = new Creator<IptRoadSituation>() {
        @Override
        public IptRoadSituation createFromParcel(Parcel source) {
            return new IptRoadSituation(source);
        }

        @Override
        public IptRoadSituation[] newArray(int size) {
            return new IptRoadSituation[size];
        }
    };

    public IptRoadSituation() {
    }
}
