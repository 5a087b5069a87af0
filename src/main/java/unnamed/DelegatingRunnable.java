package unnamed;

/**
 * Runnable that, when run, calls handlePending on the FeatureRequest it was given at construction.
 */
public final class DelegatingRunnable implements Runnable {
    public final FeatureRequest request;

    public DelegatingRunnable(FeatureRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        this.request.handlePending();
    }
}
