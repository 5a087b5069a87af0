/*
 * A mutable record that moves between Android components as a Parcelable. The Parcel constructor
 * reads its eighteen fields in exactly the order writeToParcel writes them, and CREATOR calls that
 * constructor. The public fields and the getters and setters reach the same state.
 * androidDiscoveryUrl, iosDiscoveryUrl, orderByPhone, transportModeName and paymentMethodName are
 * reached only through the fields.
 */
package cz.pelvedex.praguepublictransport.database.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the mobility_operator table of the intermodal database: a shared-vehicle, taxi or parking operator,
 * with the names of its transport mode and payment method when a query joins them.
 */
public class DbIptMobilityOperator implements Parcelable {

    public String id;
    public String name;
    public boolean isOnDemand;
    /**
     * Kept as a plain int and parcelled with writeInt, with no decoding in this class.
     */
    public int transportModes;
    public String webUrl;
    public String androidAppUrl;
    public String iosAppUrl;
    public String androidDiscoveryUrl;
    public String iosDiscoveryUrl;
    public String termsOfUseUrl;
    public String contactPhone;
    public int paymentMethods;
    public boolean isParkingProvider;
    public String pricingUrl;
    public String email;
    public String orderByPhone;
    /**
     * These two, like every field, stay null or zero after the no-argument constructor until
     * assigned, and writeString accepts null.
     */
    public String transportModeName;
    public String paymentMethodName;

    public DbIptMobilityOperator() {
    }

    /**
     * Each read must stay at the same position as its write in writeToParcel. A field added or
     * moved on one side only would shift every later value.
     */
    public DbIptMobilityOperator(Parcel in) {
        id = in.readString();
        name = in.readString();
        // Any non-zero byte reads as true, and writeToParcel writes only 1 or 0.
        isOnDemand = in.readByte() != 0;
        transportModes = in.readInt();
        webUrl = in.readString();
        androidAppUrl = in.readString();
        iosAppUrl = in.readString();
        androidDiscoveryUrl = in.readString();
        iosDiscoveryUrl = in.readString();
        termsOfUseUrl = in.readString();
        contactPhone = in.readString();
        paymentMethods = in.readInt();
        isParkingProvider = in.readByte() != 0;
        pricingUrl = in.readString();
        email = in.readString();
        orderByPhone = in.readString();
        transportModeName = in.readString();
        paymentMethodName = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOnDemand() {
        return isOnDemand;
    }

    public void setIsOnDemand(boolean isOnDemand) {
        this.isOnDemand = isOnDemand;
    }

    public int getTransportModes() {
        return transportModes;
    }

    public void setTransportModes(int transportModes) {
        this.transportModes = transportModes;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getAndroidAppUrl() {
        return androidAppUrl;
    }

    public void setAndroidAppUrl(String androidAppUrl) {
        this.androidAppUrl = androidAppUrl;
    }

    public String getIosAppUrl() {
        return iosAppUrl;
    }

    public String getTermsOfUseUrl() {
        return termsOfUseUrl;
    }

    public void setTermsOfUseUrl(String termsOfUseUrl) {
        this.termsOfUseUrl = termsOfUseUrl;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public int getPaymentMethods() {
        return paymentMethods;
    }

    public boolean isParkingProvider() {
        return isParkingProvider;
    }

    /**
     * The name differs from the field, but it assigns isParkingProvider.
     */
    public void setIsParking(boolean isParkingProvider) {
        this.isParkingProvider = isParkingProvider;
    }

    public String getPricingUrl() {
        return pricingUrl;
    }

    public void setPricingUrl(String pricingUrl) {
        this.pricingUrl = pricingUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel carries only strings, ints and bytes, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout the Parcel constructor depends on.
        dest.writeString(id);
        dest.writeString(name);
        // A boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isOnDemand ? 1 : 0));
        dest.writeInt(transportModes);
        dest.writeString(webUrl);
        dest.writeString(androidAppUrl);
        dest.writeString(iosAppUrl);
        dest.writeString(androidDiscoveryUrl);
        dest.writeString(iosDiscoveryUrl);
        dest.writeString(termsOfUseUrl);
        dest.writeString(contactPhone);
        // paymentMethods sits between contactPhone and isParkingProvider, matching the read side.
        dest.writeInt(paymentMethods);
        dest.writeByte((byte) (isParkingProvider ? 1 : 0));
        dest.writeString(pricingUrl);
        dest.writeString(email);
        dest.writeString(orderByPhone);
        dest.writeString(transportModeName);
        dest.writeString(paymentMethodName);
    }

    /**
     * Android finds this static field by name to rebuild instances from a parcel.
     */
    public static final Creator<DbIptMobilityOperator> CREATOR = new Creator<DbIptMobilityOperator>() {
        @Override
        public DbIptMobilityOperator createFromParcel(Parcel in) {
            return new DbIptMobilityOperator(in);
        }

        @Override
        public DbIptMobilityOperator[] newArray(int size) {
            return new DbIptMobilityOperator[size];
        }
    };
}
