/*
 * Holds the kind of pickup for a journey leg together with optional shared-vehicle and on-demand
 * details, read from JSON and parcelled as one unit. Only the shared-vehicle details have a
 * getter. The pickup type and the on-demand details are carried through the parcel without being
 * exposed.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptPickupDetails implements Parcelable {
    @Expose
    @SerializedName("pickupType")
    private String pickupType;
    @Expose
    @SerializedName("sharedVehicleDetails")
    private IptSharedVehicleDetails sharedVehicleDetails;
    @Expose
    @SerializedName("onDemandDetails")
    private IptOnDemandDetails onDemandDetails;

    public final IptSharedVehicleDetails getSharedVehicleDetails() {
        return sharedVehicleDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pickupType);
        // writeParcelable records each nested object's class, so the constructor can rebuild it,
        // or get null back when it was null.
        dest.writeParcelable(this.sharedVehicleDetails, flags);
        dest.writeParcelable(this.onDemandDetails, flags);
    }

    /**
     * The order, string then shared vehicle then on-demand, must match writeToParcel.
     */
    public IptPickupDetails(Parcel in) {
        this.pickupType = in.readString();
        this.sharedVehicleDetails = in.readParcelable(IptSharedVehicleDetails.class.getClassLoader());
        this.onDemandDetails = in.readParcelable(IptOnDemandDetails.class.getClassLoader());
    }

    public static final Creator<IptPickupDetails> CREATOR = new Creator<IptPickupDetails>() {
        @Override
        public IptPickupDetails createFromParcel(Parcel source) {
            return new IptPickupDetails(source);
        }

        @Override
        public IptPickupDetails[] newArray(int size) {
            return new IptPickupDetails[size];
        }
    };

    public IptPickupDetails() {
    }
}
