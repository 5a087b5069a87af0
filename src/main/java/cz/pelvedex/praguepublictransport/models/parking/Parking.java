/*
 * A DbParking extended with related data: spaces, a tariff, a mobility operator, opening hours,
 * price tariffs, holiday strings and live measurements. Parceling calls the superclass first and
 * then appends these fields, so base and subclass data share one Parcel in a fixed order.
 * getCapacity sums space capacities, optionally only spaces whose names contain a marker.
 * getName(Context) wraps the base name in a localized hint chosen by the filter value.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;

import java.util.List;

import unnamed.StringRes;

public class Parking extends DbParking {

	/**
	 * Source for all the capacity getters.
	 */
	private List<ParkingSpace> spaces;
	private ParkingTariff tariff;

	private IptMobilityOperator mobilityOperator;
	private List<ParkingOpeningHour> openingHours;
	private List<ParkingPriceTariff> priceTariffs;
	private List<String> holidays;

	private ParkingMeasurements measurements;

    public static final Parcelable.Creator<Parking> CREATOR = new Parcelable.Creator<Parking>() {
        public Parking createFromParcel(Parcel in) {
            return new Parking(in);
        }

        public Parking[] newArray(int size) {
            return new Parking[size];
        }
    };

	public Parking() {
		super();
	}

	/**
	 * super(in) has to run first, because the base class's fields sit before these in the Parcel.
	 */
	public Parking(Parcel in) {
		super(in);

		// createTypedArrayList returns null when writeTypedList was given null, so each list may
		// be null after unparceling.
		spaces = in.createTypedArrayList(ParkingSpace.CREATOR);
		tariff = in.readParcelable(ParkingTariff.class.getClassLoader());

		mobilityOperator = in.readParcelable(IptMobilityOperator.class.getClassLoader());
		openingHours = in.createTypedArrayList(ParkingOpeningHour.CREATOR);
		priceTariffs = in.createTypedArrayList(ParkingPriceTariff.CREATOR);
		holidays = in.createStringArrayList();

		measurements = in.readParcelable(ParkingMeasurements.class.getClassLoader());
	}

	/**
	 * Sums capacities of spaces whose name contains the marker; null as the marker counts every
	 * space. Spaces with null capacity are skipped, and the result stays null if no space counted.
	 * Example: spaces "charging A" (4), "standard" (20) and "charging B" (null) give 4 for
	 * "charging" and 24 for null.
	 */
	private Integer getCapacity(String signCodeContains) {
		Integer ret = null;
		if (spaces != null) {
			for (ParkingSpace space : spaces) {
				if (space.capacity == null) {
					continue;
				}

				// contains is case-sensitive, so "Charging" does not match "charging".
				if (signCodeContains == null || (space.name != null && space.name.contains(signCodeContains))) {
					Integer spaceCapacity = space.capacity;
					if (ret == null) {
						ret = spaceCapacity;
					} else {
						int capacity = ret;
						ret = capacity + spaceCapacity;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * True only when a measurements object exists and reports at least one of hasFreeSpots or
	 * freeSpotNumber.
	 */
	public boolean canShowMeasurements() {
		return measurements != null && (measurements.getHasFreeSpots() != null
				|| measurements.getFreeSpotNumber() != null);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public Integer getCapacity() {
		return getCapacity(null);
	}

	public Integer getCapacityCharging() {
		return getCapacity("charging");
	}

	public Integer getCapacityZTP() {
		return getCapacity("disabled");
	}

	public List<String> getHolidays() {
		return holidays;
	}

	public ParkingMeasurements getMeasurements() {
		return measurements;
	}

	public IptMobilityOperator getMobilityOperator() {
		return mobilityOperator;
	}

	/**
	 * Maps the filter values "orange", "violet" and "blue" to localized hints that format the base
	 * name. Other filters return the bare name.
	 */
	public String getName(Context context) {
		if (context != null && !TextUtils.isEmpty(getFilter())) {
            switch (getFilter()) {
                case "orange":
                    return context.getString(StringRes.parking_zone_visitor_area_hint, getName());
                case "violet":
                    return context.getString(StringRes.parking_zone_mixed_area_hint, getName());
                case "blue":
                    return context.getString(StringRes.parking_zone_residential_area_hint, getName());
                default:
                    return getName();
            }
		}
		// Reached when the context is null or the filter is empty. String concatenation turns a
		// null name into the text "null".
		return "" + getName();
	}

	public String getNameForPurchase(Context context) {
		String parkingName = this.getName(context);
		// Drops only the first "- ", for example "Zone - Centre" becomes "Zone Centre";
		// replaceFirst takes a regex, but "- " has no special characters.
		if (parkingName.contains("- ")) {
			parkingName = parkingName.replaceFirst("- ", "");
		}
		return parkingName;
	}

	public List<ParkingOpeningHour> getOpeningHours() {
		return openingHours;
	}

	public List<ParkingPriceTariff> getPriceTariffs() {
		return priceTariffs;
	}

	public List<ParkingSpace> getSpaces() {
		return spaces;
	}

	public ParkingTariff getTariff() {
		return tariff;
	}

	/**
	 * Mirrors the Parcel constructor and must stay in the same order as writeToParcel.
	 */
	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);

		spaces = in.createTypedArrayList(ParkingSpace.CREATOR);
		tariff = in.readParcelable(ParkingTariff.class.getClassLoader());

		mobilityOperator = in.readParcelable(IptMobilityOperator.class.getClassLoader());
		openingHours = in.createTypedArrayList(ParkingOpeningHour.CREATOR);
		priceTariffs = in.createTypedArrayList(ParkingPriceTariff.CREATOR);
		holidays = in.createStringArrayList();

		measurements = in.readParcelable(ParkingMeasurements.class.getClassLoader());
	}

	public void setHolidays(List<String> holidays) {
		this.holidays = holidays;
	}

	public void setMeasurements(ParkingMeasurements measurements) {
		this.measurements = measurements;
	}

	public void setMobilityOperator(IptMobilityOperator mobilityOperator) {
		this.mobilityOperator = mobilityOperator;
	}

	public void setOpeningHours(List<ParkingOpeningHour> openingHours) {
		this.openingHours = openingHours;
	}

	public void setPriceTariffs(List<ParkingPriceTariff> priceTariffs) {
		this.priceTariffs = priceTariffs;
	}

	public void setSpaces(List<ParkingSpace> spaces) {
		this.spaces = spaces;
	}

	public void setTariff(ParkingTariff tariff) {
		this.tariff = tariff;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeTypedList(spaces);
		dest.writeParcelable(tariff, flags);

		dest.writeParcelable(mobilityOperator, flags);

		dest.writeTypedList(openingHours);
		dest.writeTypedList(priceTariffs);
		dest.writeStringList(holidays);

		dest.writeParcelable(measurements, flags);
	}

}
