/*
 * Collects a pass purchase in progress: the identifier and its token id, the start date, the
 * coupon tariffs offered, the chosen tariff, zones and profile names, and whether to save the
 * payment card. tokenId mirrors the identifier's id but also stands alone, with -1 meaning none.
 * setIdentifier drops the stored tariffs whenever the id changes. Only tokenId crosses a Parcel,
 * not the Identifier object, so a restored summary has a null identifier.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class BuyPassSummary implements Parcelable {

    public static final Parcelable.Creator<BuyPassSummary> CREATOR = new Parcelable.Creator<BuyPassSummary>() {
        @Override
        public BuyPassSummary createFromParcel(Parcel source) {
            return new BuyPassSummary(source);
        }

        @Override
        public BuyPassSummary[] newArray(int size) {
            return new BuyPassSummary[size];
        }
    };

    private Identifier identifier;
    /**
     * -1 means no identifier; the constructors and setIdentifier keep it equal to
     * identifier.getId() whenever an identifier is given.
     */
    private int tokenId = -1;
    private Date startDate;

    private List<CouponTariff> couponTariffs;
    private CouponTariff selectedTariff;
    private List<CouponZone> selectedZones;
    private String selectedTariffProfileName;
    private String selectedCustomerProfileName;
    private boolean savePaymentCard = false;

    public BuyPassSummary(Identifier identifier, Date startDate) {
        this.identifier = identifier;
        // A null identifier leaves tokenId at -1.
        this.tokenId = identifier != null ? identifier.getId() : -1;
        this.startDate = startDate;
    }

    /**
     * For when only the token id is known; identifier stays null.
     */
    public BuyPassSummary(int tokenId, Date startDate) {
        this.tokenId = tokenId;
        this.startDate = startDate;
    }

    /**
     * Read order must mirror writeToParcel exactly; a null list written by writeTypedList comes
     * back null from createTypedArrayList.
     */
    public BuyPassSummary(Parcel in) {
        tokenId = in.readInt();
        long startDateTime = in.readLong();
        startDate = startDateTime == -1 ? null : new Date(startDateTime);
        couponTariffs = in.createTypedArrayList(CouponTariff.CREATOR);
        selectedTariffProfileName = in.readString();
        selectedCustomerProfileName = in.readString();
        selectedTariff = in.readParcelable(CouponTariff.class.getClassLoader());
        selectedZones = in.createTypedArrayList(CouponZone.CREATOR);
        savePaymentCard = in.readByte() != 0;
    }

    /**
     * False both for a null list, e.g. after setIdentifier switched to another id, and for an
     * empty one.
     */
    public boolean canShowCouponTariffs() {
        return couponTariffs != null && !couponTariffs.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<CouponTariff> getCouponTariffs() {
        return couponTariffs;
    }

    public Identifier getIdentifier() {
        return identifier;
    }

    public String getSelectedCustomerProfileName() {
        return selectedCustomerProfileName;
    }

    public CouponTariff getSelectedTariff() {
        return selectedTariff;
    }

    public String getSelectedTariffProfileName() {
        return selectedTariffProfileName;
    }

    public List<CouponZone> getSelectedZones() {
        return selectedZones;
    }

    public Date getStartDate() {
        return startDate;
    }

    public int getTokenId() {
        return tokenId;
    }

    public boolean savePaymentCard() {
        return savePaymentCard;
    }

    public void setCouponTariffs(List<CouponTariff> couponTariffs) {
        this.couponTariffs = couponTariffs;
    }

    /**
     * identifier must not be null, because getId is called on it.
     */
    public void setIdentifier(Identifier identifier) {
        this.identifier = identifier;
        // We must check whether the identifier ID has changed.
        // If yes, we must discard coupon tariffs array.
        if (tokenId != identifier.getId()) {
            // E.g. tokenId 5 and a new identifier with id 7 clears the list, while id 5 again
            // keeps it.
            couponTariffs = null;
        }

        // Updated only after the comparison, which needs the old value.
        tokenId = identifier.getId();
    }

    public void setSavePaymentCard(boolean savePaymentCard) {
        this.savePaymentCard = savePaymentCard;
    }

    public void setSelectedCustomerProfileName(String selectedCustomerProfileName) {
        this.selectedCustomerProfileName = selectedCustomerProfileName;
    }

    public void setSelectedTariff(CouponTariff selectedTariff) {
        this.selectedTariff = selectedTariff;
    }

    public void setSelectedTariffProfileName(String selectedTariffProfileName) {
        this.selectedTariffProfileName = selectedTariffProfileName;
    }

    public void setSelectedZones(List<CouponZone> selectedZones) {
        this.selectedZones = selectedZones;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tokenId);
        // A null start date is written as -1.
        dest.writeLong(startDate != null ? startDate.getTime() : -1);
        dest.writeTypedList(couponTariffs);
        dest.writeString(selectedTariffProfileName);
        dest.writeString(selectedCustomerProfileName);
        dest.writeParcelable(selectedTariff, flags);
        dest.writeTypedList(selectedZones);
        dest.writeByte((byte) (savePaymentCard ? 1 : 0));
    }
}
