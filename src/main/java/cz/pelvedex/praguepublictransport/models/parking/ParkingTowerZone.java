/*
 * Describes one zone of a parking tower, with its capacity, engage and reservation counts filled
 * from JSON through Gson's SerializedName mappings and passed between components as a Parcelable.
 * The value -1 serves as an unknown marker in two places: the count getters turn a stored -1 into
 * null, and the Parcel layout writes -1 in place of a missing lastActivity. The zone kind is
 * recognised by exact comparison of its name with fixed Czech labels.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Information about the zone of a parking tower.
 */
public class ParkingTowerZone implements Parcelable {

    @SerializedName("idZone")
    private int zoneId;

    @SerializedName("visible")
    private boolean visible;

    @SerializedName("name")
    private String name;

    @SerializedName("capacity")
    private int capacity;

    @SerializedName("engage")
    private int engage;

    @SerializedName("reservationCapacity")
    private int reservationCapacity;

    @SerializedName("reservationEngage")
    private int reservationEngage;

    @SerializedName("lastActivity")
    private Date lastActivity;


    public ParkingTowerZone() {
    }

    /**
     * Reads the eight values in the order writeToParcel writes them. visible arrives as a byte,
     * and lastActivity arrives as a millisecond timestamp where -1 restores null.
     */
    public ParkingTowerZone(Parcel source) {
        this.zoneId = source.readInt();
        this.name = source.readString();
        this.capacity = source.readInt();
        this.engage = source.readInt();
        this.visible = source.readByte() != 0;
        this.reservationCapacity = source.readInt();
        this.reservationEngage = source.readInt();
        long tmp = source.readLong();
        this.lastActivity = tmp == -1 ? null : new Date(tmp);
    }

    /**
     * Returns a boxed Integer so that the -1 marker can become null. A caller that unboxes the
     * result into an int without a null check would throw NullPointerException.
     */
    public final Integer getCapacity() {
        if (capacity == -1) {
            return null;
        }
        else {
            return capacity;
        }
    }

    public final Integer getEngage() {
        if (engage == -1) {
            return null;
        }
        else {
            return engage;
        }
    }

    /**
     * Time and date of the last activity in the zone.
     */
    public final Date getLastActivity() {
        return lastActivity;
    }

    /**
     * Identifies the adults' bike zone.
     */
    public final boolean isAdultZone() {
        return "Kola Dospělí".equals(name);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * As with the other name checks, calling equals on the constant is case-sensitive and returns
     * false for a null name rather than throwing.
     */
    public final boolean isChildZone() {
        return "Kola Děti".equals(name);
    }

    public final boolean isParkingZone() {
        return "Parkoviště".equals(name);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.zoneId);
        dest.writeString(this.name);
        dest.writeInt(this.capacity);
        dest.writeInt(this.engage);
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        dest.writeInt(this.reservationCapacity);
        dest.writeInt(this.reservationEngage);
        dest.writeLong(this.lastActivity != null ? this.lastActivity.getTime() : -1);
    }

    public static final Parcelable.Creator<ParkingTowerZone> CREATOR = new Parcelable.Creator<ParkingTowerZone>() {
        @Override
        public ParkingTowerZone createFromParcel(Parcel source) {
            return new ParkingTowerZone(source);
        }

        @Override
        public ParkingTowerZone[] newArray(int size) {
            return new ParkingTowerZone[size];
        }
    };
}
