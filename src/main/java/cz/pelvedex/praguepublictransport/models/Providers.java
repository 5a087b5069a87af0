/*
 * Groups mobility operators into five lists by vehicle kind (cars, bikes, scooters, mopeds and
 * taxis) and lets the group pass through an Android Parcel. writeToParcel and the Parcel
 * constructor handle the lists in the same fixed order, and CREATOR relies on that order to
 * rebuild an instance.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Providers implements Parcelable {
    /**
     * With the no-argument constructor each list starts empty; the Parcel constructor replaces all
     * five.
     */
    public List<IptMobilityOperator> carOperators = new ArrayList<>();
    public List<IptMobilityOperator> bikeOperators = new ArrayList<>();
    public List<IptMobilityOperator> scooterOperators = new ArrayList<>();
    public List<IptMobilityOperator> mopedOperators = new ArrayList<>();
    public List<IptMobilityOperator> taxiOperators = new ArrayList<>();

    /**
     * Reads the lists in the order writeToParcel wrote them, so swapping any two lines would put
     * operators in the wrong list. A list written as null comes back null, not empty.
     */
    protected Providers(Parcel in) {
        carOperators = in.createTypedArrayList(IptMobilityOperator.CREATOR);
        bikeOperators = in.createTypedArrayList(IptMobilityOperator.CREATOR);
        scooterOperators = in.createTypedArrayList(IptMobilityOperator.CREATOR);
        mopedOperators = in.createTypedArrayList(IptMobilityOperator.CREATOR);
        taxiOperators = in.createTypedArrayList(IptMobilityOperator.CREATOR);
    }

    public Providers() {
    }

    public static final Creator<Providers> CREATOR = new Creator<Providers>() {
        @Override
        public Providers createFromParcel(Parcel in) {
            return new Providers(in);
        }

        @Override
        public Providers[] newArray(int size) {
            return new Providers[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must stay the same as in the Parcel constructor.
        dest.writeTypedList(carOperators);
        dest.writeTypedList(bikeOperators);
        dest.writeTypedList(scooterOperators);
        dest.writeTypedList(mopedOperators);
        dest.writeTypedList(taxiOperators);
    }
}
