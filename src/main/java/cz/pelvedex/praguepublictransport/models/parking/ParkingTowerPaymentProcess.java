/*
 * Holds the client-side state of one parking payment: the ticket and payment identifiers, five
 * outcome flags and the session the payment concerns. The object is passed between Android
 * components as a Parcelable. writeToParcel and the CREATOR handle the same eight values in the
 * same order, so adding, removing or reordering a field means changing both together.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Information about the current payment process.
 */
public class ParkingTowerPaymentProcess implements Parcelable {

    public boolean confirmed;

    public String ticketGuid;

    public String paymentId;

    public boolean paid;

    public boolean canceled;

    public boolean priceListExpired;

    public boolean systemFailed;

    public ParkingTowerSession session;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 for true and 0 for false, and the reader treats
        // any nonzero byte as true.
        dest.writeByte((byte) (this.confirmed ? 1 : 0));
        dest.writeString(this.ticketGuid);
        dest.writeString(this.paymentId);
        dest.writeByte((byte) (this.paid ? 1 : 0));
        dest.writeByte((byte) (this.canceled ? 1 : 0));
        dest.writeByte((byte) (this.priceListExpired ? 1 : 0));
        dest.writeByte((byte) (this.systemFailed ? 1 : 0));
        dest.writeParcelable(this.session, flags);
    }

    public static final Parcelable.Creator<ParkingTowerPaymentProcess> CREATOR = new Parcelable.Creator<ParkingTowerPaymentProcess>() {
        @Override
        public ParkingTowerPaymentProcess createFromParcel(Parcel source) {
            ParkingTowerPaymentProcess c = new ParkingTowerPaymentProcess();
            c.confirmed = source.readByte() != 0;
            c.ticketGuid = source.readString();
            c.paymentId = source.readString();
            c.paid = source.readByte() != 0;
            c.canceled = source.readByte() != 0;
            c.priceListExpired = source.readByte() != 0;
            c.systemFailed = source.readByte() != 0;
            // The nested session is rebuilt through the ParkingTowerSession class loader, matching
            // the writeParcelable call in writeToParcel.
            c.session = source.readParcelable(ParkingTowerSession.class.getClassLoader());
            return c;
        }

        @Override
        public ParkingTowerPaymentProcess[] newArray(int size) {
            return new ParkingTowerPaymentProcess[size];
        }
    };
}
