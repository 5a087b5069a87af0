/*
 * Privacy context wrapping one ExternalPRequestContext and returning it as its request context.
 * Equality compares that context with the one from any PrivacyContextBase, and the hash mixes it
 * with a fixed constant.
 */
package unnamed;

public final class ExternalPrivacyContext extends PrivacyContextBase {
    public final ExternalPRequestContext prequest;

    public ExternalPrivacyContext(ExternalPRequestContext prequest) {
        this.prequest = prequest;
    }

    @Override
    public final RequestContext getRequestContext() {
        return this.prequest;
    }

    @Override
    public final String toString() {
        return "ExternalPrivacyContext{prequest=" + this.prequest + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any PrivacyContextBase subclass can equal this one when its getRequestContext matches;
        // two null contexts count as equal.
        if (o instanceof PrivacyContextBase) {
            RequestContext other = ((PrivacyContextBase) o).getRequestContext();
            if (this.prequest != null) {
                return this.prequest.equals(other);
            }
            return other == null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null prequest hashes as 0 ^ 1000003, which is 1000003.
        return (this.prequest == null ? 0 : this.prequest.hashCode()) ^ 1000003;
    }
}
