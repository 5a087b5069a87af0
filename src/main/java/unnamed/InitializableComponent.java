/*
 * Base class for components that register with their owner's counters: construction increments
 * componentsCreated, and the first initialize() runs performInitialize() and increments
 * componentsInitialized. A second initialize() only reports an error and runs nothing again.
 */
package unnamed;

public abstract class InitializableComponent extends ComponentBase {
    public boolean initialized;

    public InitializableComponent(SessionState state) {
        super(state);
        owner.componentsCreated++;
    }

    /**
     * This only reports through Logger2; it does not throw, so the caller goes on even when the
     * component is not initialized.
     */
    public final void ensureInitialized() {
        if (!initialized) {
            Logger2.report("Not initialized");
        }

    }

    public abstract boolean performInitialize();

    public final void initialize() {
        if (!initialized) {
            performInitialize();
            owner.componentsInitialized++;
            initialized = true;
        } else {
            Logger2.report("Can't initialize twice");
        }
    }
}
