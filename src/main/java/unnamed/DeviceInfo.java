package unnamed;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.HashMap;

import javax.crypto.Cipher;

/**
 * The device's settings and keys. The server addresses and keys are settings: the callers read a
 * field first and fall back to their own default only while it is null, so whatever is set here
 * at the start is used. The device key pairs live in the Android key store; where the platform
 * has none (a host without it), they are kept for the life of the process.
 */
public final class DeviceInfo {
    public static DeviceInfo instance = new DeviceInfo();

    /** The base address of the intermodal planner (IptApi). */
    public String iptUrl;
    /** The parking backend and its alternate address (ParkingApi). */
    public String parkingUrl;
    public String alternateParkingUrl;
    /** The bike tower and gate parking backend (ParkingGlobdataApi, receipts). */
    public String globdataUrl;
    /** The parking information backend that serves the P-zone definition (ParkingZonesFetcher). */
    public String pZoneUrl;
    /** The parking backend's X-API-Key, also handed to the 3-D Secure SDK. */
    public String apiKey;
    /** The backend's X-API-KEY for document downloads. */
    public String xApiKey;
    /** The base addresses of Golemio (scheme, host and port) and of the PID feeds (GolemioApi, PidApi). */
    public String golemioUrl;
    public String pidUrl;
    public String golemioToken;
    public String golemioZToken;
    /** The X-Access-Token of the geocoder. */
    public String accessToken;
    /** The address template of a mobility provider's app link, with {providerId}. */
    public String templateUrl;
    public String salt;
    public String deviceId;

    private KeyStore keyStore;
    private final HashMap<String, KeyPair> processKeys = new HashMap<>();

    public static DeviceInfo getInstance() {
        return instance;
    }

    public static DeviceInfo get() {
        return instance;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getBaseUrl() {
        return globdataUrl;
    }

    /** The device as the user-agent names it, e.g. "Google Pixel 7". */
    public String getDescription(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getIdentifier(Context context) {
        return getDescription(context);
    }

    private KeyStore androidKeyStore() {
        if (keyStore == null) {
            try {
                KeyStore store = KeyStore.getInstance("AndroidKeyStore");
                store.load(null);
                keyStore = store;
            } catch (Exception e) {
                AppLogger.logger.debug("No Android key store: %s", e.toString());
            }
        }
        return keyStore;
    }

    public synchronized PrivateKey getPrivateKey(String alias) {
        KeyStore store = androidKeyStore();
        if (store == null) {
            KeyPair pair = processKeys.get(alias);
            return pair == null ? null : pair.getPrivate();
        }
        try {
            return (PrivateKey) store.getKey(alias, null);
        } catch (Exception e) {
            AppLogger.logger.error(e);
            return null;
        }
    }

    /** Makes an RSA key pair under the alias; true when it was made. */
    public synchronized boolean createKey(String alias) {
        try {
            if (androidKeyStore() == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                processKeys.put(alias, generator.generateKeyPair());
                return true;
            }
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            generator.initialize(new KeyGenParameterSpec.Builder(alias,
                    KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_ENCRYPT)
                    .setKeySize(2048)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .build());
            generator.generateKeyPair();
            return true;
        } catch (Exception e) {
            AppLogger.logger.error(e);
            return false;
        }
    }

    public boolean generateKey(String alias) {
        return createKey(alias);
    }

    public synchronized void deleteKey(String alias) {
        processKeys.remove(alias);
        KeyStore store = androidKeyStore();
        if (store != null) {
            try {
                store.deleteEntry(alias);
            } catch (Exception e) {
                AppLogger.logger.error(e);
            }
        }
    }

    /** RSA with PKCS#1 padding under the private key: the same text gives the same bytes. */
    public byte[] encrypt(PrivateKey key, String text) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            AppLogger.logger.error(e);
            return new byte[0];
        }
    }

    /** A SHA-256 RSA signature of the text, or null when signing fails. */
    public byte[] sign(PrivateKey key, String text) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key);
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return signature.sign();
        } catch (Exception e) {
            AppLogger.logger.error(e);
            return null;
        }
    }
}
