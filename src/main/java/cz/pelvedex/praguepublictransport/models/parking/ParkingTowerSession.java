/*
 * Models one parking tower ticket session, filled from JSON through Gson's SerializedName mappings
 * and passed between Android components as a Parcelable. Most values, including every date, are
 * kept as the raw strings from the JSON. The *Date getters turn those strings into Date objects on
 * demand through parseDateString, which reads them as Prague local time. The Parcel constructor,
 * readFromParcel and writeToParcel all use one fixed order of sixteen values, so the three must
 * change together. Sessions compare by ticket GUID.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.TimeZone;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ParkingTowerSession implements Parcelable, Comparable<ParkingTowerSession> {

    /**
     * Session stays visible for 10 days after expiration (in milliseconds).
     */
    public static final int VISIBLE_AFTER_EXPIRATION_FOR = 10 * (24 * 60 * 60 * 1000);

    /**
     * These are constants to compare getPaymentStatus() against. String equality is
     * case-sensitive, so they must match the JSON text exactly.
     */
    public final static String STATUS_CONFIRMED = "Confirmed";
    public final static String STATUS_WAITING = "WaitingForPayment";
    public final static String STATUS_PAID = "Paid";
    public final static String STATUS_CANCELED = "PaymentCanceled";
    public final static String STATUS_PRICE_EXPIRED = "PriceListExpired";
    public final static String STATUS_SYSTEM_FAIL = "SystemFail";

    @SerializedName("ticketGUID")
    private String ticketGUID;

    @SerializedName("paymentId")
    private String paymentId;

    @SerializedName("priceTotal")
    private float priceTotal;

    @SerializedName("parkingTowerName")
    private String parkingTowerName;

    @SerializedName("parkingTowerID")
    private int parkingTowerID;

    @SerializedName("paymentDate")
    private String paymentDate;

    @SerializedName("parkingFrom")
    private String parkingFrom;

    @SerializedName("dateCreated")
    private String dateCreated;

    @SerializedName("parkingTo")
    private String parkingTo;

    @SerializedName("terminateAt")
    private String terminateAt;

    /**
     * The JSON key cardExpiration maps to a differently named field, so getExpiration and
     * setExpiration are its accessors. In the same way, cardMaskedCLN maps to maskedCln.
     */
    @SerializedName("cardExpiration")
    private String expiration;

    @SerializedName("cardMaskedCLN")
    private String maskedCln;

    @SerializedName("gateParkingID")
    private int gateParkingID;

    @SerializedName("gateParkingName")
    private String gateParkingName;

    @SerializedName("licensePlate")
    private String licensePlate;

    @SerializedName("paymentStatus")
    private String paymentStatus;

    /**
     * Used by CREATOR. It must read the sixteen values in exactly the order writeToParcel writes
     * them, because a Parcel carries no field names and any shift would put values into the wrong
     * fields.
     */
    public ParkingTowerSession(Parcel source) {
        this.ticketGUID = source.readString();
        this.paymentId = source.readString();
        this.priceTotal = source.readFloat();
        this.parkingTowerName = source.readString();
        this.parkingTowerID = source.readInt();
        this.paymentDate = source.readString();
        this.parkingFrom = source.readString();
        this.dateCreated = source.readString();
        this.parkingTo = source.readString();
        this.terminateAt = source.readString();
        this.expiration = source.readString();
        this.maskedCln = source.readString();
        this.gateParkingID = source.readInt();
        this.gateParkingName = source.readString();
        this.licensePlate = source.readString();
        this.paymentStatus = source.readString();
    }

    /**
     * Expects text in the form year-month-day, a literal T, then hours:minutes:seconds and three
     * millisecond digits. A null or non-matching string makes parse throw, and the catch turns
     * every such failure into null, so callers of the *Date getters must handle null.
     */
    private Date parseDateString(String str){
        try {
            // A fresh formatter is created on each call because SimpleDateFormat holds mutable
            // parsing state.
            DateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
            // The strings carry no zone offset, so the zone set here decides which instant they
            // become. Without this line, the device's default zone would be used.
            inputFormatter.setTimeZone(TimeZone.getTimeZone("Europe/Prague"));

            return inputFormatter.parse(str);
        }
        catch (Exception ex){
            return null;
        }
    }

    @Override
    public int compareTo(ParkingTowerSession o){
        // Orders sessions by the natural String order of their ticket GUIDs. This object's
        // ticketGUID must be non-null, and sessions with equal GUIDs compare as 0 even if their
        // other fields differ.
        return this.ticketGUID.compareTo(o.getTicketGUID());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDateCreated(){
        return dateCreated;
    }

    /**
     * Returns null when dateCreated is null or does not fit the parse pattern; the same holds for
     * the other *Date getters.
     */
    public Date getDateCreatedDate(){
        return parseDateString(dateCreated);
    }

    public String getExpiration() {
        return expiration;
    }

    public int getGateParkingID() {
        return gateParkingID;
    }

    public String getGateParkingName() {
        return gateParkingName;
    }

    /**
     * Returns null for any session whose gateParkingID is not 1438, as tested by isParking, even
     * when a plate is stored.
     */
    public String getLicensePlate(){
        if(!isParking()) return null;

        return licensePlate;
    }

    public String getMaskedCln() {
        return maskedCln;
    }

    public String getParkingFrom() {
        return parkingFrom;
    }

    public Date getParkingFromDate(){
        return parseDateString(parkingFrom);
    }

    public String getParkingTo() {
        return parkingTo;
    }

    public Date getParkingToDate(){
        return parseDateString(parkingTo);
    }

    public int getParkingTowerID(){
        return parkingTowerID;
    }

    public String getParkingTowerName() {
        return parkingTowerName;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public float getPriceTotal() {
        return priceTotal;
    }

    public String getTerminateAt() {
        return terminateAt;
    }

    public Date getTerminateAtDate(){
        return parseDateString(terminateAt);
    }

    public String getTicketGUID() {
        return ticketGUID;
    }

    /**
     * True when the session belongs to the car parking gate (ID 1438).
     */
    public boolean isParking() {
        // A session whose JSON lacks gateParkingID keeps the int default 0 and therefore is not
        // treated as parking.
        return getGateParkingID() == 1438;
    }

    /**
     * Refills an existing instance in the same order as the Parcel constructor. The two methods
     * duplicate each other and must be kept identical.
     */
    public void readFromParcel(Parcel in) {
        this.ticketGUID = in.readString();
        this.paymentId = in.readString();
        this.priceTotal = in.readFloat();
        this.parkingTowerName = in.readString();
        this.parkingTowerID = in.readInt();
        this.paymentDate = in.readString();
        this.parkingFrom = in.readString();
        this.dateCreated = in.readString();
        this.parkingTo = in.readString();
        this.terminateAt = in.readString();
        this.expiration = in.readString();
        this.maskedCln = in.readString();
        this.gateParkingID = in.readInt();
        this.gateParkingName = in.readString();
        this.licensePlate = in.readString();
        this.paymentStatus = in.readString();
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setGateParkingID(int gateParkingID) {
        this.gateParkingID = gateParkingID;
    }

    public void setGateParkingName(String gateParkingName) {
        this.gateParkingName = gateParkingName;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setMaskedCln(String maskedCln) {
        this.maskedCln = maskedCln;
    }

    public void setParkingFrom(String parkingFrom) {
        this.parkingFrom = parkingFrom;
    }

    public void setParkingTo(String parkingTo) {
        this.parkingTo = parkingTo;
    }

    public void setParkingTowerID(int parkingTowerID) {
        this.parkingTowerID = parkingTowerID;
    }

    public void setParkingTowerName(String parkingTowerName) {
        this.parkingTowerName = parkingTowerName;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPriceTotal(float priceTotal) {
        this.priceTotal = priceTotal;
    }

    public void setTerminateAt(String terminateAt) {
        this.terminateAt = terminateAt;
    }

    public void setTicketGUID(String ticketGUID) {
        this.ticketGUID = ticketGUID;
    }

    /**
     * This write order is the contract for both readers above. priceTotal goes as a float and the
     * two IDs as ints, so the matching read calls must use the same types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ticketGUID);
        dest.writeString(this.paymentId);
        dest.writeFloat(this.priceTotal);
        dest.writeString(this.parkingTowerName);
        dest.writeInt(this.parkingTowerID);
        dest.writeString(this.paymentDate);
        dest.writeString(this.parkingFrom);
        dest.writeString(this.dateCreated);
        dest.writeString(this.parkingTo);
        dest.writeString(this.terminateAt);
        dest.writeString(this.expiration);
        dest.writeString(this.maskedCln);
        dest.writeInt(this.gateParkingID);
        dest.writeString(this.gateParkingName);
        dest.writeString(this.licensePlate);
        dest.writeString(this.paymentStatus);
    }

    /**
     * Android looks up this static field by name to rebuild sessions, for example when a
     * ParkingTowerPaymentProcess reads its nested session.
     */
    public static final Parcelable.Creator<ParkingTowerSession> CREATOR = new Parcelable.Creator<ParkingTowerSession>() {
        @Override
        public ParkingTowerSession createFromParcel(Parcel source) {
            return new ParkingTowerSession(source);
        }

        @Override
        public ParkingTowerSession[] newArray(int size) {
            return new ParkingTowerSession[size];
        }
    };

    /**
     * The parameters come in a different order from the fields and the Parcel layout.
     * parkingTowerID comes before parkingTowerName, priceTotal is fifth, and gateParkingName comes
     * before gateParkingID, so positional callers must follow this signature rather than the field
     * list.
     */
    public ParkingTowerSession(String ticketGUID, String paymentId, int parkingTowerID, String parkingTowerName, float priceTotal,
                               String dateCreated, String parkingTo, String terminateAt, String paymentDate, String parkingFrom,
                               String expiration, String maskedCln, String gateParkingName, int gateParkingID,
                               String licensePlate, String paymentStatus) {
        this.ticketGUID = ticketGUID;
        this.paymentId = paymentId;
        this.priceTotal = priceTotal;
        this.paymentDate = paymentDate;
        this.parkingFrom = parkingFrom;
        this.dateCreated = dateCreated;
        this.parkingTo = parkingTo;
        this.terminateAt = terminateAt;
        this.parkingTowerName = parkingTowerName;
        this.parkingTowerID = parkingTowerID;
        this.expiration = expiration;
        this.maskedCln = maskedCln;
        this.gateParkingID = gateParkingID;
        this.gateParkingName = gateParkingName;
        this.licensePlate = licensePlate;
        this.paymentStatus = paymentStatus;
    }
}
