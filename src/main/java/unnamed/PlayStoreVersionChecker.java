/*
 * Decides whether the installed store app is recent enough by reading its version code through the
 * package wrapper and comparing it with a fixed minimum. Any failure to read the version is logged
 * as a warning and counts as unsupported.
 */
package unnamed;

public final class PlayStoreVersionChecker {
    public final NetworkService networkService;

    public PlayStoreVersionChecker(MeasurementService service) {
        this.networkService = service.networkService;
    }

    public final boolean isPlayStoreVersionSupported() {
        NetworkService networkService = this.networkService;
        int versionCode;
        try {
            versionCode = PackageWrappers.get(networkService.context).getPackageInfo(128, "com.android.vending").versionCode;
        } catch (Exception e) {
            MeasurementLogger logger = networkService.logger;
            NetworkService.checkInitialized(logger);
            logger.warning.log(e, "Failed to retrieve Play Store version for Install Referrer");
            return false;
        }
        // Inclusive check: a version code exactly equal to 80837300 counts as supported.
        return versionCode >= 80837300;
    }
}
