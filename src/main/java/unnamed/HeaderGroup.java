package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A class for combining a set of headers.
 */
public final class HeaderGroup implements Cloneable, Serializable {

    /** The current headers. */
    public final ArrayList headers;
    /** Empty header array. */
    public final HttpHeaderElements[] emptyHeaders = {};

    /**
     * Creates a new empty HeaderGroup.
     * The initial capacity of the underlying header list is set to {@code 16}.
     */
    public HeaderGroup() {
        // Raw list. getHeaders fails with ArrayStoreException if any element is not an
        // HttpHeaderElements.
        this.headers = new ArrayList(16);
    }

    /**
     * Returns all of the headers of this message.
     *
     * @return an array of all the Headers in this message.
     */
    public final HttpHeaderElements[] getHeaders() {
        // A new array on every call. Changing it leaves the list untouched.
        return (HttpHeaderElements[]) this.headers.toArray(new HttpHeaderElements[this.headers.size()]);
    }

    @Override
	public final Object clone() throws CloneNotSupportedException {
        // Shallow copy: the clone shares this same headers list, so adding to one adds to both.
        return super.clone();
    }

    /**
     * @return the string form of the header list.
     */
    @Override
    public final String toString() {
        return this.headers.toString();
    }

}
