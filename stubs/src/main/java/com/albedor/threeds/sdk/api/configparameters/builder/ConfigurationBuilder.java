package com.albedor.threeds.sdk.api.configparameters.builder;

import com.albedor.threeds.sdk.api.configparameters.ConfigParameters;
import com.albedor.threeds.sdk.api.exceptions.InvalidInputException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 3-D Secure SDK's configuration builder (the SDK is served by no registry). The
 * API key is required: build() refuses a missing one.
 */
public final class ConfigurationBuilder {
    private String apiKey;
    private final List<SchemeConfiguration> schemes = new ArrayList<>();

    public ConfigurationBuilder apiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public ConfigurationBuilder configureScheme(SchemeConfiguration scheme) {
        if (scheme == null) {
            throw new InvalidInputException("scheme configuration is null");
        }
        schemes.add(scheme);
        return this;
    }

    public ConfigParameters build() {
        if (apiKey == null || apiKey.isEmpty()) {
            throw new InvalidInputException("an API key is required");
        }
        return new ConfigParameters(apiKey, new ArrayList<>(schemes));
    }
}
