/*
 * Exposes two measurement flags that turn item-scoped custom parameters on for the client and for
 * the service. Both are created once, in a static block, from a content URI for the measurement
 * package.
 */
package unnamed;

import android.net.Uri;

public final class ItemScopedParamsFlags implements ItemScopedFlagsProvider {
  public static final BooleanFlag itemScopedClientFlag;
  public static final BooleanFlag itemScopedServiceFlag;
  static {
    Uri contentUri = PhenotypeUris.getUri("com.google.android.gms.measurement");
    // The same factory creates both flags, so they share one URI and setting set.
    ProviderConfig factory = new ProviderConfig(contentUri, "", "", true, true);
    // Both flags default to true when no stored value overrides them.
    itemScopedClientFlag = factory
        .createBooleanFlag("measurement.item_scoped_custom_parameters.client", true);
    itemScopedServiceFlag = factory
        .createBooleanFlag("measurement.item_scoped_custom_parameters.service", true);
  }

  @Override
  public final boolean isItemScopedClientEnabled() {
    // The boxed flag value is unboxed here, so a null value would throw.
    return (Boolean) itemScopedClientFlag.get();
  }

  @Override
  public final boolean isItemScopedServiceEnabled() {
    return (Boolean) itemScopedServiceFlag.get();
  }
}
