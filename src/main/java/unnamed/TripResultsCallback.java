package unnamed;

/**
 * The connection results list's view of its fragment's running tasks; ConnectionsResultsFragment's
 * TaskCallbacks is the one implementation.
 */
public interface TripResultsCallback {
    boolean isLoadingAlternatives();

    boolean isLoadingAuxDesc();

    void showErrorToast(int errorMessageId);
}
