/*
 * A request context carrying one nullable product id, with value-based equals, hashCode and
 * toString.
 */
package unnamed;

public final class ExternalPRequestContext extends RequestContext {

    public final Integer originAssociatedProductId;

    public ExternalPRequestContext(Integer externalId) {
        this.originAssociatedProductId = externalId;
    }

    @Override
    public final Integer getOriginAssociatedProductId() {
        return this.originAssociatedProductId;
    }

    @Override
    public final boolean equals(Object that) {
        if (that == this) {
            return true;
        } else if (!(that instanceof RequestContext)) {
            return false;
        } else {
            RequestContext other = (RequestContext) that;
            Integer value = this.originAssociatedProductId;
            Integer otherValue = other.getOriginAssociatedProductId();
            return value != null ? value.equals(otherValue) : otherValue == null;
        }
    }

    @Override
    public final int hashCode() {
        Integer value = this.originAssociatedProductId;
        return (value == null ? 0 : value.hashCode()) ^ 1000003;
    }

    @Override
    public final String toString() {
        return "ExternalPRequestContext{originAssociatedProductId=" + this.originAssociatedProductId + "}";
    }
}
