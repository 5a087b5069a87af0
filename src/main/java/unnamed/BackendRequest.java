/*
 * Pairs an event list with an extras byte array and compares them by content. Equality, hashing
 * and the text form all look at what the array holds, not at which array object it is.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class BackendRequest {
    public final ArrayList events;
    public final byte[] extras;

    public BackendRequest(ArrayList events, byte[] extras) {
        this.events = events;
        this.extras = extras;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BackendRequest)) {
            return false;
        }
        BackendRequest request = (BackendRequest) obj;
        // Events compare element by element, in order. Extras compare by content, so two null
        // arrays count as equal. A null events list makes this throw NullPointerException.
        return this.events.equals(request.events) && Arrays.equals(this.extras, request instanceof BackendRequest ? request.extras : request.extras);
    }

    @Override
    public final int hashCode() {
        // Both parts are mixed using 1000003, so requests that are equal under equals get the same
        // hash. A null extras array hashes as 0.
        return ((this.events.hashCode() ^ 1000003) * 1000003) ^ Arrays.hashCode(this.extras);
    }

    @Override
    public final String toString() {
        return "BackendRequest{events=" + String.valueOf(this.events) + ", extras=" + Arrays.toString(this.extras) + "}";
    }
}
