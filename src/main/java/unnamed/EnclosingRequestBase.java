/*
 * HTTP request base that carries an optional entity. expectContinue is true only when the first
 * Expect header equals "100-continue", ignoring case. clone replaces the clone's entity with the
 * result of CloneUtils.cloneObject on this one, and a null entity stays null.
 */
package unnamed;

public abstract class EnclosingRequestBase extends AbstractHttpRequest
        implements ManagedConnection2 {

    public HttpEntity entity;

    @Override
    public final HttpEntity getEntity() {
        return entity;
    }

    @Override
    public final void setEntity(HttpEntity entity) {
        this.entity = entity;
    }

    @Override
    public final boolean expectContinue() {
        final HttpHeaderElements expect = getFirstHeader("Expect");
        return expect != null && "100-continue".equalsIgnoreCase(expect.getValue());
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        final EnclosingRequestBase clone = (EnclosingRequestBase) super.clone();
        if (this.entity != null) {
            clone.entity = (HttpEntity) CloneUtils.cloneObject(this.entity);
        }
        return clone;
    }

}
