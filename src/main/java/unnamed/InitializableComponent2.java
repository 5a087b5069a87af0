/*
 * Base for NetworkService components that are initialized once; each construction adds to the
 * host's component count.
 */
package unnamed;

public abstract class InitializableComponent2 extends HostedComponent {
    public boolean initialized;

    public InitializableComponent2(NetworkService networkService) {
        super(networkService);
        ((NetworkService) host).componentCount++;
    }

    public final void requireInitialized() {
        if (!this.initialized) {
            Logger2.fail("Not initialized");
        }
    }

    public final void initialize() {
        if (!this.initialized) {
            // The host's count and the flag change only when doInitialize returns false; a true
            // result leaves the component uninitialized, so a later call runs doInitialize again.
            if (!doInitialize()) {
               ((NetworkService) host).initializedComponents.incrementAndGet();
                this.initialized = true;
            }
            return;
        }
        Logger2.fail("Can't initialize twice");
    }

    public abstract boolean doInitialize();
}
