/*
 * Holds a latitude and longitude range for filtering parking zones, and can be passed through a
 * Parcel. By default the range runs from 0 to Float.MAX_VALUE on both axes, so every non-negative
 * coordinate passes and negative ones do not.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ParkingZonesFilterOptions implements Parcelable {
    private float minLon = 0;
    private float maxLon = Float.MAX_VALUE;
    private float minLat = 0;
    private float maxLat = Float.MAX_VALUE;

    public ParkingZonesFilterOptions() {
    }

    /**
     * The parameter order is longitude before latitude, unlike DbParkingZone, which stores
     * latitude first.
     */
    public ParkingZonesFilterOptions(float minLon, float maxLon, float minLat, float maxLat) {
        this.minLon = minLon;
        this.maxLon = maxLon;
        this.minLat = minLat;
        this.maxLat = maxLat;
    }

    public float getMaxLat() {
        return maxLat;
    }

    public float getMaxLon() {
        return maxLon;
    }

    public float getMinLat() {
        return minLat;
    }

    public float getMinLon() {
        return minLon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The values are written longitude first, in the same order the Parcel constructor reads
        // them.
        dest.writeFloat(this.minLon);
        dest.writeFloat(this.maxLon);
        dest.writeFloat(this.minLat);
        dest.writeFloat(this.maxLat);
    }

    protected ParkingZonesFilterOptions(Parcel in) {
        this.minLon = in.readFloat();
        this.maxLon = in.readFloat();
        this.minLat = in.readFloat();
        this.maxLat = in.readFloat();
    }

    public static final Creator<ParkingZonesFilterOptions> CREATOR = new Creator<ParkingZonesFilterOptions>() {
        @Override
        public ParkingZonesFilterOptions createFromParcel(Parcel source) {
            return new ParkingZonesFilterOptions(source);
        }

        @Override
        public ParkingZonesFilterOptions[] newArray(int size) {
            return new ParkingZonesFilterOptions[size];
        }
    };
}
