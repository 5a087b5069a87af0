/*
 * Holds two static instances, created once during class initialization and shared by all callers.
 */
package unnamed;

/**
 * Shared singleton instances.
 */
public final class SharedInstances2 {

    public static final MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();

    public static final ProtoInstanceB protoInstanceB = new ProtoInstanceB();

}
