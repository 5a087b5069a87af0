/*
 * Adds a tariff, price tariffs, holidays and a mobility operator to the machine data handled by
 * its superclass, and extends the superclass's parcel format. writeToParcel, the Parcel
 * constructor and readFromParcel each let the superclass handle its part first, then take tariff,
 * mobility operator, price tariff list and holiday list in that order. The three must keep
 * matching, or later fields are read from the wrong bytes.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;

import java.util.List;

/**
 * Extension of DbParkingMachine that also holds its tariff, price tariffs, holidays and mobility operator.
 */
public class ParkingMachine extends DbParkingMachine{

    private List<String> holidays;

    private ParkingTariff tariff;

    private List<ParkingPriceTariff> priceTariffs;

    private IptMobilityOperator mobilityOperator;

    public ParkingMachine() {
    }

    /**
     * Reads the same layout as readFromParcel. The CREATOR uses it to build a new instance, while
     * readFromParcel refills an existing one.
     */
    public ParkingMachine(Parcel in) {
        super(in);
        tariff = in.readParcelable(ParkingTariff.class.getClassLoader());
        mobilityOperator = in.readParcelable(IptMobilityOperator.class.getClassLoader());
        // createTypedArrayList relies on ParkingPriceTariff.CREATOR and pairs with writeTypedList
        // below. The holidays are plain strings and pair with writeStringList.
        priceTariffs = in.createTypedArrayList(ParkingPriceTariff.CREATOR);
        holidays = in.createStringArrayList();
    }

    public List<String> getHolidays() {
        return holidays;
    }

    public IptMobilityOperator getMobilityOperator() {
        return mobilityOperator;
    }

    public List<ParkingPriceTariff> getPriceTariffs() {
        return priceTariffs;
    }

    public ParkingTariff getTariff() {
        return tariff;
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        tariff = in.readParcelable(ParkingTariff.class.getClassLoader());
        mobilityOperator = in.readParcelable(IptMobilityOperator.class.getClassLoader());
        priceTariffs = in.createTypedArrayList(ParkingPriceTariff.CREATOR);
        holidays = in.createStringArrayList();
    }

    public void setHolidays(List<String> holidays) {
        this.holidays = holidays;
    }

    public void setMobilityOperator(IptMobilityOperator mobilityOperator) {
        this.mobilityOperator = mobilityOperator;
    }

    public void setPriceTariffs(List<ParkingPriceTariff> priceTariffs) {
        this.priceTariffs = priceTariffs;
    }

    public void setTariff(ParkingTariff tariff) {
        this.tariff = tariff;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The superclass fields must be written before this class's own, because both readers call
        // super first.
        super.writeToParcel(out, flags);
        out.writeParcelable(tariff, flags);
        out.writeParcelable(mobilityOperator, flags);
        out.writeTypedList(priceTariffs);
        out.writeStringList(holidays);
    }

    public static final Parcelable.Creator<ParkingMachine> CREATOR = new Parcelable.Creator<ParkingMachine>() {
        @Override
        public ParkingMachine createFromParcel(Parcel in) {
            return new ParkingMachine(in);
        }

        @Override
        public ParkingMachine[] newArray(int size) {
            return new ParkingMachine[size];
        }
    };
}
