/*
 * Holds a route shape as a typed list of shape features plus a type string. Gson reads it, and it
 * is flattened to a Parcel with the features first and the type second.
 */
package cz.pelvedex.praguepublictransport.models.vehicleLocationDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehicleLocationShape implements Parcelable {

    @SerializedName("features")
    private List<VehicleLocationShapeFeature> features;

    @SerializedName("type")
    private String type;

    public VehicleLocationShape() {

    }

    public VehicleLocationShape(Parcel in) {
        // createTypedArrayList calls the feature CREATOR directly, so it pairs only with
        // writeTypedList. A null list written there comes back as null.
        this.features = in.createTypedArrayList(VehicleLocationShapeFeature.CREATOR);
        this.type = in.readString();
    }

    public List<VehicleLocationShapeFeature> getFeatures() {
        return features;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must mirror the Parcel constructor.
        dest.writeTypedList(this.features);
        dest.writeString(this.type);
    }

    public static final Creator<VehicleLocationShape> CREATOR = new Creator<VehicleLocationShape>() {
        @Override
        public VehicleLocationShape createFromParcel(Parcel source) {
            return new VehicleLocationShape(source);
        }

        @Override
        public VehicleLocationShape[] newArray(int size) {
            return new VehicleLocationShape[size];
        }
    };
}
