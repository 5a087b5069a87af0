/*
 * Plain holder for a child parking session: a request id, a status string and a payment card.
 * Instances come from the no-argument constructor, from the three-value constructor or from a
 * Parcel. No method of this class changes the fields after construction.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import cz.pelvedex.praguepublictransport.models.PaymentCard;

public class ChildParkingSession implements Parcelable {
    private String requestId;

    private String parkingSessionStatus;

    private PaymentCard paymentCard;

    public ChildParkingSession() {
    }

    /**
     * Stores the given values as they are; no argument is checked, so any of them may be null.
     */
    public ChildParkingSession(String requestId, String parkingSessionStatus, PaymentCard paymentCard) {
        this.requestId = requestId;
        this.parkingSessionStatus = parkingSessionStatus;
        this.paymentCard = paymentCard;
    }

    public ChildParkingSession(Parcel in) {
        requestId = in.readString();
        parkingSessionStatus = in.readString();
        // The payment card is read after both strings, matching writeToParcel; PaymentCard's class
        // loader lets the Parcel find its CREATOR.
        paymentCard = in.readParcelable(PaymentCard.class.getClassLoader());
    }

    public static final Creator<ChildParkingSession> CREATOR = new Creator<ChildParkingSession>() {
        @Override
        public ChildParkingSession createFromParcel(Parcel in) {
            return new ChildParkingSession(in);
        }

        @Override
        public ChildParkingSession[] newArray(int size) {
            return new ChildParkingSession[size];
        }
    };

    public String getParkingSessionStatus() {
        return parkingSessionStatus;
    }

    public PaymentCard getPaymentCard() {
        return paymentCard;
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
        dest.writeString(parkingSessionStatus);
        dest.writeParcelable(paymentCard, flags);
    }
}
