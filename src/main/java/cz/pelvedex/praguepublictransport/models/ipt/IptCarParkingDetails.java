/*
 * Joins a car parking site with its occupancy measurement, each a nested object from JSON, and
 * carries both through a Parcel. The site is written and read first, then the measurement, and
 * either may be null.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptCarParkingDetails implements Parcelable {

    @Expose
    @SerializedName("carParking")
    private IptCarParking carParking;

    @Expose
    @SerializedName("carParkingMeasurement")
    private IptCarParkingMeasurement carParkingMeasurement;

    public final IptCarParking getCarParking() {
        return carParking;
    }

    public final IptCarParkingMeasurement getCarParkingMeasurement() {
        return carParkingMeasurement;
    }

    public IptCarParkingDetails() {}

    public IptCarParkingDetails(Parcel in) {
        carParking = in.readParcelable(IptCarParking.class.getClassLoader());
        // The measurement's class loader lets readParcelable find
        // IptCarParkingMeasurement.CREATOR. This read must stay after the site's to match
        // writeToParcel.
        carParkingMeasurement = in.readParcelable(IptCarParkingMeasurement.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The order here fixes the read order in the constructor; flags are passed through so
        // nested writers get the same context.
        dest.writeParcelable(carParking, flags);
        dest.writeParcelable(carParkingMeasurement, flags);
    }

    public static final Creator<IptCarParkingDetails> CREATOR = new Creator<IptCarParkingDetails>() {
        @Override
        public IptCarParkingDetails createFromParcel(Parcel in) {
            return new IptCarParkingDetails(in);
        }

        @Override
        public IptCarParkingDetails[] newArray(int size) {
            return new IptCarParkingDetails[size];
        }
    };
}
