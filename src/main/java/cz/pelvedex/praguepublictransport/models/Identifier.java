/*
 * Models a travel identifier, such as a transit card, bank card or mobile app, together with its
 * passes, and moves it between Android components as a Parcelable. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, with -1 standing for a null date. Display
 * labels are built lazily from a string resource picked by TicketUtils and cached in fields.
 * getActivePassesCount checks pass validity against ServerClock time. Instances sort by numeric id
 * and serve as list rows.
 */
package cz.pelvedex.praguepublictransport.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.Logger2;
import unnamed.ServerClock;
import unnamed.TicketUtils;

public class Identifier extends ListItem implements Parcelable, Comparable<Identifier> {

    /**
     * Known values of the type field; isPhotoRequired branches on four of them.
     */
    public static final String TYPE_LITACKA = "litacka";
    public static final String TYPE_MASTERCARD = "mastercard";
    public static final String TYPE_VISA = "visa";
    public static final String TYPE_BPK = "bpk";
    public static final String TYPE_INKARTA = "inkarta";
    public static final String TYPE_MOBAPP = "mobapp";
    public static final Creator<Identifier> CREATOR = new Creator<Identifier>() {
        @Override
        public Identifier createFromParcel(Parcel in) {
            return new Identifier(in);
        }

        @Override
        public Identifier[] newArray(int size) {
            return new Identifier[size];
        }
    };
    private int id;
    private String name;
    private String type;
    private boolean isPersonalized;
    private Date validUntil;
    private String cancelReason;
    private Date cancelledAt;
    private String deviceId;
    private String etd;
    private List<Pass> passes;
    private long timeKeysTimestamp;
    private ArrayList<String> timeKeys;
    private boolean isRegistered = false;
    private String nameWithType;
    /**
     * Label with account id from the two-argument getNameWithType; it is not written to the
     * parcel, so a restored copy rebuilds it.
     */
    private String nameWithTypeAndAccountId;

    public Identifier() {
    }

