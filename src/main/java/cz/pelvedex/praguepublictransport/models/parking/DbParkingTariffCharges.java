/*
 * Parcelable record for one tariff charge, with public fields that any code can set directly.
 * writeToParcel and the Parcel constructor share one field order: sortOrder, chargeType, price,
 * description, the four minute bounds, validFrom, validTo. Boxed fields go through
 * writeValue/readValue so null survives the round trip. Null dates travel as -1.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class DbParkingTariffCharges implements Parcelable {

	/**
	 * Primitive int, so unlike the boxed fields it cannot be null and defaults to 0.
	 */
	public int chargeType;

	public String description;
	/**
	 * Boxed so "not set" (null) stays distinct from 0 minutes.
	 */
	public Integer freeMinutes;
	public Integer fromMinutes;
	public Integer maxMinutes;
	public Float price;
	public int sortOrder;
	public Integer toMinutes;
	public Date validFrom;
	public Date validTo;

    public static final Parcelable.Creator<DbParkingTariffCharges> CREATOR = new Parcelable.Creator<DbParkingTariffCharges>() {
        public DbParkingTariffCharges createFromParcel(Parcel in) {
            return new DbParkingTariffCharges(in);
        }

        public DbParkingTariffCharges[] newArray(int size) {
            return new DbParkingTariffCharges[size];
        }
    };

	public DbParkingTariffCharges() {
	}

	public DbParkingTariffCharges(Parcel in) {
		sortOrder = in.readInt();
		chargeType = in.readInt();
		// readValue is paired with writeValue, which records a type tag and so carries null. A
		// plain readFloat would lose that.
		price = (Float) in.readValue(Float.class.getClassLoader());
		description = in.readString();
		fromMinutes = (Integer) in.readValue(Integer.class.getClassLoader());
		toMinutes = (Integer) in.readValue(Integer.class.getClassLoader());
		maxMinutes = (Integer) in.readValue(Integer.class.getClassLoader());
		freeMinutes = (Integer) in.readValue(Integer.class.getClassLoader());
		// -1 means null, matching the ternaries in writeToParcel; each date is decoded on its own.
		long validFromLong = in.readLong();
		if (validFromLong == -1) {
			this.validFrom = null;
		} else {
			this.validFrom = new Date(validFromLong);
		}
		long validToLong = in.readLong();

		if (validToLong == -1) {
			this.validTo = null;
		} else {
			this.validTo = new Date(validToLong);
		}
	}

	public final int describeContents() {
		return 0;
	}

	/**
	 * Order must match the Parcel constructor field for field.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(sortOrder);
		dest.writeInt(chargeType);
		dest.writeValue(price);
		dest.writeString(description);
		dest.writeValue(fromMinutes);
		dest.writeValue(toMinutes);
		dest.writeValue(maxMinutes);
		dest.writeValue(freeMinutes);
		dest.writeLong(validFrom != null ? validFrom.getTime() : -1);
		dest.writeLong(validTo != null ? validTo.getTime() : -1);
	}

}
