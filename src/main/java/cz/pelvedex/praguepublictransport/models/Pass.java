/*
 * Models one transit pass as a list item, carrying its validity window, zones, identifier link and
 * display labels. It moves between Android components through a Parcel, and the write and read
 * sides must list the same fields in the same order. Passes sort by numeric id alone. The zone
 * text for display is derived lazily from validZones and cached, and a zone list is cached on top
 * of that.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Date;
import java.util.List;

import unnamed.TicketUtils;

/**
 * Ordering comes only from id, so two passes with equal ids compare as 0 even when every other
 * field differs.
 */
public class Pass extends ListItem implements Parcelable, Comparable<Pass> {

    private int id;
    private int cptp;
    private String type;
    private float validDuration;
    private Date validSince;
    private Date validUntil;
    private String validZones;
    private boolean zoneActivationRequired;
    private boolean isTransferable;
    private String issuerName;
    private boolean hasInvoice;
    private int identifierId;
    private String cancelReason;
    private String identifierWarningType;
    private String typeTranslation;
    private String typeTranslationShort;
    private String identifierName;
    /**
     * Starts false for both constructors and is set only through setAppPass or the parcel.
     */
    private boolean isAppPass = false;
    private Date identifierValidUntil;
    private String displayableZones;
    /**
     * Built on first use from getDisplayableZones and never written to the parcel, so an
     * unparceled pass rebuilds it on the next call.
     */
    private List<String> displayableZonesList;


    public Pass() {
    }

    /**
     * Fills only the core fields; identifier name, warning type, translations,
     * identifierValidUntil and displayableZones stay null until set or unparceled.
     */
    public Pass(int id, int cptp, String type, float validDuration, Date validSince, Date validUntil, String validZones, boolean zoneActivationRequired, boolean isTransferable, String issuerName, boolean hasInvoice, int identifierId, String cancelReason) {
        this.id = id;
        this.cptp = cptp;
        this.type = type;
        this.validDuration = validDuration;
        this.validSince = validSince;
        this.validUntil = validUntil;
        this.validZones = validZones;
        this.zoneActivationRequired = zoneActivationRequired;
        this.isTransferable = isTransferable;
        this.issuerName = issuerName;
        this.hasInvoice = hasInvoice;
        this.identifierId = identifierId;
        this.cancelReason = cancelReason;
    }

    /**
     * Reads in exactly the order writeToParcel writes; moving, adding or removing a read without
     * the matching write shifts every later field.
     */
    public Pass(Parcel in) {
        id = in.readInt();
        cptp = in.readInt();
        type = in.readString();
        validDuration = in.readFloat();
        final long validSinceMs = in.readLong();
        // -1 stands for a null date, mirroring the sentinel that writeToParcel writes.
        validSince = validSinceMs == -1 ? null : new Date(validSinceMs);
        final long validUntilMs = in.readLong();
        validUntil = validUntilMs == -1 ? null : new Date(validUntilMs);
        validZones = in.readString();
        zoneActivationRequired = in.readByte() != 0;
        isTransferable = in.readByte() != 0;
        issuerName = in.readString();
        hasInvoice = in.readByte() != 0;
        identifierId = in.readInt();
        cancelReason = in.readString();
        identifierWarningType = in.readString();
        typeTranslation = in.readString();
        typeTranslationShort = in.readString();
        identifierName = in.readString();
        isAppPass = in.readByte() != 0;
        final long identifiedValidUntilMs = in.readLong();
        identifierValidUntil = identifiedValidUntilMs == -1 ? null : new Date(identifiedValidUntilMs);
        displayableZones = in.readString();
    }

    /**
     * True only when transferability differs from the candidate's virtual flag. A transferable
     * pass may go only to a non-virtual identifier, and a non-transferable pass only to a virtual
     * one.
     */
    public boolean canBeMovedToIdentifier(boolean isCandidateIdentifierVirtual) {
        return isTransferable != isCandidateIdentifierVirtual;
    }

