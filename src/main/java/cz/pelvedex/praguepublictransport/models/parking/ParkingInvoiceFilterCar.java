/*
 * Wraps one licence plate with a selected flag so it can be shown and toggled as a list item in
 * the invoice filter. It carries both through a Parcel, the plate first and the flag second.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import cz.pelvedex.praguepublictransport.models.LicencePlate;
import cz.pelvedex.praguepublictransport.models.ListItem;

/**
 * A ListItem to hold a LicencePlate.
 */
public class ParkingInvoiceFilterCar extends ListItem implements Parcelable {
    public LicencePlate licencePlate;
    public boolean selected;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(licencePlate, flags);
        dest.writeByte((byte)(selected ? 1 : 0));
    }

    public static final Creator<ParkingInvoiceFilterCar> CREATOR = new Creator<ParkingInvoiceFilterCar>() {
        @Override
        public ParkingInvoiceFilterCar createFromParcel(Parcel in) {
            // Built with the implicit no-argument constructor, then filled in the order
            // writeToParcel used. Only a byte of exactly 1 reads as selected.
            ParkingInvoiceFilterCar carItem = new ParkingInvoiceFilterCar();
            carItem.licencePlate = in.readParcelable(LicencePlate.class.getClassLoader());
            carItem.selected = in.readByte() == 1;

            return carItem;
        }

        @Override
        public ParkingInvoiceFilterCar[] newArray(int size) {
            return new ParkingInvoiceFilterCar[size];
        }
    };
}
