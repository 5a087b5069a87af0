/*
 * Set of URI and flag pairs compared by content. UriGrant is equal to another only when its flag
 * matches and its URI is equal, so the same URI with opposite flags gives two entries. The set's
 * equals and hashCode defer to the HashSet, so two instances with the same pairs are equal.
 */
package unnamed;

import android.net.Uri;

import java.util.HashSet;

public final class UriGrantSet {
    public static final class UriGrant {
        public final Uri uri;
        public final boolean allowed;

        public UriGrant(Uri uri, boolean allowed) {
            this.uri = uri;
            this.allowed = allowed;
        }

        @Override
        public final boolean equals(Object object) {
            if(this == object) {
                return true;
            }

            // The URI must be non-null, or this comparison throws.
            if(object != null && UriGrant.class == object.getClass() && this.allowed == ((UriGrant)object).allowed && this.uri.equals(((UriGrant)object).uri)) {
                return true;
            }

            return false;
        }

        @Override
        public final int hashCode() {
            // Example: a URI hash of 10 with allowed true gives 311, and 310 when false.
            return (this.allowed ? 1 : 0) + this.uri.hashCode() * 0x1F;
        }
    }

    /**
     * Raw set, so the element type is not checked.
     */
    public final HashSet uris;

    public UriGrantSet() {
        this.uris = new HashSet();
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        }

        if(o != null && UriGrantSet.class == o.getClass() && this.uris.equals(((UriGrantSet)o).uris)) {
            return true;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return this.uris.hashCode();
    }
}
