package com.albedor.threeds.sdk.api.transaction.challenge;

import com.albedor.threeds.sdk.api.transaction.challenge.events.CompletionEvent;
import com.albedor.threeds.sdk.api.transaction.challenge.events.ProtocolErrorEvent;
import com.albedor.threeds.sdk.api.transaction.challenge.events.RuntimeErrorEvent;

/**
 * Stand-in for the 3-D Secure SDK's challenge outcome listener (the SDK is served by no
 * registry), which the payment screens implement.
 */
public interface ChallengeStatusReceiver {
    void completed(CompletionEvent completionEvent);

    void cancelled();

    void timedout();

    void protocolError(ProtocolErrorEvent protocolErrorEvent);

    void runtimeError(RuntimeErrorEvent runtimeErrorEvent);
}
