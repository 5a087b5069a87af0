/*
 * Describes a parking building with its location, opening hours and status, and can be parcelled.
 * The Parcel constructor reads values in the same order writeToParcel writes them. Boxed fields go
 * through writeValue so null survives, and the open flag is carried as one byte.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

public class ParkingTower implements Parcelable {

    public ParkingTower() {
    }

    /**
     * True only when typeCode equals the fixed code 1438.
     */
    public boolean isSpecialType() {
        return typeCode == 1438;
    }

    public int typeCode;
    public String name;
    public String address;
    public float latitude;
    public float longitude;
    public String description;
    public String openingHours;
    /**
     * Boxed, so it may be null; writeValue below keeps that null across a Parcel.
     */
    public Float distance;
    public String shortName;
    public String street;
    public String city;
    public Long lastUpdate;
    public boolean open;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.typeCode);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeFloat(this.latitude);
        dest.writeFloat(this.longitude);
        dest.writeString(this.description);
        dest.writeString(this.openingHours);
        dest.writeValue(this.distance);
        dest.writeString(this.shortName);
        dest.writeString(this.street);
        dest.writeString(this.city);
        dest.writeValue(this.lastUpdate);
        // Written as one byte; 1 means open, and any non-zero byte reads back as open.
        dest.writeByte(this.open ? (byte) 1 : (byte) 0);
    }

    protected ParkingTower(Parcel in) {
        this.typeCode = in.readInt();
        this.name = in.readString();
        this.address = in.readString();
        this.latitude = in.readFloat();
        this.longitude = in.readFloat();
        this.description = in.readString();
        this.openingHours = in.readString();
        this.distance = (Float) in.readValue(Float.class.getClassLoader());
        this.shortName = in.readString();
        this.street = in.readString();
        this.city = in.readString();
        this.lastUpdate = (Long) in.readValue(Long.class.getClassLoader());
        this.open = in.readByte() != 0;
    }

    public static final Creator<ParkingTower> CREATOR = new Creator<ParkingTower>() {
        @Override
        public ParkingTower createFromParcel(Parcel source) {
            return new ParkingTower(source);
        }

        @Override
        public ParkingTower[] newArray(int size) {
            return new ParkingTower[size];
        }
    };
}