    /**
     * Uses explicit comparisons rather than subtracting ids, so the sign stays correct even for
     * ids at opposite ends of the int range.
     */
    @Override
    public int compareTo(Pass another) {
        if (getId() > another.getId()) {
            return 1;
        } else if (getId() < another.getId()) {
            return -1;
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    /**
     * Integer division drops the last two decimal digits, so cptp 1234 gives 12 and 99 gives 0.
     */
    public int getCp() {
        return cptp / 100;
    }

    public int getCptp() {
        return cptp;
    }

    /**
     * Runs the stripping only while no cached value exists and validZones is non-null. Once
     * cached, later setValidZones calls do not change the result, and a null validZones returns
     * whatever is cached, possibly null.
     */
    public String getDisplayableZones() {
        if (validZones != null && displayableZones == null) {
            // If any "B," occurs, every "B," is removed; otherwise every bare "B" is removed.
            // "P,0,B,1" becomes "P,0,1", and "B" alone becomes "".
            if (validZones.contains("B,")) {
                // This rewrites validZones itself, so getValidZones and the parcel return the
                // stripped text after this call.
                validZones = validZones.replace("B,", "");
            } else if (validZones.contains("B")) {
                validZones = validZones.replace("B", "");
            }
            displayableZones = validZones;
        }
        return displayableZones;
    }

    public List<String> getDisplayableZonesList() {
        if (displayableZonesList == null) {
            // Goes through getDisplayableZones so the stripping and caching above apply before
            // splitting.
            displayableZonesList = TicketUtils.splitZones(getDisplayableZones());
        }
        return displayableZonesList;
    }

    public int getId() {
        return id;
    }

    public int getIdentifierId() {
        return identifierId;
    }

    public String getIdentifierName() {
        return identifierName;
    }

    public Date getIdentifierValidUntil() {
        return identifierValidUntil;
    }

    public String getIdentifierWarningType() {
        return identifierWarningType;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public String getType() {
        return type;
    }

    public String getTypeTranslation() {
        // An empty or null label is replaced with "-" and stored, so after this call the field,
        // and anything parceled from it, holds "-".
        if (TextUtils.isEmpty(typeTranslation)) {
            typeTranslation = "-";
        }
        return typeTranslation;
    }

    public String getTypeTranslationShort() {
        // Same "-" fallback as the full translation, stored back into the field.
        if (TextUtils.isEmpty(typeTranslationShort)) {
            typeTranslationShort = "-";
        }
        return typeTranslationShort;
    }

    public float getValidDuration() {
        return validDuration;
    }

    public Date getValidSince() {
        return validSince;
    }

    public Date getValidUntil() {
        return validUntil;
    }

    public String getValidZones() {
        return validZones;
    }

    /**
     * Returns the same constant for every Pass.
     */
    @Override
    public int getViewType() {
        return 7;
    }

    public boolean hasInvoice() {
        return hasInvoice;
    }

    public boolean isAppPass() {
        return isAppPass;
    }

    public boolean isTransferable() {
        return isTransferable;
    }

    public boolean isZoneActivationRequired() {
        return zoneActivationRequired;
    }

    public void setAppPass(final boolean appPass) {
        this.isAppPass = appPass;
    }

    public void setCancelReason(final String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setCptp(final int cptp) {
        this.cptp = cptp;
    }

    public void setHasInvoice(final boolean hasInvoice) {
        this.hasInvoice = hasInvoice;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setIdentifierId(final int identifierId) {
        this.identifierId = identifierId;
    }

    public void setIdentifierName(final String identifierName) {
        this.identifierName = identifierName;
    }

    public void setIdentifierValidUntil(final Date identifierValidUntil) {
        this.identifierValidUntil = identifierValidUntil;
    }

    public void setIdentifierWarningType(final String identifierWarningType) {
        this.identifierWarningType = identifierWarningType;
    }

    public void setIssuerName(final String issuerName) {
        this.issuerName = issuerName;
    }

    public void setTransferable(final boolean transferable) {
        isTransferable = transferable;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setTypeTranslation(final String typeTranslation) {
        this.typeTranslation = typeTranslation;
    }

    public void setTypeTranslationShort(final String typeTranslationShort) {
        this.typeTranslationShort = typeTranslationShort;
    }

    public void setValidDuration(final float validDuration) {
        this.validDuration = validDuration;
    }

    public void setValidSince(final Date validSince) {
        this.validSince = validSince;
    }

    public void setValidUntil(final Date validUntil) {
        this.validUntil = validUntil;
    }

    public void setValidZones(final String validZones) {
        this.validZones = validZones;
    }

    public void setZoneActivationRequired(final boolean zoneActivationRequired) {
        this.zoneActivationRequired = zoneActivationRequired;
    }

    /**
     * Dates go out as epoch milliseconds, or -1 when null, and booleans as single bytes;
     * displayableZonesList is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(cptp);
        dest.writeString(type);
        dest.writeFloat(validDuration);
        dest.writeLong(validSince != null ? validSince.getTime() : -1);
        dest.writeLong(validUntil != null ? validUntil.getTime() : -1);
        dest.writeString(validZones);
        dest.writeByte((byte) (zoneActivationRequired ? 1 : 0));
        dest.writeByte((byte) (isTransferable ? 1 : 0));
        dest.writeString(issuerName);
        dest.writeByte((byte) (hasInvoice ? 1 : 0));
        dest.writeInt(identifierId);
        dest.writeString(cancelReason);
        dest.writeString(identifierWarningType);
        dest.writeString(typeTranslation);
        dest.writeString(typeTranslationShort);
        dest.writeString(identifierName);
        dest.writeByte((byte) (isAppPass ? 1 : 0));
        dest.writeLong(identifierValidUntil == null ? -1 : identifierValidUntil.getTime());
        dest.writeString(displayableZones);
    }

    /**
     * Rebuilds instances through the Parcel constructor so both directions share one field order.
     */
    public static final Parcelable.Creator<Pass> CREATOR = new Parcelable.Creator<Pass>() {
        @Override
        public Pass createFromParcel(Parcel in) {
            return new Pass(in);
        }

        @Override
        public Pass[] newArray(int size) {
            return new Pass[size];
        }
    };
}
