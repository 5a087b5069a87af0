/*
 * Model for drop-off details, filled by Gson from the JSON keys given in @SerializedName and
 * passed between Android components as a Parcelable. It holds up to three nested parcelable parts:
 * car parking, bicycle parking and a shared-vehicle station, any of which may be null.
 * writeToParcel and the Parcel constructor must handle these fields in the same order: car
 * parking, bicycle parking, then station. Otherwise each value is read into the wrong field.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptDropOffDetails implements Parcelable {

    public IptDropOffDetails() {
    }

    /**
     * Reads the three nested objects in the order writeToParcel wrote them. Each class loader lets
     * the framework resolve the nested type, and a null written on the write side comes back as
     * null.
     */
    public IptDropOffDetails(Parcel parcel) {
        carParkingDetails = parcel.readParcelable(IptCarParkingDetails.class.getClassLoader());
        bicycleParkingDetails = parcel.readParcelable(IptBicycleParkingDetails.class.getClassLoader());
        dropOffStation = parcel.readParcelable(IptSharedVehicleStationDetails.class.getClassLoader());
    }

    public static final Creator<IptDropOffDetails> CREATOR = new Creator<IptDropOffDetails>() {
        @Override
        public IptDropOffDetails createFromParcel(Parcel in) {
            return new IptDropOffDetails(in);
        }

        @Override
        public IptDropOffDetails[] newArray(int size) {
            return new IptDropOffDetails[size];
        }
    };

    /**
     * Returns the nested object as stored, which is null when the JSON or the parcel had none.
     */
    public IptBicycleParkingDetails getBicycleParkingDetails() {
        return bicycleParkingDetails;
    }

    public IptCarParkingDetails getCarParkingDetails() {
        return carParkingDetails;
    }

    public IptSharedVehicleStationDetails getDropOffStation() {
        return dropOffStation;
    }

    @SerializedName("carParkingDetails")
    @Expose
    private IptCarParkingDetails carParkingDetails;

    @SerializedName("bicycleParkingDetails")
    @Expose
    private IptBicycleParkingDetails bicycleParkingDetails;

    @SerializedName("dropOffStation")
    @Expose
    private IptSharedVehicleStationDetails dropOffStation;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags value i is passed on, so each nested object writes itself with the same flags.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(carParkingDetails, i);
        parcel.writeParcelable(bicycleParkingDetails, i);
        parcel.writeParcelable(dropOffStation, i);
    }
}
