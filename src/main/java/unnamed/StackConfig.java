package unnamed;

/** How NavigationStack commits its fragment transactions. */
public final class StackConfig {
    public final boolean allowStateLoss;

    public StackConfig(Builder builder) {
        allowStateLoss = builder.allowStateLoss;
    }

    public static final class Builder {
        /** Commit even after the activity saved its state, instead of throwing. */
        public boolean allowStateLoss;
    }
}
