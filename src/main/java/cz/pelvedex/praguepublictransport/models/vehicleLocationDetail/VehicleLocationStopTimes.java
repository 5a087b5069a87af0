/*
 * Wraps the list of stop-time features for a trip. Gson reads it from the features key, and it is
 * flattened to a Parcel as a generic list. VehicleLocationDetail.allStopsInPrague walks this list.
 */
package cz.pelvedex.praguepublictransport.models.vehicleLocationDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VehicleLocationStopTimes implements Parcelable {

    @SerializedName("features")
    private List<StopTimeFeature> features;

    public VehicleLocationStopTimes() {}

    public VehicleLocationStopTimes(Parcel in) {
        // readList appends into the list it is given, so a fresh ArrayList is needed first. Each
        // element is rebuilt through the class loader of StopTimeFeature.
        features = new ArrayList<>();
        in.readList(features, StopTimeFeature.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(features);
    }

    public static final Creator<VehicleLocationStopTimes> CREATOR = new Creator<VehicleLocationStopTimes>() {
        @Override
        public VehicleLocationStopTimes createFromParcel(Parcel in) {
            return new VehicleLocationStopTimes(in);
        }

        @Override
        public VehicleLocationStopTimes[] newArray(int size) {
            return new VehicleLocationStopTimes[size];
        }
    };

    public List<StopTimeFeature> getFeatures() {
        return features;
    }
}
