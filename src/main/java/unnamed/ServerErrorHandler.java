package unnamed;

/**
 * Made by the parking tower purchase's onCreate (kind 1) and not kept; its callers show no work
 * of its own.
 */
public final class ServerErrorHandler {
    public final Object target;
    public final int kind;

    public ServerErrorHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
