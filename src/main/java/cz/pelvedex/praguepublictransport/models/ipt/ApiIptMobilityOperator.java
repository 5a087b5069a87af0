/*
 * Holds one mobility operator's details as read from JSON by Gson, and copies them through an
 * Android Parcel so the object can pass between components. writeToParcel and the Parcel
 * constructor must handle the thirteen fields in the same order, with matching read and write
 * calls, and CREATOR passes the Parcel to that constructor. The getters return the stored values
 * unchanged and supply no defaults.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ApiIptMobilityOperator implements Parcelable {

    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private boolean isOnDemand;
    @Expose
    private List<String> transportModes;
    @Expose
    private String webUrl;
    @Expose
    private String androidAppUrl;
    @Expose
    private String iosAppUrl;
    @Expose
    private String termsOfUseUrl;
    @Expose
    private String contactPhone;
    @Expose
    private List<String> paymentMethods;
    @Expose
    private boolean isParkingProvider;
    @Expose
    private String pricingUrl;
    @Expose
    private String email;

    public String getAndroidAppUrl() {
        return androidAppUrl;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getIosAppUrl() {
        return iosAppUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this object;
     * getTransportModes behaves the same way.
     */
    public List<String> getPaymentMethods() {
        return paymentMethods;
    }

    public String getPricingUrl() {
        return pricingUrl;
    }

    public String getTermsOfUseUrl() {
        return termsOfUseUrl;
    }

    public List<String> getTransportModes() {
        return transportModes;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isOnDemand() {
        return isOnDemand;
    }

    public boolean isParkingProvider() {
        return isParkingProvider;
    }

    public ApiIptMobilityOperator() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later read onto the wrong value.
     */
    public ApiIptMobilityOperator(Parcel in) {
        id = in.readString();
        name = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, so any non-zero byte reads back
        // as true.
        isOnDemand = in.readByte() != 0;
        // A null list written by writeStringList comes back as null here, not as an empty list.
        transportModes = in.createStringArrayList();
        webUrl = in.readString();
        androidAppUrl = in.readString();
        iosAppUrl = in.readString();
        termsOfUseUrl = in.readString();
        contactPhone = in.readString();
        paymentMethods = in.createStringArrayList();
        isParkingProvider = in.readByte() != 0;
        pricingUrl = in.readString();
        email = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // Matches the readByte call at the same position in the constructor; for example,
        // isOnDemand true writes 1, which reads back as true.
        dest.writeByte((byte) (isOnDemand ? 1 : 0));
        dest.writeStringList(transportModes);
        dest.writeString(webUrl);
        dest.writeString(androidAppUrl);
        dest.writeString(iosAppUrl);
        dest.writeString(termsOfUseUrl);
        dest.writeString(contactPhone);
        dest.writeStringList(paymentMethods);
        dest.writeByte((byte) (isParkingProvider ? 1 : 0));
        dest.writeString(pricingUrl);
        dest.writeString(email);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android uses this field to rebuild instances and arrays, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<ApiIptMobilityOperator> CREATOR = new Creator<ApiIptMobilityOperator>() {
        @Override
        public ApiIptMobilityOperator createFromParcel(Parcel in) {
            return new ApiIptMobilityOperator(in);
        }

        @Override
        public ApiIptMobilityOperator[] newArray(int size) {
            return new ApiIptMobilityOperator[size];
        }
    };

}
