/*
 * Pairs one parking tariff with the weekday numbers it applies on; ParkingZone returns it as the
 * result of a tariff lookup. A holder with both values null means no tariff matched. The Parcel
 * constructor reads the values back in the order writeToParcel writes them.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import cz.pelvedex.praguepublictransport.database.data.ParkingZoneTariff;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ParkingZoneTariffForDays implements Parcelable {

    private List<Integer> days;
    private ParkingZoneTariff tariff;

    public ParkingZoneTariffForDays(List<Integer> days, ParkingZoneTariff tariff) {
        this.days = days;
        this.tariff = tariff;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Integer> getDays() {
        return days;
    }

    public ParkingZoneTariff getTariff() {
        return tariff;
    }

    /**
     * An empty day list also counts as having no values, even when a tariff is set.
     */
    public boolean hasValues() {
        return days != null && !days.isEmpty() && tariff != null;
    }

    public void setDays(List<Integer> days) {
        this.days = days;
    }

    public void setTariff(ParkingZoneTariff tariff) {
        this.tariff = tariff;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.days);
        dest.writeParcelable(this.tariff, flags);
    }

    protected ParkingZoneTariffForDays(Parcel in) {
        // The days are always read into a fresh ArrayList, so an unparcelled holder never has null
        // days.
        this.days = new ArrayList<>();
        in.readList(this.days, Integer.class.getClassLoader());
        this.tariff = in.readParcelable(ParkingZoneTariff.class.getClassLoader());
    }

    public static final Parcelable.Creator<ParkingZoneTariffForDays> CREATOR = new Parcelable.Creator<ParkingZoneTariffForDays>() {
        @Override
        public ParkingZoneTariffForDays createFromParcel(Parcel source) {
            return new ParkingZoneTariffForDays(source);
        }

        @Override
        public ParkingZoneTariffForDays[] newArray(int size) {
            return new ParkingZoneTariffForDays[size];
        }
    };
}
