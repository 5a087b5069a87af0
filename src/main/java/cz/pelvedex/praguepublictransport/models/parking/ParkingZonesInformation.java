/*
 * Holds three zone texts, for the blue, purple and orange zones, and passes them between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor both use the order blue,
 * purple, orange, which differs from the getter order. Any change must follow that Parcel order
 * rather than the getters.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Information about parking zones.
 */
public class ParkingZonesInformation implements Parcelable {

    private String blueZone;

    private String purpleZone;

    private String orangeZone;

    /**
     * Information about the blue zone.
     */
    public String getBlueZone() {
        return blueZone;
    }

    /**
     * Information about the orange zone.
     */
    public String getOrangeZone() {
        return orangeZone;
    }

    /**
     * Information about the purple zone.
     */
    public String getPurpleZone() {
        return purpleZone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.blueZone);
        dest.writeString(this.purpleZone);
        dest.writeString(this.orangeZone);
    }

    /**
     * Leaves all three texts null, so the getters return null.
     */
    public ParkingZonesInformation() {
    }

    /**
     * Reads the three strings back in write order; a string written as null comes back as null.
     */
    public ParkingZonesInformation(Parcel source) {
        this.blueZone = source.readString();
        this.purpleZone = source.readString();
        this.orangeZone = source.readString();
    }

    public static final Parcelable.Creator<ParkingZonesInformation> CREATOR = new Parcelable.Creator<ParkingZonesInformation>() {
        @Override
        public ParkingZonesInformation createFromParcel(Parcel source) {
            return new ParkingZonesInformation(source);
        }

        @Override
        public ParkingZonesInformation[] newArray(int size) {
            return new ParkingZonesInformation[size];
        }
    };
}
