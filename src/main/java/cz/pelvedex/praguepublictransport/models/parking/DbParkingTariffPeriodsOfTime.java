/*
 * Parcelable time-period record for a tariff, with public fields. CREATOR builds an empty instance
 * with the no-argument constructor and fills each field in the order writeToParcel writes them.
 * Boxed isHoliday and maxDuration use writeValue/readValue so null survives. fromTime and toTime
 * are strings and are not parsed here.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

public class DbParkingTariffPeriodsOfTime implements Parcelable {

	public int fromHour;
	public int toHour;
	/**
	 * Boxed Boolean: null, true and false are three distinct states after a Parcel round trip.
	 */
	public Boolean isHoliday;
	public String fromTime;
	public String toTime;
	public Integer maxDuration;

    public static final Parcelable.Creator<DbParkingTariffPeriodsOfTime> CREATOR = new Parcelable.Creator<DbParkingTariffPeriodsOfTime>() {
        public DbParkingTariffPeriodsOfTime createFromParcel(Parcel in) {
            // Fields are assigned one by one rather than through a Parcel constructor, so this
            // block is the decoder to edit when a field changes.
            DbParkingTariffPeriodsOfTime tariffPeriodsOfTime = new DbParkingTariffPeriodsOfTime();
            tariffPeriodsOfTime.fromHour = in.readInt();
            tariffPeriodsOfTime.toHour = in.readInt();
            tariffPeriodsOfTime.isHoliday = (Boolean) in.readValue(Boolean.class.getClassLoader());
            tariffPeriodsOfTime.fromTime = in.readString();
            tariffPeriodsOfTime.toTime = in.readString();
            tariffPeriodsOfTime.maxDuration = (Integer) in.readValue(Integer.class.getClassLoader());
            return tariffPeriodsOfTime;
        }

        public DbParkingTariffPeriodsOfTime[] newArray(int size) {
            return new DbParkingTariffPeriodsOfTime[size];
        }
    };

	public DbParkingTariffPeriodsOfTime() {
	}

	public DbParkingTariffPeriodsOfTime(int i) {
	}

	public final int describeContents() {
		return 0;
	}

	/**
	 * Order must match createFromParcel above: two ints, Boolean, two strings, Integer.
	 */
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(fromHour);
		dest.writeInt(toHour);
		dest.writeValue(isHoliday);
		dest.writeString(fromTime);
		dest.writeString(toTime);
		dest.writeValue(maxDuration);
	}

}
