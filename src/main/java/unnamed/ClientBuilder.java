/*
 * Builds the Play services client by casting the options to EmptyApiOptions and passing them, with
 * context, looper, settings and both callbacks, to a new ServiceClient.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

public final class ClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, AccountAuthRequest clientSettings, Object apiOptions, FeatureRequest connectionCallbacks, FeatureRequest connectionFailedListener) {
        EmptyApiOptions apiOptions1 = (EmptyApiOptions) apiOptions;
        return new ServiceClient(context, looper, clientSettings, apiOptions1, connectionCallbacks, connectionFailedListener);
    }
}
