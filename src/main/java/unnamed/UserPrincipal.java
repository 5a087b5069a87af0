/*
 * Immutable Principal identified only by a user name, from which equality, hash code and string
 * form all derive.
 */
package unnamed;

import java.io.Serializable;
import java.security.Principal;

public final class UserPrincipal implements Principal, Serializable {

    public final String name;

    public UserPrincipal(final String username) {
        super();
        // The name is checked with HttpCoreUtils.checkNotNull before it is stored.
        HttpCoreUtils.checkNotNull(username, "User name");
        this.name = username;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        // The hash starts from 17 and mixes in only the name, consistent with equals comparing
        // only the name.
        int hash = 17;
        hash = HttpCoreUtils.hashObject(hash, this.name);
        return hash;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // The class is final, so only UserPrincipal instances pass this check, and they are equal
        // when their names are equal.
        if (o instanceof UserPrincipal) {
            final UserPrincipal that = (UserPrincipal) o;
            if (HttpCoreUtils.objectsEqual(this.name, that.name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Example: a name "guest" gives "[principal: guest]".
        final StringBuilder buffer = new StringBuilder();
        buffer.append("[principal: ");
        buffer.append(this.name);
        buffer.append("]");
        return buffer.toString();
    }

}
