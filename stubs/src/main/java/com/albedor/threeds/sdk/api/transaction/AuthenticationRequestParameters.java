package com.albedor.threeds.sdk.api.transaction;

/**
 * Stand-in for the 3-D Secure SDK's authentication request parameters (the SDK is served by no
 * registry): what the app sends to its backend to start a 3-D Secure authentication.
 */
public final class AuthenticationRequestParameters {
    private final String sdkTransactionID;
    private final String deviceData;
    private final String sdkEphemeralPublicKey;
    private final String sdkAppID;
    private final String sdkReferenceNumber;

    public AuthenticationRequestParameters(String sdkTransactionID, String deviceData, String sdkEphemeralPublicKey,
                                           String sdkAppID, String sdkReferenceNumber) {
        this.sdkTransactionID = sdkTransactionID;
        this.deviceData = deviceData;
        this.sdkEphemeralPublicKey = sdkEphemeralPublicKey;
        this.sdkAppID = sdkAppID;
        this.sdkReferenceNumber = sdkReferenceNumber;
    }

    public String getSDKTransactionID() {
        return sdkTransactionID;
    }

    public String getDeviceData() {
        return deviceData;
    }

    public String getSDKEphemeralPublicKey() {
        return sdkEphemeralPublicKey;
    }

    public String getSDKAppID() {
        return sdkAppID;
    }

    public String getSDKReferenceNumber() {
        return sdkReferenceNumber;
    }
}
