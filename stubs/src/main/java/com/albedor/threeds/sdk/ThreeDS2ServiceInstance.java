package com.albedor.threeds.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.albedor.threeds.sdk.api.ThreeDS2Service;
import com.albedor.threeds.sdk.api.Warning;
import com.albedor.threeds.sdk.api.configparameters.ConfigParameters;
import com.albedor.threeds.sdk.api.exceptions.InvalidInputException;
import com.albedor.threeds.sdk.api.exceptions.SDKAlreadyInitializedException;
import com.albedor.threeds.sdk.api.exceptions.SDKNotInitializedException;
import com.albedor.threeds.sdk.api.transaction.Transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the 3-D Secure SDK's entry point (the SDK is served by no registry). It keeps the
 * SDK's life cycle (initialize, warnings, transactions, cleanup) and hands out transactions whose
 * challenges never pass by themselves: see Transaction.doChallenge.
 */
public final class ThreeDS2ServiceInstance {
    private static final ThreeDS2Service INSTANCE = new LocalService();

    private ThreeDS2ServiceInstance() {
    }

    public static ThreeDS2Service get() {
        return INSTANCE;
    }

    private static final class LocalService implements ThreeDS2Service {
        private Context context;

        @Override
        public synchronized void initialize(Context context, ConfigParameters configParameters, String locale,
                                            Map<String, Object> uiCustomizations, InitializationCallback callback) {
            if (context == null || configParameters == null || callback == null) {
                throw new InvalidInputException("context, configParameters and callback are required");
            }
            if (this.context != null) {
                throw new SDKAlreadyInitializedException("the SDK is already initialized");
            }
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            callback.onCompleted();
        }

        @Override
        public synchronized List<Warning> getWarnings() {
            if (context == null) {
                throw new SDKNotInitializedException("getWarnings before initialize");
            }
            // Always empty in this stub, while a service built to the EMVCo 3-D Secure SDK
            // specification returns the warnings from its device security checks, such as a rooted
            // device or an attached debugger.
            return new ArrayList<>();
        }

        @Override
        public synchronized Transaction createTransaction(String directoryServerID, String messageVersion) {
            if (context == null) {
                throw new SDKNotInitializedException("createTransaction before initialize");
            }
            if (directoryServerID == null || directoryServerID.isEmpty()) {
                throw new InvalidInputException("directoryServerID is required");
            }
            // The app id stays the same for one installation, as the SDK's contract wants.
            SharedPreferences prefs = context.getSharedPreferences("threeds_sdk", Context.MODE_PRIVATE);
            String appId = prefs.getString("sdk_app_id", null);
            if (appId == null) {
                appId = UUID.randomUUID().toString();
                prefs.edit().putString("sdk_app_id", appId).apply();
            }
            return new Transaction(appId, directoryServerID, messageVersion);
        }

        @Override
        public synchronized void cleanup(Context context) {
            // This stub clears the state even when initialize never ran, whereas the EMVCo
            // specification has cleanup throw SDKNotInitializedException in that case.
            this.context = null;
        }
    }
}
