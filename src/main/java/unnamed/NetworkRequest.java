/*
 * Value object holding a network type, four boolean flags, two latency values and a UriGrantSet,
 * compared and hashed field by field. DEFAULT is built once in the static initializer. It uses the
 * constructor that leaves fields unset, so every field is filled explicitly there.
 */
package unnamed;

import android.os.Build;

public final class NetworkRequest {
    public static final NetworkRequest DEFAULT;

    // Default instance; content URI triggers are replaced only on API 24+
    static {
        UriGrantSet contentUriTriggers = new UriGrantSet();
        NetworkRequest defaultInstance = new NetworkRequest(0);
        defaultInstance.networkType = NetworkType.NOT_REQUIRED;
        defaultInstance.minLatency = -1L;
        defaultInstance.maxLatency = -1L;
        defaultInstance.contentUriTriggers = new UriGrantSet();
        defaultInstance.requiresCharging = false;
        int sdkInt = Build.VERSION.SDK_INT;
        defaultInstance.requiresDeviceIdle = false;
        defaultInstance.networkType = NetworkType.NOT_REQUIRED;
        defaultInstance.allowMetered = false;
        defaultInstance.allowRoaming = false;

        // On API 24 and above, DEFAULT receives the UriGrantSet created at the top of this block
        // instead of the one assigned earlier. Latencies stay -1 either way.
        if (sdkInt >= 24) {
            defaultInstance.contentUriTriggers = contentUriTriggers;
            defaultInstance.minLatency = -1L;
            defaultInstance.maxLatency = -1L;
        }
        DEFAULT = defaultInstance;
    }

    public NetworkType networkType;
    public boolean requiresCharging;
    public boolean requiresDeviceIdle;
    public boolean allowMetered;
    public boolean allowRoaming;
    public long minLatency;
    public long maxLatency;
    public UriGrantSet contentUriTriggers;

    /**
     * Public instances start with no network requirement, both latencies at -1, an empty trigger
     * set and all four booleans false.
     */
    public NetworkRequest() {
        this.networkType = NetworkType.NOT_REQUIRED;
        this.minLatency = -1;
        this.maxLatency = -1;
        this.contentUriTriggers = new UriGrantSet();
    }

    // Leaves every field at its Java default
    public NetworkRequest(int unused) {
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;

        // An instance from the int constructor must have contentUriTriggers set before equals
        // reaches the last comparison, because that comparison dereferences it.
        if (o == null || getClass() != o.getClass()) return false;

        NetworkRequest other = (NetworkRequest) o;
        if (requiresCharging != other.requiresCharging) return false;
        if (requiresDeviceIdle != other.requiresDeviceIdle) return false;
        if (allowMetered != other.allowMetered) return false;
        if (allowRoaming != other.allowRoaming) return false;
        if (minLatency != other.minLatency) return false;
        if (maxLatency != other.maxLatency) return false;
        if (networkType != other.networkType) return false;
        return contentUriTriggers.equals(other.contentUriTriggers);
    }

    @Override
    public final int hashCode() {
        int result = networkType.hashCode();
        result = 31 * result + (requiresCharging ? 1 : 0);
        result = 31 * result + (requiresDeviceIdle ? 1 : 0);
        result = 31 * result + (allowMetered ? 1 : 0);
        result = 31 * result + (allowRoaming ? 1 : 0);
        // Each long folds its two halves together with XOR. The default latency -1 gives (int)
        // 0xFFFFFFFF00000000, which is 0.
        result = 31 * result + (int) (minLatency ^ (minLatency >>> 32));
        result = 31 * result + (int) (maxLatency ^ (maxLatency >>> 32));
        result = 31 * result + contentUriTriggers.grants.hashCode();
        return result;
    }
}
