/*
 * Holds the licence plates, payment cards, selection flag and optional date range used to narrow
 * the invoice list, and copies them through a Parcel field by field. writeToParcel and the CREATOR
 * must handle the fields in the same order: plates, cards, selected, from, to.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import cz.pelvedex.praguepublictransport.models.LicencePlate;
import cz.pelvedex.praguepublictransport.models.PaymentCard;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * Filter for showing only some parking invoices and especially the invoices filtered by selected car and payment card.
 */
public class ParkingInvoiceFilter implements Parcelable {

    public ArrayList<LicencePlate> licencePlates;
    public ArrayList<PaymentCard> paymentCards;
    public boolean selected;
    public DateTime fromDate;
    public DateTime toDate;

    public ParkingInvoiceFilter() {
    }

    /**
     * The CREATOR builds an empty instance through this constructor before it fills the public
     * fields from the parcel.
     */
    public ParkingInvoiceFilter(int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(licencePlates);
        dest.writeTypedList(paymentCards);
        dest.writeByte((byte) (selected ? 1 : 0));
        // A null date is written as -1 and turned back into null on read. Any other date keeps its
        // epoch milliseconds, so a date of 0 reads back as the epoch start.
        dest.writeLong(fromDate != null ? fromDate.getMillis() : -1L);
        dest.writeLong(toDate != null ? toDate.getMillis() : -1L);
    }

    public static final Creator<ParkingInvoiceFilter> CREATOR = new Creator<ParkingInvoiceFilter>() {
        @Override
        public ParkingInvoiceFilter createFromParcel(Parcel in) {
            ParkingInvoiceFilter invoiceFilter = new ParkingInvoiceFilter(0);
            invoiceFilter.licencePlates = in.createTypedArrayList(LicencePlate.CREATOR);
            invoiceFilter.paymentCards = in.createTypedArrayList(PaymentCard.CREATOR);
            // Any nonzero byte reads as true, matching the 1 written for true.
            invoiceFilter.selected = in.readByte() != 0;
            long fromDateTime = in.readLong();
            invoiceFilter.fromDate = fromDateTime == -1 ? null : new DateTime(fromDateTime);
            long toDateTime = in.readLong();
            invoiceFilter.toDate = toDateTime == -1 ? null : new DateTime(toDateTime);

            return invoiceFilter;
        }

        @Override
        public ParkingInvoiceFilter[] newArray(int size) {
            return new ParkingInvoiceFilter[size];
        }
    };
}
