/*
 * Holds the settings for a Google Pay request: payment method and card rules, billing address
 * options, tokenization and gateway data, merchant and API version, environment and transaction
 * info. The only constructor reads every field from a Parcel, so instances are created from
 * parcelled data. All fields are final and are set once there. writeToParcel writes the sixteen
 * fields in the same order the constructor reads them, and any change to one side must be made on
 * the other.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * App information data object for Google Pay.
 */
public class GooglePayInfo implements Parcelable {
    private final String paymentMethodType;
    /**
     * The getters return these list objects themselves, so changes a caller makes to a returned
     * list show up in this instance.
     */
    private final ArrayList<String> allowedCardNetworks;
    private final ArrayList<String> allowedCardAuthMethods;

    // region [ BILLING ADDRESS ]
    private final boolean assuranceDetailsRequired;
    private final boolean billingAddressRequired;
    private final String billingAddressParametersFormat;

    // endregion
    private final String tokenizationSpecificationType;
    private final String gateway;
    private final String gatewayMerchantId;
    private final String googlePayMerchantId;
    private final String merchantName;

    /**
     * Major and minor API version numbers are stored separately and parcelled as two ints, first
     * in the stream.
     */
    private final int apiVersion;
    private final int apiVersionMinor;
    private final String environment;

    // region [ TRANSACTION INFO ]

    private final String totalPriceStatus;
    private final String countryCode;

    // endregion

    public GooglePayInfo(Parcel in) {
        apiVersion = in.readInt();
        apiVersionMinor = in.readInt();
        paymentMethodType = in.readString();
        // createStringArrayList pairs with writeStringList and builds a new list on each read.
        allowedCardNetworks = in.createStringArrayList();
        allowedCardAuthMethods = in.createStringArrayList();
        // A boolean is stored as one byte; any nonzero byte reads as true, and writeToParcel
        // writes only 1 or 0.
        assuranceDetailsRequired = in.readByte() != 0;
        billingAddressRequired = in.readByte() != 0;
        billingAddressParametersFormat = in.readString();
        tokenizationSpecificationType = in.readString();
        gateway = in.readString();
        gatewayMerchantId = in.readString();
        googlePayMerchantId = in.readString();
        merchantName = in.readString();

        environment = in.readString();

        totalPriceStatus = in.readString();
        countryCode = in.readString();
    }

    /**
     * Android's Parcel machinery uses this creator to rebuild instances and arrays of them.
     */
    public static final Creator<GooglePayInfo> CREATOR = new Creator<GooglePayInfo>() {
        @Override
        public GooglePayInfo createFromParcel(Parcel in) {
            return new GooglePayInfo(in);
        }

        @Override
        public GooglePayInfo[] newArray(int size) {
            return new GooglePayInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<String> getAllowedCardAuthMethods() {
        return allowedCardAuthMethods;
    }

    public ArrayList<String> getAllowedCardNetworks() {
        return allowedCardNetworks;
    }

    public int getApiVersion() {
        return apiVersion;
    }

    public int getApiVersionMinor() {
        return apiVersionMinor;
    }

    public String getBillingAddressParametersFormat() {
        return billingAddressParametersFormat;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getGateway() {
        return gateway;
    }

    public String getGatewayMerchantId() {
        return gatewayMerchantId;
    }

    public String getGooglePayMerchantId() {
        return googlePayMerchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getPaymentMethodType() {
        return paymentMethodType;
    }

    public String getTokenizationSpecificationType() {
        return tokenizationSpecificationType;
    }

    public String getTotalPriceStatus() {
        return totalPriceStatus;
    }

    public boolean isAssuranceDetailsRequired() {
        return assuranceDetailsRequired;
    }

    public boolean isBillingAddressRequired() {
        return billingAddressRequired;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(apiVersion);
        dest.writeInt(apiVersionMinor);
        dest.writeString(paymentMethodType);
        dest.writeStringList(allowedCardNetworks);
        dest.writeStringList(allowedCardAuthMethods);
        // Booleans go out as 1 or 0 bytes, which the constructor reads back with a nonzero test.
        dest.writeByte((byte) (assuranceDetailsRequired ? 1 : 0));
        dest.writeByte((byte) (billingAddressRequired ? 1 : 0));
        dest.writeString(billingAddressParametersFormat);
        dest.writeString(tokenizationSpecificationType);
        dest.writeString(gateway);
        dest.writeString(gatewayMerchantId);
        dest.writeString(googlePayMerchantId);
        dest.writeString(merchantName);
        dest.writeString(environment);
        dest.writeString(totalPriceStatus);
        dest.writeString(countryCode);
    }
}
