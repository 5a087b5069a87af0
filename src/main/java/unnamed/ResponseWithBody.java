/*
 * Extends ParamStore with one accessor, getBody, which returns a RequestLine.
 */
package unnamed;

public interface ResponseWithBody extends ParamStore {
    public abstract RequestLine getBody();
}
