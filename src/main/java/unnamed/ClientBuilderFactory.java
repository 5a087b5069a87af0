/*
 * Overrides b to build a LocationManagerClient from the context, looper, client config and both
 * feature requests; the options argument is not passed on.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientBuilderFactory extends com.google.android.gms.common.api.a.a_2 {
    @Override
    public final com.google.android.gms.common.api.a.e b(Context context, Looper looper, ClientConfig clientConfig, Object options, FeatureRequest featureRequest, FeatureRequest featureRequest2) {
        return new LocationManagerClient(context, looper, clientConfig, featureRequest, featureRequest2);
    }
}
