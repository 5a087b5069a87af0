/*
 * Reads two boolean flags, both defaulting to true, that are built once at class load from one
 * factory on the measurement URI. isVisible returns the client flag and isSelected returns the
 * service flag.
 */
package unnamed;

import android.net.Uri;

public final class ConsentFlags implements StateChecker {
	public static final BooleanFlag clientConsentFlag;
	public static final BooleanFlag serviceConsentFlag;

	static {
		Uri uri = PhenotypeUris.getUri("com.google.android.gms.measurement");
		FlagFactory factory = new FlagFactory(uri, "", "", true, true);
		clientConsentFlag = factory.createFlag("measurement.consent_regional_defaults.client2", true);
		serviceConsentFlag = factory.createFlag("measurement.consent_regional_defaults.service", true);
	}

	@Override
	public final boolean isVisible() {
		return (Boolean) clientConsentFlag.getValue();
	}

	@Override
	public final boolean isSelected() {
		return (Boolean) serviceConsentFlag.getValue();
	}
}
