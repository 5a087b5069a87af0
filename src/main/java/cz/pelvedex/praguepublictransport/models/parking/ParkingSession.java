/*
 * Holds one paid parking session for a vehicle and place, and moves it between Android components
 * as a Parcelable. Instances come from the ten-argument constructor or from a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order, because a Parcel
 * returns values purely by position. The duration label is derived lazily from the ISO-8601 paid
 * length and the server clock, then cached in a field that is itself parcelled, so a copy keeps
 * any label computed before it was written. Sessions sort by request id.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.pelvedex.praguepublictransport.models.PaymentCard;

import java.time.Duration;
import java.time.format.DateTimeParseException;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import unnamed.AppLogger;
import unnamed.ParkingViewUtils;
import unnamed.ServerClock;

public class ParkingSession implements Comparable<ParkingSession>, Parcelable {
    /**
     * Known text values for parkingSessionStatus; setParkingSessionStatus accepts any string, so
     * nothing in this class limits the field to these.
     */
    public static final String STATUS_CONFIRMED = "Confirmed";
    public static final String STATUS_PAID = "Paid";
    public static final String STATUS_CANCELED = "PaymentCanceled";
    public static final String STATUS_SYSTEM_FAIL = "SystemFail";
    public static final String STATUS_WAITING = "WaitingForPayment";
    public static final String STATUS_PRICE_EXPIRED = "PriceListExpired";
    /**
     * Ten minutes in milliseconds: 10 × 60 × 1000 = 600000.
     */
    public static final int VISIBLE_AFTER_EXPIRATION_FOR = 10 * 60 * 1000;

    @NonNull
    private String requestId;
    private String paymentId;
    @NonNull
    private String place;
    @NonNull
    private float price;
    private String paidSessionLength;
    @NonNull
    private String licensePlate;
    @NonNull
    private Date from;
    @NonNull
    private Date to;
    @NonNull
    private String parkingSessionStatus;
    @NonNull
    private PaymentCard paymentCard;
    /**
     * Left null by the public constructor; filled only through the setter or when read from a
     * Parcel.
     */
    @Nullable
    private ArrayList<ChildParkingSession> childParkingSessions;
    @Nullable
    private Parking parking;
    /**
     * Cache for getDurationLabel; once non-empty it is returned as is, so later changes to
     * paidSessionLength do not refresh it.
     */
    @Nullable
    private String durationLabel;


    /**
     * Reads fields in exactly the order writeToParcel writes them. A stored -1 marks a missing
     * date, so from and to come back null when they were null on writing.
     */
    public ParkingSession(Parcel in) {
        this.requestId = in.readString();
        this.paymentId = in.readString();
        this.place = in.readString();
        this.price = in.readFloat();
        this.paidSessionLength = in.readString();
        this.licensePlate = in.readString();
        long temp = in.readLong();
        this.from = temp == -1 ? null : new Date(temp);
        temp = in.readLong();
        this.to = temp == -1 ? null : new Date(temp);
        this.parkingSessionStatus = in.readString();
        this.paymentCard = in.readParcelable(PaymentCard.class.getClassLoader());
        this.childParkingSessions = in.createTypedArrayList(ChildParkingSession.CREATOR);
        this.parking = in.readParcelable(Parking.class.getClassLoader());
        this.durationLabel = in.readString();
    }

    /**
     * Orders by request id with String.compareTo, which is lexicographic: "10" sorts before "9".
     */
    @Override
    public int compareTo(@NonNull ParkingSession parkingTicket) {
        return requestId.compareTo(parkingTicket.getRequestId());
    }

    @Nullable
    public ArrayList<ChildParkingSession> getChildParkingSessions() {
        return childParkingSessions;
    }

    /**
     * Builds and caches a remaining-time label. The paid length is parsed as an ISO-8601 duration,
     * for example "PT1H30M" gives 5400 seconds. The end point is the server's current time plus
     * 5400000 ms, and ParkingViewUtils formats the span between the two. An empty or unparsable
     * length, or an empty formatted result, yields "-". A missing ServerClock raises
     * IllegalStateException, which is not caught here and reaches the caller.
     */
    public String getDurationLabel(Context context) {
        if (TextUtils.isEmpty(durationLabel)) {
            if (!TextUtils.isEmpty(paidSessionLength)) {
                try {
                    Duration duration = Duration.parse(paidSessionLength);
                    // ServerClock must be set up before this method runs; the check turns its
                    // absence into an explicit error instead of a NullPointerException.
                    ServerClock serverClock = ServerClock.instance;
                    if (serverClock == null) {
                        throw new IllegalStateException("ServerTime not initialized. Call init(context) first.");
                    }
                    Date time = serverClock.getCurrentTime();
                    // getSeconds keeps whole seconds only, so any fraction of a second in the
                    // duration is dropped.
                    durationLabel = ParkingViewUtils.formatRemainingTime(context, time,
                            new Date(time.getTime() + TimeUnit.SECONDS.toMillis(duration.getSeconds())), true);
                    if (TextUtils.isEmpty(durationLabel)) {
                        durationLabel = "-";
                    }
                } catch (DateTimeParseException e) {
                    // A malformed duration is logged and shown as "-", and that placeholder is
                    // cached like any other label.
                    AppLogger.logException(e);
                    durationLabel = "-";
                }
            } else {
                durationLabel = "-";
            }
        }
        return durationLabel;
    }

    @NonNull
    public Date getFrom() {
        return from;
    }

    @NonNull
    public String getLicensePlate() {
        return licensePlate;
    }

    public String getPaidSessionLength() {
        return paidSessionLength;
    }

    @Nullable
    public Parking getParking() {
        return parking;
    }

    @NonNull
    public String getParkingSessionStatus() {
        return parkingSessionStatus;
    }

    @NonNull
    public PaymentCard getPaymentCard() {
        return paymentCard;
    }

    @Nullable
    public String getPaymentId() {
        return paymentId;
    }

    @NonNull
    public String getPlace() {
        return place;
    }

    @NonNull
    public float getPrice() {
        return price;
    }

    @NonNull
    public String getRequestId() {
        return requestId;
    }

    @NonNull
    public Date getTo() {
        return to;
    }

    public void setChildParkingSessions(@Nullable ArrayList<ChildParkingSession> childParkingSessions) {
        this.childParkingSessions = childParkingSessions;
    }

    public void setFrom(@NonNull Date from) {
        this.from = from;
    }

    public void setLicensePlate(@NonNull String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setPaidSessionLength(String paidSessionLength) {
        this.paidSessionLength = paidSessionLength;
    }

    public void setParking(@Nullable Parking parking) {
        this.parking = parking;
    }

    public void setParkingSessionStatus(@NonNull String parkingSessionStatus) {
        this.parkingSessionStatus = parkingSessionStatus;
    }

    public void setPaymentCard(@NonNull PaymentCard paymentCard) {
        this.paymentCard = paymentCard;
    }

    public void setPaymentId(@Nullable String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPlace(@NonNull String place) {
        this.place = place;
    }

    public void setPrice(@NonNull float price) {
        this.price = price;
    }

    public void setRequestId(@NonNull String requestId) {
        this.requestId = requestId;
    }

    public void setTo(@NonNull Date to) {
        this.to = to;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor; adding or moving a field needs
        // the same change there. Null dates are written as -1, and the cached durationLabel
        // travels too.
        dest.writeString(this.requestId);
        dest.writeString(this.paymentId);
        dest.writeString(this.place);
        dest.writeFloat(this.price);
        dest.writeString(this.paidSessionLength);
        dest.writeString(this.licensePlate);
        dest.writeLong(this.from != null ? this.from.getTime() : -1);
        dest.writeLong(this.to != null ? this.to.getTime() : -1);
        dest.writeString(this.parkingSessionStatus);
        dest.writeParcelable(this.paymentCard, flags);
        // writeTypedList accepts a null list, and createTypedArrayList then returns null on the
        // reading side.
        dest.writeTypedList(this.childParkingSessions);
        dest.writeParcelable(this.parking, flags);
        dest.writeString(this.durationLabel);
    }

    /**
     * Creates a session without children, parking or label; those stay null until set, or for the
     * label until getDurationLabel fills it.
     */
    public ParkingSession(@NonNull String requestId, @Nullable String paymentId, @NonNull String place,
                          @NonNull float price, String paidSessionLength, @NonNull String licensePlate,
                          @NonNull Date from, @NonNull Date to, @NonNull String parkingSessionStatus,
                          @NonNull PaymentCard paymentCard) {
        this.requestId = requestId;
        this.paymentId = paymentId;
        this.place = place;
        this.price = price;
        this.paidSessionLength = paidSessionLength;
        this.licensePlate = licensePlate;
        this.from = from;
        this.to = to;
        this.parkingSessionStatus = parkingSessionStatus;
        this.paymentCard = paymentCard;
    }

    /**
     * Lets Android rebuild sessions from a Parcel; newArray only allocates an empty array of the
     * given size.
     */
    public static final Parcelable.Creator<ParkingSession> CREATOR = new Parcelable.Creator<ParkingSession>() {
        @Override
        public ParkingSession createFromParcel(Parcel source) {
            return new ParkingSession(source);
        }

        @Override
        public ParkingSession[] newArray(int size) {
            return new ParkingSession[size];
        }
    };
}
