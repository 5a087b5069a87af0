/*
 * Holds a user's account notification and purchase preferences, moves them between Android
 * components as a Parcelable, and turns them into JSON through Gson's JsonObject. getDefault
 * builds a starting set, and the setters and getters edit it. merge folds in another instance:
 * part of the fields is copied unconditionally, and part only when the other copy's
 * clientTimestamp is not older. Two getters fill in missing values on read and store them, so
 * reading can change state. writeToParcel and the Parcel constructor must list the same fields in
 * the same order and with the same types.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public class AccountSettings implements Parcelable {

    /**
     * Accepted values of ticketPurchaseOfferType; getTicketPurchaseOfferType falls back to PASSES
     * or DISABLED when none is stored.
     */
    public static final String OFFER_TYPE_DISABLED = "disabled";
    public static final String OFFER_TYPE_MANUAL = "manual";
    public static final String OFFER_TYPE_PASSES = "passes";

    /**
     * Customer profile used by getDefault and substituted by getMyCustomerProfile whenever the
     * stored Integer is null.
     */
    public static final int MY_CUSTOM_PROFILE_DEFAULT = 1;

    /**
     * Version stamp compared in merge; it starts at 0, so an instance that was never stamped never
     * counts as newer than another with a non-negative stamp.
     */
    private long clientTimestamp = 0;

    private boolean alertOnPassExpiration;
    private boolean alertOnIdentifierExpiration;
    private boolean alertOnDiscountExpiration;
    private boolean alertOnExceptions;
    private boolean alertOnExclusions;
    private boolean alertOnTicketExpiration;
    private boolean alertOnParkingExpiration;
    private int alertOnParkingMinutesBefore;
    private boolean alertOnParkingNews;
    /**
     * Only read as a fallback in getTicketPurchaseOfferType and carried through the parcel; no
     * setter or JSON key touches it here.
     */
    private boolean offerTicketPurchase;
    private String ticketPurchaseOfferType;
    private boolean sendInvoices;
    private String myZones;
    /**
     * Boxed so it can be null; writeValue/readValue keep a null through the parcel, and
     * getMyCustomerProfile replaces it with the default.
     */
    private Integer myCustomerProfile;
    private String pushToken;
    private String oneClickPaymentToken;
    private ArrayList<String> transferUsers;

    /**
     * getDefault does not set these three, so a default instance gets false, false and 120 from
     * these initializers; they are also absent from both JSON builders.
     */
    private boolean disableIpt = false;
    private boolean disableIptFeedback = false;
    private int ticketActivationProtection = 120;

    public AccountSettings() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The parcel carries no field
     * names, so inserting, removing or reordering a read on only one side shifts every later
     * value. Booleans travel as one byte, and non-zero means true.
     */
    public AccountSettings(Parcel in) {
        alertOnPassExpiration = in.readByte() != 0;
        alertOnIdentifierExpiration = in.readByte() != 0;
        alertOnDiscountExpiration = in.readByte() != 0;
        alertOnExceptions = in.readByte() != 0;
        alertOnExclusions = in.readByte() != 0;
        alertOnTicketExpiration = in.readByte() != 0;
        offerTicketPurchase = in.readByte() != 0;
        sendInvoices = in.readByte() != 0;
        ticketPurchaseOfferType = in.readString();
        myZones = in.readString();
        // readValue returns null when writeValue was given null, which keeps an unset profile
        // distinct from 1.
        myCustomerProfile = (Integer) in.readValue(Integer.class.getClassLoader());
        pushToken = in.readString();
        oneClickPaymentToken = in.readString();
        // A null list written by writeStringList comes back as null here, not as an empty list.
        transferUsers = in.createStringArrayList();
        clientTimestamp = in.readLong();
        alertOnParkingExpiration = in.readByte() != 0;
        alertOnParkingMinutesBefore = in.readInt();
        alertOnParkingNews = in.readByte() != 0;
        disableIpt = in.readByte() != 0;
        disableIptFeedback = in.readByte() != 0;
        ticketActivationProtection = in.readInt();
    }

    public static final Creator<AccountSettings> CREATOR = new Creator<AccountSettings>() {
        @Override
        public AccountSettings createFromParcel(Parcel in) {
            return new AccountSettings(in);
        }

        @Override
        public AccountSettings[] newArray(int size) {
            return new AccountSettings[size];
        }
    };

    /**
     * Fresh settings have only the ticket and parking expiration alerts on, the parking alert 5
     * minutes ahead, offer type passes, profile 1, an empty transfer list, no zones and timestamp
     * 0. Tokens stay null and offerTicketPurchase stays false.
     */
    public static AccountSettings getDefault() {
        AccountSettings as = new AccountSettings();
        as.setAlertOnPassExpiration(false);
        as.setAlertOnIdentifierExpiration(false);
        as.setAlertOnDiscountExpiration(false);
        as.setAlertOnExceptions(false);
        as.setAlertOnExclusions(false);
        as.setAlertOnTicketExpiration(true);
        as.setSendInvoices(false);
        as.setTransferUsers(new ArrayList<String>());
        as.setMyZones(null);
        as.setMyCustomerProfile(MY_CUSTOM_PROFILE_DEFAULT);
        as.setTicketPurchaseOfferType(OFFER_TYPE_PASSES);
        as.setClientTimestamp(0);
        as.setAlertOnParkingExpiration(true);
        as.setAlertOnParkingMinutesBefore(5);
        as.setAlertOnParkingNews(false);
        return as;
    }

    /**
     * True if any one of the eight alert flags is set; alertOnParkingMinutesBefore does not count,
     * so 5 minutes with every flag false still yields false.
     */
    public boolean areNotificationsEnabled() {
        return alertOnPassExpiration
                || alertOnIdentifierExpiration
                || alertOnDiscountExpiration
                || alertOnExceptions
                || alertOnExclusions
                || alertOnTicketExpiration
                || alertOnParkingExpiration
                || alertOnParkingNews;
    }

    /**
     * Full settings payload of fourteen keys. pushToken goes separately through
     * createPushTokenJson, and transferUsers, offerTicketPurchase, clientTimestamp, disableIpt,
     * disableIptFeedback and ticketActivationProtection are left out. Gson's addProperty stores a
     * null String or Integer as JSON null, so the key is still present.
     */
    public JsonObject createJsonObject() {
        JsonObject json = new JsonObject();
        json.addProperty("alertOnPassExpiration", alertOnPassExpiration);
        json.addProperty("alertOnIdentifierExpiration", alertOnIdentifierExpiration);
        json.addProperty("alertOnDiscountExpiration", alertOnDiscountExpiration);
        json.addProperty("alertOnExceptions", alertOnExceptions);
        json.addProperty("alertOnExclusions", alertOnExclusions);
        json.addProperty(("alertOnTicketExpiration"), alertOnTicketExpiration);
        // Reads the field directly, not through getTicketPurchaseOfferType, so an empty value is
        // sent without the passes/disabled fallback, and a null profile two lines below is sent as
        // null.
        json.addProperty("ticketPurchaseOfferType", ticketPurchaseOfferType);
        json.addProperty("sendInvoices", sendInvoices);
        json.addProperty("myZones", myZones);
        json.addProperty("myCustomerProfile", myCustomerProfile);
        json.addProperty("oneClickPaymentToken", oneClickPaymentToken);
        json.addProperty("alertOnParkingExpiration", alertOnParkingExpiration);
        json.addProperty("alertOnParkingMinutesBefore", alertOnParkingMinutesBefore);
        json.addProperty("alertOnParkingNews", alertOnParkingNews);
        return json;
    }

    /**
     * Six-key subset: the fields merge treats as timestamp-dependent, without oneClickPaymentToken
     * and clientTimestamp.
     */
    public JsonObject createJsonObjectForServerIndependent() {
        JsonObject json = new JsonObject();
        json.addProperty(("alertOnTicketExpiration"), alertOnTicketExpiration);
        json.addProperty("ticketPurchaseOfferType", ticketPurchaseOfferType);
        json.addProperty("myZones", myZones);
        json.addProperty("myCustomerProfile", myCustomerProfile);
        json.addProperty("alertOnParkingExpiration", alertOnParkingExpiration);
        json.addProperty("alertOnParkingMinutesBefore", alertOnParkingMinutesBefore);
        return json;
    }

    public JsonObject createPushTokenJson() {
        JsonObject json = new JsonObject();
        json.addProperty("pushToken", pushToken);
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Clears the same eight flags that areNotificationsEnabled checks, so that method returns
     * false right after; the parking lead time and the other preferences keep their values.
     */
    public void disableAllNotifications() {
        alertOnPassExpiration = false;
        alertOnIdentifierExpiration = false;
        alertOnDiscountExpiration = false;
        alertOnExceptions = false;
        alertOnExclusions = false;
        alertOnTicketExpiration = false;
        alertOnParkingExpiration = false;
        alertOnParkingNews = false;
    }

    public int getAlertOnParkingMinutesBefore() {
        return alertOnParkingMinutesBefore;
    }

    public long getClientTimestamp() {
        return clientTimestamp;
    }

    /**
     * Writes the default into the field when it is null, so the boxed value is never unboxed as
     * null here. A getter call can therefore change the object, including when merge reads another
     * instance.
     */
    public int getMyCustomerProfile() {
        if (myCustomerProfile == null) {
            myCustomerProfile = MY_CUSTOM_PROFILE_DEFAULT;
        }
        return myCustomerProfile;
    }

    public String getMyZones() {
        return myZones;
    }

    public String getOneClickPaymentToken() {
        return oneClickPaymentToken;
    }

    public String getPushToken() {
        return pushToken;
    }

    public int getTicketActivationProtection() { return ticketActivationProtection; }

    public String getTicketPurchaseOfferType() {
        // without an offer type, fall back to the offerTicketPurchase flag
        if (TextUtils.isEmpty(ticketPurchaseOfferType)) {
            // Example: with offerTicketPurchase true and the type null or "", the field becomes
            // "passes" and is stored, so later calls return it without checking the flag again.
            ticketPurchaseOfferType = offerTicketPurchase ? OFFER_TYPE_PASSES : OFFER_TYPE_DISABLED;
        }
        return ticketPurchaseOfferType;
    }

    /**
     * Returns the held list itself, so changes the caller makes show up in this object.
     */
    public ArrayList<String> getTransferUsers() {
        return transferUsers;
    }

    public boolean isAlertOnDiscountExpiration() {
        return alertOnDiscountExpiration;
    }

    public boolean isAlertOnExceptions() {
        return alertOnExceptions;
    }

    public boolean isAlertOnExclusions() {
        return alertOnExclusions;
    }

    public boolean isAlertOnIdentifierExpiration() {
        return alertOnIdentifierExpiration;
    }

    public boolean isAlertOnParkingExpiration() {
        return alertOnParkingExpiration;
    }

    public boolean isAlertOnParkingNews() {
        return alertOnParkingNews;
    }

    public boolean isAlertOnPassExpiration() {
        return alertOnPassExpiration;
    }

    public boolean isAlertOnTicketExpiration() {
        return alertOnTicketExpiration;
    }

    public boolean isDisableIpt() {
        return disableIpt;
    }
    public boolean isDisableIptFeedback() {
        return disableIptFeedback;
    }

    public boolean isSendInvoices() {
        return sendInvoices;
    }

    /**
     * Copies the other instance into this one and reports whether this one's clientTimestamp is
     * strictly greater. The first block always comes from the argument; the second only when this
     * copy is not newer. A null argument changes nothing and returns false.
     */
    public boolean merge(AccountSettings as) {
        boolean result = false;
        if (as != null) {
            alertOnExceptions = as.isAlertOnExceptions();
            alertOnExclusions = as.isAlertOnExclusions();
            alertOnPassExpiration = as.isAlertOnPassExpiration();
            alertOnIdentifierExpiration = as.isAlertOnIdentifierExpiration();
            alertOnDiscountExpiration = as.isAlertOnDiscountExpiration();
            sendInvoices = as.isSendInvoices();
            pushToken = as.getPushToken();
            alertOnParkingNews = as.isAlertOnParkingNews();
            disableIpt = as.isDisableIpt();
            disableIptFeedback = as.isDisableIptFeedback();
            ticketActivationProtection = as.getTicketActivationProtection();

            // tyhle zavisi na timestamp verzi
            if (clientTimestamp > as.getClientTimestamp()) {
                result = true;
            }
            if (!result) {
                alertOnTicketExpiration = as.isAlertOnTicketExpiration();
                myZones = as.getMyZones();
                // Calling the other object's getters may fill in its null profile or empty offer
                // type before copying, so this instance never receives a null profile or an empty
                // type from here.
                myCustomerProfile = as.getMyCustomerProfile();
                ticketPurchaseOfferType = as.getTicketPurchaseOfferType();
                clientTimestamp = as.getClientTimestamp();
                alertOnParkingExpiration = as.isAlertOnParkingExpiration();
                alertOnParkingMinutesBefore = as.getAlertOnParkingMinutesBefore();
                oneClickPaymentToken = as.getOneClickPaymentToken();
            }
        }
        return result;
    }

    public void setAlertOnDiscountExpiration(boolean alertOnDiscountExpiration) {
        this.alertOnDiscountExpiration = alertOnDiscountExpiration;
    }

    public void setAlertOnExceptions(boolean alertOnExceptions) {
        this.alertOnExceptions = alertOnExceptions;
    }

    public void setAlertOnExclusions(boolean alertOnExclusions) {
        this.alertOnExclusions = alertOnExclusions;
    }

    public void setAlertOnIdentifierExpiration(boolean alertOnIdentifierExpiration) {
        this.alertOnIdentifierExpiration = alertOnIdentifierExpiration;
    }

    public void setAlertOnParkingExpiration(boolean alertOnParkingExpiration) {
        this.alertOnParkingExpiration = alertOnParkingExpiration;
    }

    public void setAlertOnParkingMinutesBefore(int alertOnParkingMinutesBefore) {
        this.alertOnParkingMinutesBefore = alertOnParkingMinutesBefore;
    }

    public void setAlertOnParkingNews(boolean alertOnParkingNews) {
        this.alertOnParkingNews = alertOnParkingNews;
    }

    public void setAlertOnPassExpiration(boolean alertOnPassExpiration) {
        this.alertOnPassExpiration = alertOnPassExpiration;
    }

    public void setAlertOnTicketExpiration(boolean alertOnTicketExpiration) {
        this.alertOnTicketExpiration = alertOnTicketExpiration;
    }

    public void setClientTimestamp(long clientTimestamp) {
        this.clientTimestamp = clientTimestamp;
    }

    /**
     * Takes a primitive, so this setter cannot clear the profile back to null.
     */
    public void setMyCustomerProfile(int myCustomerProfile) {
        this.myCustomerProfile = myCustomerProfile;
    }

    public void setMyZones(String myZones) {
        this.myZones = myZones;
    }

    public void setOneClickPaymentToken(String oneClickPaymentToken) {
        this.oneClickPaymentToken = oneClickPaymentToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setSendInvoices(boolean sendInvoices) {
        this.sendInvoices = sendInvoices;
    }

    public void setTicketPurchaseOfferType(String ticketPurchaseOfferType) {
        this.ticketPurchaseOfferType = ticketPurchaseOfferType;
    }

    public void setTransferUsers(ArrayList<String> transferUsers) {
        this.transferUsers = transferUsers;
    }

    @Override
    public String toString() {
        return "AccountSettings{" +
                "clientTimestamp=" + clientTimestamp +
                "', alertOnPassExpiration=" + alertOnPassExpiration +
                "', alertOnIdentifierExpiration=" + alertOnIdentifierExpiration +
                "', alertOnDiscountExpiration=" + alertOnDiscountExpiration +
                "', alertOnExceptions=" + alertOnExceptions +
                "', alertOnExclusions=" + alertOnExclusions +
                "', alertOnTicketExpiration=" + alertOnTicketExpiration +
                "', sendInvoices=" + sendInvoices +
                "', ticketPurchaseOfferType=" + ticketPurchaseOfferType +
                "', myZones=" + myZones +
                "', myCustomerProfile=" + myCustomerProfile +
                "', pushToken='" + pushToken +
                "', oneClickPaymentToken='" + oneClickPaymentToken +
                "', disableIpt=" + disableIpt +
                "', disableIptFeedback=" + disableIptFeedback +
                "', ticketActivationProtection=" + ticketActivationProtection +
                "'}";
    }

    /**
     * Field order here is what the Parcel constructor reads back; a new field must go at the same
     * position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (alertOnPassExpiration ? 1 : 0));
        dest.writeByte((byte) (alertOnIdentifierExpiration ? 1 : 0));
        dest.writeByte((byte) (alertOnDiscountExpiration ? 1 : 0));
        dest.writeByte((byte) (alertOnExceptions ? 1 : 0));
        dest.writeByte((byte) (alertOnExclusions ? 1 : 0));
        dest.writeByte((byte) (alertOnTicketExpiration ? 1 : 0));
        dest.writeByte((byte) (offerTicketPurchase ? 1 : 0));
        dest.writeByte((byte) (sendInvoices ? 1 : 0));
        dest.writeString(ticketPurchaseOfferType);
        dest.writeString(myZones);
        // writeValue tags the type, so a null profile survives the round trip, which writeInt
        // could not do.
        dest.writeValue(myCustomerProfile);
        dest.writeString(pushToken);
        dest.writeString(oneClickPaymentToken);
        dest.writeStringList(transferUsers);
        dest.writeLong(clientTimestamp);
        dest.writeByte((byte) (alertOnParkingExpiration ? 1 : 0));
        dest.writeInt(alertOnParkingMinutesBefore);
        dest.writeByte((byte) (alertOnParkingNews ? 1 : 0));
        dest.writeByte((byte) (disableIpt ? 1 : 0));
        dest.writeByte((byte) (disableIptFeedback ? 1 : 0));
        dest.writeInt(ticketActivationProtection);
    }
}
