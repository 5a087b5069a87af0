/*
 * Exposes two boolean flags, both defaulting to false, created once from a single factory in the
 * static initializer and read on each call.
 */
package unnamed;

public final class MeasurementFlags implements PropagateClearFlags {
    public static final BooleanFlag propagateClearClientDevFlag;
    public static final BooleanFlag propagateClearServiceFlag;

    static {
        // Both flags share this factory, so they resolve against the same URI and options.
        FlagFactory flagFactory = new FlagFactory(PhenotypeUris.getUri("com.google.android.gms.measurement"), "", "", true, true);
        propagateClearClientDevFlag = flagFactory.createBooleanFlag("measurement.set_default_event_parameters_propagate_clear.client.dev", false);
        propagateClearServiceFlag = flagFactory.createBooleanFlag("measurement.set_default_event_parameters_propagate_clear.service", false);
    }

    @Override
    public boolean isPropagateClearServiceEnabled() {
        return ((Boolean) propagateClearServiceFlag.get()).booleanValue();
    }

    @Override
    public boolean isPropagateClearClientDevEnabled() {
        return ((Boolean) propagateClearClientDevFlag.get()).booleanValue();
    }
}
