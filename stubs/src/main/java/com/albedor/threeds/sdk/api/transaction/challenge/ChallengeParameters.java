package com.albedor.threeds.sdk.api.transaction.challenge;

/**
 * Stand-in for the 3-D Secure SDK's challenge parameters (the SDK is served by no registry): the
 * ACS data that the backend returns for a challenge.
 */
public final class ChallengeParameters {
    private String threeDSServerTransactionID;
    private String acsRefNumber;
    private String acsSignedContent;
    private String acsTransactionID;
    private String threeDSRequestorAppURL;

    public void set3DSServerTransactionID(String id) {
        threeDSServerTransactionID = id;
    }

    public void setAcsRefNumber(String acsRefNumber) {
        this.acsRefNumber = acsRefNumber;
    }

    public void setAcsSignedContent(String acsSignedContent) {
        this.acsSignedContent = acsSignedContent;
    }

    public void setAcsTransactionID(String acsTransactionID) {
        this.acsTransactionID = acsTransactionID;
    }

    public void setThreeDSRequestorAppURL(String threeDSRequestorAppURL) {
        this.threeDSRequestorAppURL = threeDSRequestorAppURL;
    }
}
