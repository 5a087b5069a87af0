/*
 * Turns the backend's GooglePayInfo into the two Google Pay request objects: a readiness check and
 * a payment data request. Both start from the same API version pair and one card payment method;
 * only the payment request adds the tokenization block naming the gateway, plus transaction and
 * merchant details. A JSONException is logged rather than thrown.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.GooglePayInfo;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the Google Pay request JSON (IsReadyToPayRequest, PaymentDataRequest) from the backend's GooglePayInfo.
 * A null result means the request could not be built.
 */
public final class GooglePayRequestFactory {

    /**
     * Static helpers only; no instances are made.
     */
    private GooglePayRequestFactory() {
    }

    private static JSONObject baseRequest(GooglePayInfo info) throws JSONException {
        return new JSONObject().put("apiVersion", info.getApiVersion()).put("apiVersionMinor", info.getApiVersionMinor());
    }

    private static JSONObject cardPaymentMethod(GooglePayInfo info, boolean withTokenization) throws JSONException {
        JSONObject parameters = new JSONObject()
                .put("allowedAuthMethods", new JSONArray(info.getAllowedCardAuthMethods()))
                .put("allowedCardNetworks", new JSONArray(info.getAllowedCardNetworks()))
                .put("assuranceDetailsRequired", info.isAssuranceDetailsRequired())
                .put("billingAddressRequired", info.isBillingAddressRequired());
        // The address format is sent only when a billing address is required; otherwise the key is
        // left out.
        if (info.isBillingAddressRequired()) {
            parameters.put("billingAddressParameters", new JSONObject().put("format", info.getBillingAddressParametersFormat()));
        }
        JSONObject method = new JSONObject().put("type", info.getPaymentMethodType()).put("parameters", parameters);
        // The readiness check passes false, since it needs no gateway; the payment request passes
        // true so the token is made for the backend's gateway and merchant id.
        if (withTokenization) {
            method.put("tokenizationSpecification", new JSONObject()
                    .put("type", info.getTokenizationSpecificationType())
                    .put("parameters", new JSONObject()
                            .put("gateway", info.getGateway())
                            .put("gatewayMerchantId", info.getGatewayMerchantId())));
        }
        return method;
    }

    public static JSONObject createIsReadyToPayJson(GooglePayInfo info) {
        try {
            return baseRequest(info).put("allowedPaymentMethods", new JSONArray().put(cardPaymentMethod(info, false)));
        } catch (JSONException e) {
            AppLogger.logger.error(e);
            return null;
        }
    }

    public static JSONObject createPaymentDataRequest(GooglePayInfo info, double price, String currencyCode) {
        try {
            // The price is formatted with Locale.ROOT and two decimals so the separator is always
            // a dot: 12.5 becomes "12.50" and 19.999 rounds to "20.00", where a Czech default
            // locale would give "12,50".
            return baseRequest(info)
                    .put("allowedPaymentMethods", new JSONArray().put(cardPaymentMethod(info, true)))
                    .put("transactionInfo", new JSONObject()
                            .put("totalPrice", String.format(Locale.ROOT, "%.2f", price))
                            .put("totalPriceStatus", info.getTotalPriceStatus())
                            .put("countryCode", info.getCountryCode())
                            .put("currencyCode", currencyCode))
                    .put("merchantInfo", new JSONObject()
                            .put("merchantId", info.getGooglePayMerchantId())
                            .put("merchantName", info.getMerchantName()));
        } catch (JSONException e) {
            AppLogger.logger.error(e);
            return null;
        }
    }
}
