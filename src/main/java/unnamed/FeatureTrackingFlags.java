/*
 * Exposes one boolean measurement flag, created once when the class loads, from a provider
 * configured with the measurement package's phenotype URI. Its default is true, and
 * isFeatureTrackingEnabled() unboxes its current value.
 */
package unnamed;

import android.net.Uri;

public final class FeatureTrackingFlags implements FeatureTrackingFlagSource {
    public static final BooleanFlag gmscoreFeatureTrackingFlag;

    static {
        BooleanFlag booleanFlag;
        Uri uri = PhenotypeUris.getUri("com.google.android.gms.measurement");
        ProviderConfig providerConfig = new ProviderConfig(uri, "", "", true, true);
        booleanFlag = providerConfig.createBooleanFlag("measurement.gmscore_feature_tracking", true);
        gmscoreFeatureTrackingFlag = booleanFlag;
    }

    @Override
    public final boolean isFeatureTrackingEnabled() {
        return ((Boolean) gmscoreFeatureTrackingFlag.get()).booleanValue();
    }
}
