package com.albedor.threeds.sdk.api;

import android.content.Context;

import com.albedor.threeds.sdk.api.configparameters.ConfigParameters;
import com.albedor.threeds.sdk.api.transaction.Transaction;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the 3-D Secure SDK's service interface (the SDK is served by no registry): the
 * members that utils/ThreeDSUtils and the payment screens call. ThreeDS2ServiceInstance.get()
 * gives the one implementation.
 */
public interface ThreeDS2Service {

    void initialize(Context context, ConfigParameters configParameters, String locale,
                    Map<String, Object> uiCustomizations, InitializationCallback callback);

    List<Warning> getWarnings();

    Transaction createTransaction(String directoryServerID, String messageVersion);

    void cleanup(Context context);

    interface InitializationCallback {
        void onCompleted();

        void onError(Throwable e);
    }
}
