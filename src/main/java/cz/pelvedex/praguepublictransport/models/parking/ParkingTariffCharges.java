/*
 * Extends DbParkingTariffCharges with a list of periods and appends that list after the parent's
 * parcelled fields.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ParkingTariffCharges extends DbParkingTariffCharges {

    /**
     * Not read by the Parcel constructor; CREATOR fills it right after the parent fields, matching
     * the order writeToParcel writes them.
     */
    public ArrayList<DbParkingTariffPeriodsOfTime> periods;

    public ParkingTariffCharges() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.periods);
    }

    /**
     * Reads only the parent's fields and leaves the Parcel positioned at the periods list.
     */
    public ParkingTariffCharges(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ParkingTariffCharges> CREATOR = new Parcelable.Creator<ParkingTariffCharges>() {
        @Override
        public ParkingTariffCharges createFromParcel(Parcel source) {
            ParkingTariffCharges charges = new ParkingTariffCharges(source);
            charges.periods = source.createTypedArrayList(DbParkingTariffPeriodsOfTime.CREATOR);
            return charges;
        }

        @Override
        public ParkingTariffCharges[] newArray(int size) {
            return new ParkingTariffCharges[size];
        }
    };
}
