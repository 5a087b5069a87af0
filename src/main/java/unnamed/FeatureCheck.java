/*
 * Abstract feature check built with a version, whose subclasses report support and available
 * features for each request.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public abstract class FeatureCheck extends BaseFeatureCheck {
    public FeatureCheck(int version) {
        super(version);
    }

    public abstract boolean isSupported(FeatureRequest request);

    public abstract Feature[] getAvailableFeatures(FeatureRequest request);
}
