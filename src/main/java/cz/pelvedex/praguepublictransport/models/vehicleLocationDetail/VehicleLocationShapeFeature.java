/*
 * Holds one piece of a route shape: its geometry, a properties object carrying the distance along
 * the shape, and a type string. Gson fills the fields from the SerializedName keys. The Parcel
 * constructor reads them back in the order writeToParcel writes them: geometry, properties, type.
 */
package cz.pelvedex.praguepublictransport.models.vehicleLocationDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehicleLocationGeometry;

public class VehicleLocationShapeFeature implements Parcelable{

    @SerializedName("geometry")
    private VehicleLocationGeometry geometry;

    @SerializedName("properties")
    private VehicleLocationShapeProperties properties;

    @SerializedName("type")
    private String type;

    public VehicleLocationShapeFeature() {
    }

    public VehicleLocationShapeFeature(Parcel in) {
        // Each nested object is read with the class loader of its expected class so that
        // readParcelable can find its CREATOR. A null written by writeParcelable reads back as
        // null.
        geometry = in.readParcelable(VehicleLocationGeometry.class.getClassLoader());
        properties = in.readParcelable(VehicleLocationShapeProperties.class.getClassLoader());
        type = in.readString();
    }

    public VehicleLocationGeometry getGeometry() {
        return geometry;
    }

    public VehicleLocationShapeProperties getProperties() {
        return properties;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.geometry, flags);
        dest.writeParcelable(this.properties, flags);
        dest.writeString(this.type);
    }

    public static final Creator<VehicleLocationShapeFeature> CREATOR = new Creator<VehicleLocationShapeFeature>() {
        @Override
        public VehicleLocationShapeFeature createFromParcel(Parcel source) {
            return new VehicleLocationShapeFeature(source);
        }

        @Override
        public VehicleLocationShapeFeature[] newArray(int size) {
            return new VehicleLocationShapeFeature[size];
        }
    };
}
