/*
 * Models one search hit from IPT: a geometry, a type string and a properties object, filled by
 * Gson from the @Expose fields and carried between components as a Parcelable. writeToParcel and
 * the Parcel constructor handle the same three fields in the same order (geometry, type,
 * properties), so adding a field means changing both.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cz.pelvedex.praguepublictransport.models.ParkGeometry;

@SuppressWarnings({"unused", "NullAway"})
public class IptSearchFeature implements Parcelable {
    @Expose
    @SerializedName("geometry")
    private ParkGeometry geometry;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("properties")
    private IptSearchFeatureProperties properties;

    // Values the type field can be compared with; nothing in this class checks that type holds one
    // of them.
    public static final String TYPE_LOCALITY = "locality";
    public static final String TYPE_STREET = "street";

    public IptSearchFeature() {
    }

    public ParkGeometry getGeometry() {
        return geometry;
    }

    public IptSearchFeatureProperties getProperties() {
        return properties;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeParcelable stores the class name with each nested object, which is why the Parcel
        // constructor passes a class loader for each one.
        parcel.writeParcelable(this.geometry, i);
        parcel.writeString(this.type);
        parcel.writeParcelable(this.properties, i);
    }

    public IptSearchFeature(Parcel in) {
        this.geometry = in.readParcelable(ParkGeometry.class.getClassLoader());
        this.type = in.readString();
        this.properties = in.readParcelable(IptSearchFeatureProperties.class.getClassLoader());
    }

    public static final Creator<IptSearchFeature> CREATOR = new Creator<IptSearchFeature>() {
        @Override
        public IptSearchFeature createFromParcel(Parcel in) {
            return new IptSearchFeature(in);
        }

        @Override
        public IptSearchFeature[] newArray(int size) {
            return new IptSearchFeature[size];
        }
    };
}
