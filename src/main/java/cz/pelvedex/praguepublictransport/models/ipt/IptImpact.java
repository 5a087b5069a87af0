/*
 * Describes an impact with a nested delay object, counts of restricted and operational lanes, and
 * a traffic constriction type string. Gson fills it from JSON. Parceling writes the delay, both
 * counts and the type in that order, and the Parcel constructor reads them back the same way.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptImpact implements Parcelable {

    public IptImpact() {
    }

    public IptImpact(Parcel parcel) {
        delays = parcel.readParcelable(IptDelay.class.getClassLoader());
        numberOfLanesRestricted = parcel.readInt();
        numberOfOperationalLanes = parcel.readInt();
        trafficConstrictionType = parcel.readString();
    }

    public static final Creator<IptImpact> CREATOR = new Creator<IptImpact>() {
        @Override
        public IptImpact createFromParcel(Parcel in) {
            return new IptImpact(in);
        }

        @Override
        public IptImpact[] newArray(int size) {
            return new IptImpact[size];
        }
    };

    @SerializedName("delays")
    @Expose
    private IptDelay delays;

    /**
     * The lane counts are primitive ints, so a count missing from the JSON stays 0 and cannot be
     * told apart from a real zero.
     */
    @SerializedName("numberOfLanesRestricted")
    @Expose
    private int numberOfLanesRestricted;

    @SerializedName("numberOfOperationalLanes")
    @Expose
    private int numberOfOperationalLanes;

    @SerializedName("trafficConstrictionType")
    @Expose
    private String trafficConstrictionType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(delays, i);
        parcel.writeInt(numberOfLanesRestricted);
        parcel.writeInt(numberOfOperationalLanes);
        parcel.writeString(trafficConstrictionType);
    }
}
