/*
 * Walks the characters of a JsIdentifier's string value, returning each one as a new one-character
 * JsIdentifier; index is the cursor that hasNext() checks against the length and next() advances
 * by one.
 */
package unnamed;

import java.util.Iterator;

public final class CharIterator implements Iterator {
    public final JsIdentifier identifier;
    public int index;

    public CharIterator(JsIdentifier jsIdentifier) {
        this.identifier = jsIdentifier;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.identifier.value.length();
    }

    @Override
    public final Object next() {
        int i = this.index;
        String str = this.identifier.value;
        JsIdentifier jsIdentifier;
        if (i < str.length()) {
            char charAt = str.charAt(this.index);
            this.index++;
            String valueOf = String.valueOf(charAt);
            jsIdentifier = new JsIdentifier(valueOf);
        } else {
            // Past the end, next() hands off to CoroutineUtils.throwNoSuchElement() and does not
            // advance index.
            CoroutineUtils.throwNoSuchElement();
            jsIdentifier = null;
        }
        return jsIdentifier;
    }
}
