/*
 * Extends ResponseWithBody with getting, setting and connection-state access to an entity.
 */
package unnamed;

public interface ManagedConnection2 extends ResponseWithBody {
    public HttpEntity getConnection();
    void setConnection(HttpEntity entity);
    boolean isConnected();

}
