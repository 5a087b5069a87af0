/*
 * Mutable holder for a parking payment's state: its id, card, request id, a status string and the
 * 3-D Secure actions taken from a process response. getSdkChallenge walks through those actions to
 * the SDK challenge and returns null when any step along the way is missing. Callers can then test
 * one value instead of checking the chain themselves.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsParkingProcessResponse;
import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsSdkChallenge;

public class ParkingPaymentInfo {

    /**
     * Known status values. paymentStatus is a free String, and nothing in this class checks it
     * against these constants.
     */
    public static final String STATUS_IN_PROGRESS = "InProgress";
    public static final String STATUS_COMPLETED = "Completed";
    public static final String STATUS_CANCELED = "Canceled";

    private String paymentId;
    private PaymentCard paymentCard;
    private String paymentStatus;
    private String requestId;
    private ThreeDsParkingProcessResponse.Actions actions;

    public ParkingPaymentInfo() {

    }

    public ThreeDsParkingProcessResponse.Actions getActions() {
        return actions;
    }

    public PaymentCard getPaymentCard() {
        return paymentCard;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Returns null when actions is unset or carries no payment verification. Otherwise it returns
     * whatever the verification holds, which may itself be null.
     */
    public ThreeDsSdkChallenge getSdkChallenge() {
        if (actions != null && actions.getPaymentVerification() != null) {
            return actions.getPaymentVerification().getSdkChallenge();
        }
        return null;
    }

    public void setActions(ThreeDsParkingProcessResponse.Actions actions) {
        this.actions = actions;
    }

    public void setPaymentCard(PaymentCard paymentCard) {
        this.paymentCard = paymentCard;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
