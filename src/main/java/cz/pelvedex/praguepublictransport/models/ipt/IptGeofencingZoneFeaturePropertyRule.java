/*
 * One rule of a geofencing property: the vehicle type ids it applies to, whether riding and riding
 * through are allowed, and a maximum speed in kph. Gson fills the fields from JSON. The parcel
 * layout is the string list, then two flag bytes, then a double, and the Parcel constructor reads
 * them in that order.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IptGeofencingZoneFeaturePropertyRule implements Parcelable {

    public IptGeofencingZoneFeaturePropertyRule() {
    }

    public IptGeofencingZoneFeaturePropertyRule(Parcel parcel) {
        vehicleTypeIds = parcel.createStringArrayList();
        // Each flag is read from one byte, and any nonzero value counts as true, matching the 1 or
        // 0 written by writeToParcel.
        rideAllowed = parcel.readByte() != 0;
        rideThroughAllowed = parcel.readByte() != 0;
        maximumSpeedKph = parcel.readDouble();
    }

    public static final Parcelable.Creator<IptGeofencingZoneFeaturePropertyRule> CREATOR = new Parcelable.Creator<IptGeofencingZoneFeaturePropertyRule>() {
        @Override
        public IptGeofencingZoneFeaturePropertyRule createFromParcel(Parcel in) {
            return new IptGeofencingZoneFeaturePropertyRule(in);
        }

        @Override
        public IptGeofencingZoneFeaturePropertyRule[] newArray(int size) {
            return new IptGeofencingZoneFeaturePropertyRule[size];
        }
    };

    /**
     * The JSON key is the singular "vehicleTypeId" while the field is a list, so Gson expects a
     * JSON array under that key.
     */
    @SerializedName("vehicleTypeId")
    @Expose
    private List<String> vehicleTypeIds;

    @SerializedName("rideAllowed")
    @Expose
    private boolean rideAllowed;

    @SerializedName("rideThroughAllowed")
    @Expose
    private boolean rideThroughAllowed;

    /**
     * This is a primitive double, so a speed missing from the JSON stays 0.0.
     */
    @SerializedName("maximumSpeedKph")
    @Expose
    private double maximumSpeedKph;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(vehicleTypeIds);
        parcel.writeByte((byte) (rideAllowed ? 1 : 0));
        parcel.writeByte((byte) (rideThroughAllowed ? 1 : 0));
        parcel.writeDouble(maximumSpeedKph);
    }
}
