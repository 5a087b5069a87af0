/*
 * Holds a card-scheme name with two public keys. The visa or mastercard factory starts a Builder,
 * each asset-certificate setter parses an X.509 file into a key, and build refuses a scheme that
 * lacks either key.
 */
package com.albedor.threeds.sdk.api.configparameters.builder;

import android.content.res.AssetManager;

import com.albedor.threeds.sdk.api.exceptions.InvalidInputException;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;

/**
 * Stand-in for the 3-D Secure SDK's card-scheme configuration (the SDK is served by no registry):
 * a scheme name with the encryption and root keys read from X.509 certificates in the assets.
 */
public final class SchemeConfiguration {
    private final String name;
    private final PublicKey encryptionKey;
    private final PublicKey rootKey;

    private SchemeConfiguration(String name, PublicKey encryptionKey, PublicKey rootKey) {
        this.name = name;
        this.encryptionKey = encryptionKey;
        this.rootKey = rootKey;
    }

    public static Builder visaSchemeConfiguration() {
        return new Builder("visa");
    }

    public static Builder mastercardSchemeConfiguration() {
        return new Builder("mastercard");
    }

    public static final class Builder {
        private final String name;
        private PublicKey encryptionKey;
        private PublicKey rootKey;

        Builder(String name) {
            this.name = name;
        }

        public Builder encryptionPublicKeyFromAssetCertificate(AssetManager assets, String fileName) {
            encryptionKey = readKey(assets, fileName);
            return this;
        }

        public Builder rootPublicKeyFromAssetCertificate(AssetManager assets, String fileName) {
            rootKey = readKey(assets, fileName);
            return this;
        }

        public SchemeConfiguration build() {
            if (encryptionKey == null || rootKey == null) {
                throw new InvalidInputException(name + ": encryption and root keys are required");
            }
            return new SchemeConfiguration(name, encryptionKey, rootKey);
        }

        private static PublicKey readKey(AssetManager assets, String fileName) {
            try (InputStream in = assets.open(fileName)) {
                return CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey();
            } catch (IOException | GeneralSecurityException e) {
                throw new InvalidInputException("cannot read certificate " + fileName, e);
            }
        }
    }
}
