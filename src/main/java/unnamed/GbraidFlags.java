/*
 * Flag provider backed by two boolean flags, both defaulting to false, created in a static
 * initializer against the measurement package's configuration URI. The availability methods read
 * the current value of each flag on every call. A long flag with default 0 is also registered
 * there.
 */
package unnamed;

import android.net.Uri;

public final class GbraidFlags implements FlagProvider {

    public static final BooleanFlag gbraidClientFlag;
    public static final BooleanFlag gbraidServiceFlag;

    @Override
    public final boolean isClientAvailable() {
        return (Boolean) gbraidClientFlag.get();
    }

    @Override
    public final boolean isServiceAvailable() {
        return (Boolean) gbraidServiceFlag.get();
    }

    static {
        Uri uri = PhenotypeUris.getUri("com.google.android.gms.measurement");
        ProviderConfig providerConfig = new ProviderConfig(uri, "", "", true, true);
        gbraidClientFlag = providerConfig.createBooleanFlag("measurement.gbraid_campaign.gbraid.client", false);
        gbraidServiceFlag = providerConfig.createBooleanFlag("measurement.gbraid_campaign.gbraid.service", false);
        providerConfig.createLongFlag(0L, "measurement.id.gbraid_campaign.service");
    }
}
