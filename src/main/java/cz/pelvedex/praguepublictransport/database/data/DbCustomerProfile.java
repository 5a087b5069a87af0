/*
 * Describes one customer profile: its pass type, three ticket-type strings, whether it may be
 * picked manually and in what order, and several zone lists stored as strings. It is parcelled
 * field by field, with the Parcel constructor reading back in writeToParcel's order.
 * isTrainZoneExcluded answers whether a given fare zone appears in the excluded-zones string.
 */
package cz.pelvedex.praguepublictransport.database.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.Objects;

import unnamed.ProductTypeGrouper;

public class DbCustomerProfile implements Parcelable {

    @Expose
    private int cp;

    @Expose
    private String passType;

    @Expose
    private String ticketTypePrague;

    @Expose
    private String ticketTypeRegion;

    @Expose
    private String ticketTypeAll;

    @Expose
    private boolean allowManualSelection;

    @Expose
    private boolean excludesTrains;

    /**
     * Boxed, so the absence of an order can be stored as null, unlike the primitive fields.
     */
    @Expose
    private Integer manualSelectionOrder;

    /**
     * Zone string consulted by isTrainZoneExcluded; null means no zone is excluded.
     */
    @Expose
    private String excludesTrainsZones;

    @Expose
    private String cpIncludingTrainsZones;

    @Expose
    private String includesTrainsZones;

    @Expose
    private String prepaidZones;

    /**
     * Stores the arguments as given without validation; passType may be null here, even though a
     * parcelled copy with a null passType then fails on read.
     */
    public DbCustomerProfile(int cp, String passType, String ticketTypePrague, String ticketTypeRegion, String ticketTypeAll, boolean allowManualSelection, boolean excludesTrains, Integer manualSelectionOrder, String excludesTrainsZones, String cpIncludingTrainsZones, String includesTrainsZones, String prepaidZones) {
        this.cp = cp;
        this.passType = passType;
        this.ticketTypePrague = ticketTypePrague;
        this.ticketTypeRegion = ticketTypeRegion;
        this.ticketTypeAll = ticketTypeAll;
        this.allowManualSelection = allowManualSelection;
        this.excludesTrains = excludesTrains;
        this.manualSelectionOrder = manualSelectionOrder;
        this.excludesTrainsZones = excludesTrainsZones;
        this.cpIncludingTrainsZones = cpIncludingTrainsZones;
        this.includesTrainsZones = includesTrainsZones;
        this.prepaidZones = prepaidZones;
    }

    /**
     * passType is checked with Objects.requireNonNull, so a profile parcelled with a null passType
     * throws NullPointerException here; the other strings may be null. Booleans come back from
     * single bytes, any nonzero byte meaning true.
     */
    public DbCustomerProfile(Parcel in) {
        cp = in.readInt();
        passType = Objects.requireNonNull(in.readString());
        ticketTypePrague = in.readString();
        ticketTypeRegion = in.readString();
        ticketTypeAll = in.readString();
        allowManualSelection = in.readByte() != 0;
        excludesTrains = in.readByte() != 0;
        // readValue pairs with writeValue in writeToParcel, which records a type tag and so
        // restores a null order as null.
        manualSelectionOrder = (Integer) in.readValue(Integer.class.getClassLoader());
        excludesTrainsZones = in.readString();
        cpIncludingTrainsZones = in.readString();
        includesTrainsZones = in.readString();
        prepaidZones = in.readString();
    }

    public static final Creator<DbCustomerProfile> CREATOR = new Creator<DbCustomerProfile>() {
        @Override
        public DbCustomerProfile createFromParcel(Parcel in) {
            return new DbCustomerProfile(in);
        }

        @Override
        public DbCustomerProfile[] newArray(int size) {
            return new DbCustomerProfile[size];
        }
    };

    public int getCp() {
        return cp;
    }

    public String getCpIncludingTrainsZones() {
        return cpIncludingTrainsZones;
    }

    public String getExcludesTrainsZones() {
        return excludesTrainsZones;
    }

    public String getIncludesTrainsZones() {
        return includesTrainsZones;
    }

    public Integer getManualSelectionOrder() {
        return manualSelectionOrder;
    }

    public String getPassType() {
        return passType;
    }

    public String getPrepaidZones() {
        return prepaidZones;
    }

    public String getTicketTypeAll() {
        return ticketTypeAll;
    }

    public String getTicketTypePrague() {
        return ticketTypePrague;
    }

    public String getTicketTypeRegion() {
        return ticketTypeRegion;
    }

    public boolean isAllowManualSelection() {
        return allowManualSelection;
    }

    public boolean isExcludesTrains() {
        return excludesTrains;
    }

    /**
     * Returns false when no excluded-zones string is set; otherwise the answer comes entirely from
     * ProductTypeGrouper.csvContains with fareZone. Nothing is parsed or cached here, so each call
     * runs that check again.
     */
    public boolean isTrainZoneExcluded(String fareZone) {
        if (excludesTrainsZones == null) {
            return false;
        }

        return ProductTypeGrouper.csvContains(excludesTrainsZones, fareZone);
    }

    public void setAllowManualSelection(boolean allowManualSelection) {
        this.allowManualSelection = allowManualSelection;
    }

    public void setCp(int cp) {
        this.cp = cp;
    }

    public void setCpIncludingTrainsZones(String cpIncludingTrainsZones) {
        this.cpIncludingTrainsZones = cpIncludingTrainsZones;
    }

    public void setExcludesTrains(boolean excludesTrains) {
        this.excludesTrains = excludesTrains;
    }

    public void setExcludesTrainsZones(String excludesTrainsZones) {
        this.excludesTrainsZones = excludesTrainsZones;
    }

    public void setIncludesTrainsZones(String includesTrainsZones) {
        this.includesTrainsZones = includesTrainsZones;
    }

    public void setManualSelectionOrder(Integer manualSelectionOrder) {
        this.manualSelectionOrder = manualSelectionOrder;
    }

    public void setPassType(String passType) {
        this.passType = passType;
    }

    public void setPrepaidZones(String prepaidZones) {
        this.prepaidZones = prepaidZones;
    }

    public void setTicketTypeAll(String ticketTypeAll) {
        this.ticketTypeAll = ticketTypeAll;
    }

    public void setTicketTypePrague(String ticketTypePrague) {
        this.ticketTypePrague = ticketTypePrague;
    }

    public void setTicketTypeRegion(String ticketTypeRegion) {
        this.ticketTypeRegion = ticketTypeRegion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is the contract with the Parcel constructor: cp, passType, three ticket
        // types, two flag bytes, the order value, then four zone strings. A new field must take
        // the same position on the read side.
        parcel.writeInt(cp);
        parcel.writeString(passType);
        parcel.writeString(ticketTypePrague);
        parcel.writeString(ticketTypeRegion);
        parcel.writeString(ticketTypeAll);
        // Booleans are written as 1 or 0 because the read side only compares the byte with zero.
        parcel.writeByte((byte) (allowManualSelection ? 1 : 0));
        parcel.writeByte((byte) (excludesTrains ? 1 : 0));
        parcel.writeValue(manualSelectionOrder);
        parcel.writeString(excludesTrainsZones);
        parcel.writeString(cpIncludingTrainsZones);
        parcel.writeString(includesTrainsZones);
        parcel.writeString(prepaidZones);
    }
}
