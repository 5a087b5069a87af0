package unnamed;

/**
 * Holds one shared UrlConnectionProvider, created when the class loads.
 */
public abstract class CallbackExecutors {
    public static final UrlConnectionProvider INSTANCE = new UrlConnectionProvider();
}
