/*
 * Applies a new default data-collection flag to the NetworkService behind a presenter and logs the
 * effect. run first records whether collection was on, then stores the flag as the new default. It
 * logs at debug level when the default already had that value and logs a warning about a mismatch.
 * It ends by letting the presenter react through handleEnablement.
 */
package unnamed;

public final class DataCollectionUpdater implements Runnable {
    public final boolean enabled;
    public final Presenter presenter;

    public DataCollectionUpdater(Presenter presenter, boolean enabled) {
        this.enabled = enabled;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        Presenter presenter = this.presenter;
        boolean wasEnabledEarlier = ((NetworkService) presenter.binding).isCollectionEnabled();
        NetworkService service = (NetworkService) presenter.binding;
        // A null default counts as false, so setting false over an unset default is reported as
        // already set.
        boolean defaultDataCollectionEnabledEarlier = service.defaultEnabled != null && service.defaultEnabled;
        boolean enabled = this.enabled;
        ((NetworkService) presenter.binding).defaultEnabled = enabled;
        if (defaultDataCollectionEnabledEarlier == enabled) {
            EventLogger logger = ((NetworkService) presenter.binding).logger;
            NetworkService.checkInitialized(logger);
            logger.debugLogger.logValue(enabled, "Default data collection state already set to");
        }
        EventLogger logger;
        // The warning is logged whenever the actual state did not change. If it did change, the
        // warning is logged only when the actual state still differs from the stored default. For
        // example, if collection was on, the default is set to false and collection stays on, the
        // warning carries (false, true).
        if (((NetworkService) presenter.binding).isCollectionEnabled() != wasEnabledEarlier) {
            NetworkService current = (NetworkService) presenter.binding;
            if (current.isCollectionEnabled() != (current.defaultEnabled != null && current.defaultEnabled)) {
                logger = ((NetworkService) presenter.binding).logger;
                NetworkService.checkInitialized(logger);
                logger.warnLogger.log("Default data collection is different than actual status", enabled, wasEnabledEarlier);
            }
        } else {
            logger = ((NetworkService) presenter.binding).logger;
            NetworkService.checkInitialized(logger);
            logger.warnLogger.log("Default data collection is different than actual status", enabled, wasEnabledEarlier);
        }
        // Runs last, after the new default is stored and all logging is done.
        presenter.handleEnablement();
    }
}
