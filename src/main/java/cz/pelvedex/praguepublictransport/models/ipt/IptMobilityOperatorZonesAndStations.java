/*
 * Groups one mobility operator's name and code with its geofencing zones and vehicle stations so
 * the whole set can be parcelled. The parcel carries the name, the code and both lists. The
 * enabled flag is not part of the parcel, so a rebuilt object has it set to false. Unparcelling
 * goes through the int constructor, which leaves every field at its default before the creator
 * fills them in.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import cz.pelvedex.praguepublictransport.database.data.IptMobilityOperatorGeofencingZones;
import cz.pelvedex.praguepublictransport.database.data.IptVehicleStation;

import java.util.List;

public class IptMobilityOperatorZonesAndStations implements Parcelable {
    public String operatorName;
    public String operatorCode;
    public List<IptMobilityOperatorGeofencingZones> geofencingZones;
    public List<IptVehicleStation> vehicleStations;

    /**
     * Kept only in memory; writeToParcel does not include it.
     */
    public boolean enabled;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.operatorName);
        dest.writeString(this.operatorCode);
        // writeTypedList also records a null list, and createTypedArrayList in the creator returns
        // null for it.
        dest.writeTypedList(this.geofencingZones);
        dest.writeTypedList(this.vehicleStations);
    }

    public IptMobilityOperatorZonesAndStations() {
        throw null;
    }

    /**
     * Leaves all fields at their defaults; the creator depends on this and assigns each field
     * afterwards.
     */
    public IptMobilityOperatorZonesAndStations(int i) {
    }

    public static final Creator<IptMobilityOperatorZonesAndStations> CREATOR = new Creator<IptMobilityOperatorZonesAndStations>() {
        @Override
        public IptMobilityOperatorZonesAndStations createFromParcel(Parcel source) {
            // Reads in the same order that writeToParcel writes: name, code, zones, then stations.
            IptMobilityOperatorZonesAndStations data = new IptMobilityOperatorZonesAndStations(0);
            data.operatorName = source.readString();
            data.operatorCode = source.readString();
            data.geofencingZones = source.createTypedArrayList(IptMobilityOperatorGeofencingZones.CREATOR);
            data.vehicleStations = source.createTypedArrayList(IptVehicleStation.CREATOR);
            return data;
        }

        @Override
        public IptMobilityOperatorZonesAndStations[] newArray(int size) {
            return new IptMobilityOperatorZonesAndStations[size];
        }
    };
}
