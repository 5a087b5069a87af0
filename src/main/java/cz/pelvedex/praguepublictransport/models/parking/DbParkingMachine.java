/*
 * Parking-machine record that can be passed between Android components as a Parcel. The
 * constructor that takes a Parcel and readFromParcel both read fields in the order writeToParcel
 * writes them: id, uuid, code, lat, lon, type, validFrom, tariffId, primarySource. A null
 * validFrom travels as the long -1. Otherwise the class is plain getters and setters over the same
 * fields.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class DbParkingMachine implements Parcelable {

	/**
	 * Possible values for the type field; the shown code never checks type against them.
	 */
	public static final String TYPE_INFO_BOX = "info_box";
	public static final String TYPE_PAYMENT_MACHINE = "payment_machine";
	private String uuid;
	private String code;
	private float lat;
	private float lon;
	private String type;

	private Date validFrom;
	private int id;

	private String tariffId;
	private String primarySource;

    public static final Parcelable.Creator<DbParkingMachine> CREATOR = new Parcelable.Creator<DbParkingMachine>() {
        public DbParkingMachine createFromParcel(Parcel in) {
            return new DbParkingMachine(in);
        }

        public DbParkingMachine[] newArray(int size) {
            return new DbParkingMachine[size];
        }
    };

	public DbParkingMachine() {
	}

	/**
	 * Must read in exactly the order of writeToParcel, or every later field is decoded from the
	 * wrong bytes.
	 */
	public DbParkingMachine(Parcel in) {
		id = in.readInt();
		uuid = in.readString();
		code = in.readString();
		lat = in.readFloat();
		lon = in.readFloat();
		type = in.readString();
		// -1 marks a null date, because writeToParcel writes -1 when validFrom is null; any other
		// value is epoch milliseconds.
		long validFromLong = in.readLong();
		if (validFromLong == -1) {
			this.validFrom = null;
		} else {
			this.validFrom = new Date(validFromLong);
		}
		tariffId = in.readString();
		primarySource = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getCode() {
		return code;
	}

	public int getId() {
		return id;
	}

	public float getLat() {
		return lat;
	}

	public float getLon() {
		return lon;
	}

	public String getPrimarySource() {
		return primarySource;
	}

	public String getTariffId() {
		return tariffId;
	}

	public String getType() {
		return type;
	}

	public String getUuid() {
		return uuid;
	}

	public Date getValidFrom() {
		return validFrom;
	}

	/**
	 * Same decoding as the Parcel constructor, but refills this existing instance; a field added
	 * or reordered has to change in both places and in writeToParcel.
	 */
	public void readFromParcel(Parcel in) {
		id = in.readInt();
		uuid = in.readString();
		code = in.readString();
		lat = in.readFloat();
		lon = in.readFloat();
		type = in.readString();
		long validFromLong = in.readLong();
		if (validFromLong == -1) {
			this.validFrom = null;
		} else {
			this.validFrom = new Date(validFromLong);
		}
		tariffId = in.readString();
		primarySource = in.readString();
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLat(float lat) {
		this.lat = lat;
	}

	public void setLon(float lon) {
		this.lon = lon;
	}

	public void setPrimarySource(String primarySource) {
		this.primarySource = primarySource;
	}

	public void setTariffId(String tariffId) {
		this.tariffId = tariffId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(uuid);
		dest.writeString(code);
		dest.writeFloat(lat);
		dest.writeFloat(lon);
		dest.writeString(type);
		// Null is written as -1 so the reader can tell a missing date apart from a real timestamp.
		dest.writeLong(validFrom != null ? validFrom.getTime() : -1);
		dest.writeString(tariffId);
		dest.writeString(primarySource);
	}

}
