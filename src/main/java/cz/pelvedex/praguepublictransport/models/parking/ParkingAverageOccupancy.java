/*
 * Gson fills seven per-weekday maps from JSON keys "0" to "6", with "0" mapped to Sunday.
 * getOccupancyForDay picks a map by that same index. Parceling writes the maps as Serializable in
 * Monday-to-Sunday order, and the Parcel constructor reads them back in that order. The inner map
 * keys are strings, and this class never interprets them.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Average occupancy of a parking place for each day of the week,
 * keyed by day index 0 to 6.
 */
public class ParkingAverageOccupancy implements Parcelable {

	/**
	 * JSON numbers "1" to "6" run Monday to Saturday; Sunday is "0" further down.
	 */
	@SerializedName("1")
	@Expose
	private HashMap<String, Integer> mondayOccupancy;
	@SerializedName("2")
	@Expose
	private HashMap<String, Integer> tuesdayOccupancy;
	@SerializedName("3")
	@Expose
	private HashMap<String, Integer> wednesdayOccupancy;
	@SerializedName("4")
	@Expose
	private HashMap<String, Integer> thursdayOccupancy;
	@SerializedName("5")
	@Expose
	private HashMap<String, Integer> fridayOccupancy;
	@SerializedName("6")
	@Expose
	private HashMap<String, Integer> saturdayOccupancy;
	@SerializedName("0")
	@Expose
	private HashMap<String, Integer> sundayOccupancy;

    public static final Parcelable.Creator<ParkingAverageOccupancy> CREATOR = new Parcelable.Creator<ParkingAverageOccupancy>() {
        public ParkingAverageOccupancy createFromParcel(Parcel in) {
            return new ParkingAverageOccupancy(in);
        }

        public ParkingAverageOccupancy[] newArray(int size) {
            return new ParkingAverageOccupancy[size];
        }
    };

	/**
	 * The unchecked casts rely on writeToParcel having written HashMap instances in this exact
	 * Monday-first sequence.
	 */
	public ParkingAverageOccupancy(Parcel in) {
		mondayOccupancy = (HashMap<String, Integer>) in.readSerializable();
		tuesdayOccupancy = (HashMap<String, Integer>) in.readSerializable();
		wednesdayOccupancy = (HashMap<String, Integer>) in.readSerializable();
		thursdayOccupancy = (HashMap<String, Integer>) in.readSerializable();
		fridayOccupancy = (HashMap<String, Integer>) in.readSerializable();
		saturdayOccupancy = (HashMap<String, Integer>) in.readSerializable();
		sundayOccupancy = (HashMap<String, Integer>) in.readSerializable();
	}

	public ParkingAverageOccupancy() {
	}

	/**
	 * Index 0 is Sunday and 6 is Saturday; for example day 3 returns the Wednesday map. A day
	 * outside 0 to 6 returns a new empty map rather than null. A valid day can still return null
	 * when the JSON lacked that key. Calendar.DAY_OF_WEEK runs 1 to 7 with Sunday as 1, so its
	 * values need 1 subtracted first.
	 */
	public final HashMap<String, Integer> getOccupancyForDay(int day) {
		switch (day) {
			case 0:
				return sundayOccupancy;
			case 1:
				return mondayOccupancy;
			case 2:
				return tuesdayOccupancy;
			case 3:
				return wednesdayOccupancy;
			case 4:
				return thursdayOccupancy;
			case 5:
				return fridayOccupancy;
			case 6:
				return saturdayOccupancy;
			default:
				return new HashMap<>();
		}
	}

	public final int describeContents() {
		return 0;
	}

	/**
	 * Monday first and Sunday last, which is not the index order of getOccupancyForDay; the Parcel
	 * constructor must follow this order.
	 */
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(mondayOccupancy);
		dest.writeSerializable(tuesdayOccupancy);
		dest.writeSerializable(wednesdayOccupancy);
		dest.writeSerializable(thursdayOccupancy);
		dest.writeSerializable(fridayOccupancy);
		dest.writeSerializable(saturdayOccupancy);
		dest.writeSerializable(sundayOccupancy);
	}

}
