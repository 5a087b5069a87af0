package com.albedor.threeds.sdk.api.transaction.challenge.events;

/**
 * Stand-in for the 3-D Secure SDK's challenge completion event (the SDK is served by no registry).
 * The payment screens read nothing from it: the server's payment status decides.
 */
public final class CompletionEvent {
}
