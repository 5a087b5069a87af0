/*
 * Wraps one payment card with a selected flag so it can be shown and toggled as a list item in the
 * invoice filter. It carries both through a Parcel, the card first and the flag second.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.PaymentCard;

/**
 * A ListItem to hold a PaymentCard.
 */
public class ParkingInvoiceFilterPaymentCard extends ListItem implements Parcelable {
    public PaymentCard paymentCard;
    public boolean selected;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(paymentCard, flags);
        dest.writeByte((byte)(selected ? 1 : 0));
    }

    public static final Creator<ParkingInvoiceFilterPaymentCard> CREATOR = new Creator<ParkingInvoiceFilterPaymentCard>() {
        @Override
        public ParkingInvoiceFilterPaymentCard createFromParcel(Parcel in) {
            // The class declares no constructor, so the implicit one is used. The fields are then
            // read in writing order, and only a byte equal to 1 makes selected true.
            ParkingInvoiceFilterPaymentCard cardItem = new ParkingInvoiceFilterPaymentCard();
            cardItem.paymentCard = in.readParcelable(PaymentCard.class.getClassLoader());
            cardItem.selected = in.readByte() == 1;

            return cardItem;
        }

        @Override
        public ParkingInvoiceFilterPaymentCard[] newArray(int size) {
            return new ParkingInvoiceFilterPaymentCard[size];
        }
    };
}
