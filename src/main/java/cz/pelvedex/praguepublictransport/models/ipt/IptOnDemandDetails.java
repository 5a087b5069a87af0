/*
 * Carries one optional number from the JSON field estimatedTimeSecondsToReachPickupLocation and
 * moves it across Parcel boundaries.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptOnDemandDetails implements Parcelable {
    @Expose
    @SerializedName("estimatedTimeSecondsToReachPickupLocation")
    private Float estimatedSecondsToPickup;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the type and keeps null, and readValue in the constructor restores a
        // null as null.
        dest.writeValue(this.estimatedSecondsToPickup);
    }

    public IptOnDemandDetails(Parcel in) {
        this.estimatedSecondsToPickup = (Float) in.readValue(Float.class.getClassLoader());
    }

    public static final Creator<IptOnDemandDetails> CREATOR = new Creator<IptOnDemandDetails>() {
        @Override
        public IptOnDemandDetails createFromParcel(Parcel source) {
            return new IptOnDemandDetails(source);
        }

        @Override
        public IptOnDemandDetails[] newArray(int size) {
            return new IptOnDemandDetails[size];
        }
    };

    public IptOnDemandDetails() {
    }
}
