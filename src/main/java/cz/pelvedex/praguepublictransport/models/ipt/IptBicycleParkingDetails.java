/*
 * Wraps a single bicycle parking record under the JSON key "bicycleParking" and passes it through
 * a Parcel as a nested Parcelable. The constructor and writeToParcel each handle only this one
 * field, so the nested class's own read and write order governs everything inside it.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptBicycleParkingDetails implements Parcelable {

    @Expose
    @SerializedName("bicycleParking")
    private IptBicycleParking bicycleParking;

    public final IptBicycleParking getBicycleParking() {
        return bicycleParking;
    }

    public IptBicycleParkingDetails() {}

    public IptBicycleParkingDetails(Parcel in) {
        // Handles null: writeParcelable marks a null record, and readParcelable then returns null.
        bicycleParking = in.readParcelable(IptBicycleParking.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bicycleParking, flags);
    }

    public static final Creator<IptBicycleParkingDetails> CREATOR = new Creator<IptBicycleParkingDetails>() {
        @Override
        public IptBicycleParkingDetails createFromParcel(Parcel in) {
            return new IptBicycleParkingDetails(in);
        }

        @Override
        public IptBicycleParkingDetails[] newArray(int size) {
            return new IptBicycleParkingDetails[size];
        }
    };
}
