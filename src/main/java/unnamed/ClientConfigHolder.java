package unnamed;

/** Holds the client configuration set up at the start. */
public final class ClientConfigHolder {
    public static ClientConfig config;
}
