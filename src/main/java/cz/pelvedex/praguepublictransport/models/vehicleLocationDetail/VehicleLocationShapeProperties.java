/*
 * Carries a single optional distance along the route shape for one shape feature. Gson fills it
 * from shape_dist_traveled, and it passes through a Parcel as a boxed value.
 */
package cz.pelvedex.praguepublictransport.models.vehicleLocationDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VehicleLocationShapeProperties implements Parcelable{

    @SerializedName("shape_dist_traveled")
    private Double shapeDistTraveled;

    public VehicleLocationShapeProperties() {

    }

    public VehicleLocationShapeProperties(Parcel in) {
        // readValue pairs with writeValue below and keeps a missing distance as null instead of
        // 0.0. Changing only one side breaks the round trip.
        this.shapeDistTraveled = (Double) in.readValue(Double.class.getClassLoader());
    }

    public Double getShapeDistTraveled() {
        return shapeDistTraveled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.shapeDistTraveled);
    }

    public static final Parcelable.Creator<VehicleLocationShapeProperties> CREATOR = new Parcelable.Creator<VehicleLocationShapeProperties>() {
        @Override
        public VehicleLocationShapeProperties createFromParcel(Parcel source) {
            return new VehicleLocationShapeProperties(source);
        }

        @Override
        public VehicleLocationShapeProperties[] newArray(int size) {
            return new VehicleLocationShapeProperties[size];
        }
    };
}
