/*
 * Declares accessors for an event record, a validity span in milliseconds and an event context.
 */
package unnamed;

public abstract class PaymentInfo {
    public abstract EventRecord getRecord();

    public abstract long getValidityMillis();

    public abstract EventContext getContext();
}
