/*
 * Turns a collection element into text, printing a placeholder for the collection itself so it
 * never formats itself recursively.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SelfReferenceFormatter implements Function1 {
    public final CollectionBase collection;
    public SelfReferenceFormatter(CollectionBase collection) {
        this.collection = collection;
    }
    @Override
    public final Object invoke(final Object element) {
        // Compares by identity, not equals.
        return element == collection ? "(this Collection)" : String.valueOf(element);
    }
}