    public Identifier(int id, String name, String type, boolean isPersonalized, Date validUntil, String cancelReason, Date cancelledAt,
                      String deviceId, String etd) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.isPersonalized = isPersonalized;
        this.validUntil = validUntil;
        this.cancelReason = cancelReason;
        this.cancelledAt = cancelledAt;
        this.deviceId = deviceId;
        this.etd = etd;
    }

    /**
     * A -1 long marks a null date. Changing the order here without changing writeToParcel shifts
     * every later field.
     */
    public Identifier(Parcel in) {
        id = in.readInt();
        name = in.readString();
        type = in.readString();
        isPersonalized = in.readByte() != 0;
        long tmpValidUntil = in.readLong();
        validUntil = tmpValidUntil == -1 ? null : new Date(tmpValidUntil);
        cancelReason = in.readString();
        long tmpCancelledAt = in.readLong();
        cancelledAt = tmpCancelledAt != -1 ? new Date(tmpCancelledAt) : null;
        deviceId = in.readString();
        etd = in.readString();
        timeKeysTimestamp = in.readLong();
        timeKeys = in.createStringArrayList();
        passes = in.createTypedArrayList(Pass.CREATOR);
        isRegistered = in.readByte() != 0;
        nameWithType = in.readString();
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public Date getCancelledAt() {
        return cancelledAt;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Pass> getPasses() {
        return passes;
    }

    public boolean isPersonalized() {
        return isPersonalized;
    }

    /**
     * @return true if it is needed to take photo for pass
     */
    public boolean isPhotoRequired() {
        // A null type throws NullPointerException in this switch. Visa, Mastercard and BPK need a
        // photo only when personalized, the mobile app always, and other types never.
        switch (type) {
            case Identifier.TYPE_VISA:
            case Identifier.TYPE_BPK:
            case Identifier.TYPE_MASTERCARD:
                return isPersonalized;
            case Identifier.TYPE_MOBAPP:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns -1 when passes is null, and 0 (after logging) when ServerClock has no instance.
     * Otherwise it counts passes whose validUntil is strictly after server time, but only while
     * this identifier's cancelReason is empty. At 12:00 with passes ending 11:00, 13:00 and null,
     * the result is 1.
     */
    public int getActivePassesCount() {
        if (getPasses() == null) {
            return -1;
        } else {
            if (ServerClock.instance != null) {
                int activePasses = 0;
                Date currentTime = ServerClock.instance.getCurrentDate();
                for (Pass pass : passes) {
                    if (pass.getValidUntil() != null && pass.getValidUntil().after(currentTime)
                            && TextUtils.isEmpty(cancelReason))
                        activePasses++;
                }
                return activePasses;
            } else {
                Logger2.log("ServerTime not initialized. Call init(context) first.");
                return 0;
            }
        }
    }

    public Date getValidUntil() {
        return validUntil;
    }

    public String getType() {
        return type;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setCancelledAt(Date cancelledAt) {
        this.cancelledAt = cancelledAt;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPasses(List<Pass> passes) {
        this.passes = passes;
    }

    public void setPersonalized(boolean personalized) {
        isPersonalized = personalized;
    }

    public void setValidUntil(Date validUntil) {
        this.validUntil = validUntil;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEtd() {
        return etd;
    }

    public void setEtd(String etd) {
        this.etd = etd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null dates are written as -1; null lists written here come back null from
        // createStringArrayList and createTypedArrayList.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeByte((byte) (isPersonalized ? 1 : 0));
        dest.writeLong(validUntil != null ? validUntil.getTime() : -1);
        dest.writeString(cancelReason);
        dest.writeLong(cancelledAt != null ? cancelledAt.getTime() : -1);
        dest.writeString(deviceId);
        dest.writeString(etd);
        dest.writeLong(timeKeysTimestamp);
        dest.writeStringList(timeKeys);
        dest.writeTypedList(passes);
        dest.writeByte((byte) (isRegistered ? 1 : 0));
        dest.writeString(nameWithType);
    }

    @Override
    public int compareTo(Identifier identifier) {
        // Ascending by id; Integer.compare avoids the overflow that subtracting ids could cause.
        return Integer.compare(this.id, identifier.getId());
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    public void setRegistered(boolean registered) {
        isRegistered = registered;
    }

    /**
     * On the first call with a non-null context it builds and caches "name (label)", with the
     * label taken from the resource TicketUtils picks for type and registration. For example, name
     * "Card" and label "X" give "Card (X)". A null context returns the cached text, or the bare
     * name if none is cached. Once cached, the text is reused even if name, type or registration
     * change.
     */
    public String getNameWithType(Context context) {
        if (context != null && TextUtils.isEmpty(nameWithType)) {
            int typeNameId = TicketUtils.getIdentifierTypeName(type, isRegistered);
            nameWithType = name + " (" + context.getString(typeNameId) + ")";
        }

        if (TextUtils.isEmpty(nameWithType)) {
            return name;
        } else {
            return nameWithType;
        }
    }

    /**
     * Only a registered identifier with a non-null accountId gets the account label, which is
     * cached after the first build: "Card", label "X" and accountId 42 give "Card (X) (42)".
     * Otherwise it falls back to getNameWithType(context). With a null context, a registered
     * identifier returns any cached account label, else the same fallback.
     */
    public String getNameWithType(Context context, Long accountId) {
        if (context != null) {
            if (isRegistered && accountId != null) {
                if (TextUtils.isEmpty(nameWithTypeAndAccountId)) {
                    int typeNameId = TicketUtils.getIdentifierTypeName(type, isRegistered);
                    nameWithTypeAndAccountId = name + " (" + context.getString(typeNameId) + ") (" + accountId + ")";
                }
            } else {
                return getNameWithType(context);
            }
        }

        if (isRegistered && !TextUtils.isEmpty(nameWithTypeAndAccountId)) {
            return nameWithTypeAndAccountId;
        } else {
            return getNameWithType(context);
        }
    }

    public ArrayList<String> getTimeKeys() {
        return timeKeys;
    }

    public long getTimeKeysTimestamp() {
        return timeKeysTimestamp;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
