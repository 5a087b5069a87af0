/*
 * Base for a remote API call that holds the features it requires, an auto-resolve flag and a
 * minimum version. The builder starts with auto-resolve on and version 0, and build needs a remote
 * call to be set.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public abstract class TaskApiCall<A, ResultT> {
  public final Feature[] features;
  public final boolean autoResolve;
  public final int minVersion;

  public TaskApiCall(Feature[] features, boolean autoResolve, int minVersion) {
    this.features = features;
    // Auto-resolve is forced off when no feature array is given. For example, null features with
    // true still store false.
    this.autoResolve = features != null && autoResolve;
    this.minVersion = minVersion;
  }

  public static <A, ResultT> Builder<A, ResultT> builder() {
    Builder<A, ResultT> builder = new Builder<>();
    builder.autoResolve = true;
    builder.minVersion = 0;
    return builder;
  }

  public static final class Builder<A, ResultT> {
    public int minVersion;
    public Feature[] features;
    public boolean autoResolve;
    public RemoteCallable remoteCall;

    public final TaskApiCallImpl build() {
      Preconditions.a("execute parameter required", this.remoteCall != null);
      // The builder itself is passed along with its feature, auto-resolve and version values.
      return new TaskApiCallImpl(this, this.features, this.autoResolve, this.minVersion);
    }
  }
}
