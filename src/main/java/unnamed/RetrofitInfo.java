package unnamed;

/**
 * Settings of the Retrofit clients: the backend's address (BackendApi's base URL, ending in "/")
 * and X-API-KEY, and the on-demand transport (PID Halo) address. For the key and the PID Halo
 * address the callers choose their own default while the field is null; so for apiBaseUrl, the
 * address of the OICT storage (the parking filter's zone links).
 */
public final class RetrofitInfo {
    public static RetrofitInfo instance = new RetrofitInfo();

    public String backendUrl;
    public String apiKey;
    public String pidHaloBaseUrl;
    public String apiBaseUrl;

    public static RetrofitInfo getInstance() {
        return instance;
    }
}
