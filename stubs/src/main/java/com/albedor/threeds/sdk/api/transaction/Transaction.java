package com.albedor.threeds.sdk.api.transaction;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.albedor.threeds.sdk.api.exceptions.InvalidInputException;
import com.albedor.threeds.sdk.api.exceptions.SDKRuntimeException;
import com.albedor.threeds.sdk.api.transaction.challenge.ChallengeParameters;
import com.albedor.threeds.sdk.api.transaction.challenge.ChallengeStatusReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in for a 3-D Secure SDK transaction (the SDK is served by no registry). It makes real
 * authentication request parameters (a fresh transaction id, an ephemeral P-256 key as a JWK and
 * the device data), shows a progress dialog, and runs no challenge: this stand-in has no issuer
 * screens, so doChallenge reports the challenge as cancelled and it never passes by itself.
 */
public final class Transaction {
    /** Identifies this stand-in as the SDK that made the parameters. */
    private static final String SDK_REFERENCE_NUMBER = "3DS_STAND_IN_SDK";

    private final AuthenticationRequestParameters parameters;
    private ProgressView progressView;
    private Activity progressActivity;
    private boolean closed;

    public Transaction(String sdkAppID, String directoryServerID, String messageVersion) {
        String transactionId = UUID.randomUUID().toString();
        String deviceData;
        try {
            JSONObject device = new JSONObject()
                    .put("platform", "Android")
                    .put("model", Build.MODEL)
                    .put("osVersion", Build.VERSION.RELEASE)
                    .put("locale", Locale.getDefault().toLanguageTag())
                    .put("timeZone", TimeZone.getDefault().getID())
                    .put("directoryServerID", directoryServerID)
                    .put("messageVersion", messageVersion);
            deviceData = base64Url(device.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new SDKRuntimeException("cannot write device data", e);
        }
        parameters = new AuthenticationRequestParameters(transactionId, deviceData, ephemeralKeyJwk(),
                sdkAppID, SDK_REFERENCE_NUMBER);
    }

    public AuthenticationRequestParameters getAuthenticationRequestParameters() {
        checkOpen();
        return parameters;
    }

    /** One progress view a transaction and activity, so a later hideProgress hides what was shown. */
    public ProgressView getProgressView(Activity activity) {
        checkOpen();
        if (activity == null) {
            throw new InvalidInputException("activity is null");
        }
        if (progressView == null || progressActivity != activity) {
            progressView = new ProgressView(activity);
            progressActivity = activity;
        }
        return progressView;
    }

    public void doChallenge(Activity activity, ChallengeParameters challengeParameters,
                            ChallengeStatusReceiver receiver, int timeOut) {
        checkOpen();
        if (activity == null || challengeParameters == null || receiver == null) {
            throw new InvalidInputException("activity, challenge parameters and receiver are required");
        }
        if (timeOut < 5) {
            throw new InvalidInputException("the challenge time-out is at least 5 minutes");
        }
        if (progressView != null) {
            progressView.hideProgress();
        }
        // No issuer screen can be shown here, so the cardholder never completes the challenge.
        new Handler(Looper.getMainLooper()).post(receiver::cancelled);
    }

    public void close() {
        closed = true;
        if (progressView != null) {
            progressView.hideProgress();
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new SDKRuntimeException("the transaction is closed");
        }
    }

    private static String ephemeralKeyJwk() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            ECPublicKey key = (ECPublicKey) generator.generateKeyPair().getPublic();
            return new JSONObject()
                    .put("kty", "EC")
                    .put("crv", "P-256")
                    .put("x", base64Url(unsigned32(key.getW().getAffineX())))
                    .put("y", base64Url(unsigned32(key.getW().getAffineY())))
                    .toString();
        } catch (GeneralSecurityException | JSONException e) {
            throw new SDKRuntimeException("cannot make the ephemeral key", e);
        }
    }

    private static byte[] unsigned32(BigInteger value) {
        byte[] bytes = value.toByteArray();
        byte[] out = new byte[32];
        int n = Math.min(bytes.length, 32);
        System.arraycopy(bytes, bytes.length - n, out, 32 - n, n);
        return out;
    }

    private static String base64Url(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
