package unnamed;

/**
 * Settings of the Retrofit clients: the backend's X-API-KEY and the on-demand transport
 * (PID Halo) address. The callers read a field first and choose their own default only while it
 * is null.
 */
public final class RetrofitInfo {
    public static RetrofitInfo instance = new RetrofitInfo();

    public String apiKey;
    public String pidHaloBaseUrl;

    public static RetrofitInfo getInstance() {
        return instance;
    }
}
