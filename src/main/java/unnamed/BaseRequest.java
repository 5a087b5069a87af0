/*
 * Generic abstract request base that keeps the connection config it is built with.
 */
package unnamed;

public abstract class BaseRequest<A, L> {
    public final ConnectionConfig config;

    public BaseRequest(ConnectionConfig config, int kind) {
        this.config = config;
    }
}
