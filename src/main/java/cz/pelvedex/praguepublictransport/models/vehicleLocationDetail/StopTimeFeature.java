/*
 * Pairs a stop's geometry with its stop-time properties as one stop-time feature. Gson fills it
 * through the SerializedName keys, and it can be flattened to a Parcel and rebuilt from one.
 */
package cz.pelvedex.praguepublictransport.models.vehicleLocationDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehicleLocationGeometry;

public class StopTimeFeature implements Parcelable{

    @SerializedName("geometry")
    private VehicleLocationGeometry geometry;

    @SerializedName("properties")
    private StopTimeFeatureProperties properties;

    public StopTimeFeature() {
    }

    /**
     * Reads the two nested objects in the same order writeToParcel writes them. Swapping the order
     * on either side alone would hand the geometry bytes to the properties creator.
     */
    public StopTimeFeature(Parcel in) {
        geometry = in.readParcelable(VehicleLocationGeometry.class.getClassLoader());
        properties = in.readParcelable(StopTimeFeatureProperties.class.getClassLoader());
    }

    public VehicleLocationGeometry getGeometry() {
        return geometry;
    }

    public StopTimeFeatureProperties getProperties() {
        return properties;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each child's class name before its data, so a null child is
        // written as null and read back as null.
        dest.writeParcelable(geometry, flags);
        dest.writeParcelable(properties, flags);
    }

    public static final Creator<StopTimeFeature> CREATOR = new Creator<StopTimeFeature>() {
        @Override
        public StopTimeFeature createFromParcel(Parcel in) {
            return new StopTimeFeature(in);
        }

        @Override
        public StopTimeFeature[] newArray(int size) {
            return new StopTimeFeature[size];
        }
    };
}
