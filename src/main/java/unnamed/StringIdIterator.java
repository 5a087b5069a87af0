/*
 * Wraps an iterator of strings and returns each one as a new JsIdentifier; hasNext is passed
 * straight through.
 */
package unnamed;

import java.util.Iterator;

public final class StringIdIterator implements Iterator {

    public final Iterator mDelegate;

    public StringIdIterator(Iterator delegate) {
        mDelegate = delegate;
    }

    @Override
    public final boolean hasNext() {
        return mDelegate.hasNext();
    }

    @Override
    public final Object next() {
        // A non-String element throws ClassCastException here.
        return new JsIdentifier((String) mDelegate.next());
    }
}
