/*
 * Groups a parking with its entrances for a map detail and copies both through a Parcel, the
 * parking first and the entrance list second.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Holds a parking and its entrances for a detail on a map.
 */
public class ParkingMapDetail implements Parcelable {

    public Parking parking;
    public List<ParkingEntrance> entrances;

    public ParkingMapDetail() {
        throw null;
    }

    /**
     * The CREATOR creates instances through this constructor and then assigns the public fields.
     */
    public ParkingMapDetail(int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(parking, flags);
        dest.writeTypedList(entrances);
    }

    public static final Creator<ParkingMapDetail> CREATOR = new Creator<ParkingMapDetail>() {
        @Override
        public ParkingMapDetail createFromParcel(Parcel in) {
            ParkingMapDetail parkingDetail = new ParkingMapDetail(0);
            parkingDetail.parking = in.readParcelable(Parking.class.getClassLoader());
            // Reads the entrance list with ParkingEntrance.CREATOR, pairing with writeTypedList in
            // writeToParcel.
            parkingDetail.entrances = in.createTypedArrayList(ParkingEntrance.CREATOR);

            return parkingDetail;
        }

        @Override
        public ParkingMapDetail[] newArray(int size) {
            return new ParkingMapDetail[size];
        }
    };
}
