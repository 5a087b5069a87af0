package unnamed;

/**
 * An HTTP request with an enclosed entity.
 */
public interface HttpEntityEnclosingRequest extends ParamStore {
    /**
     * Adds only a request line and an entity to ParamStore.
     */
    RequestLineInfo getRequestLine();
    HttpEntity getEntity();
    void setEntity(final HttpEntity entity);
}
