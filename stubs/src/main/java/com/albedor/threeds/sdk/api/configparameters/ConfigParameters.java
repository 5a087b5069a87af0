package com.albedor.threeds.sdk.api.configparameters;

import com.albedor.threeds.sdk.api.configparameters.builder.SchemeConfiguration;

import java.util.List;

/** Stand-in for the 3-D Secure SDK's configuration (the SDK is served by no registry). */
public final class ConfigParameters {
    private final String apiKey;
    private final List<SchemeConfiguration> schemes;

    public ConfigParameters(String apiKey, List<SchemeConfiguration> schemes) {
        this.apiKey = apiKey;
        this.schemes = schemes;
    }
}
