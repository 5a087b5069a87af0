/*
 * Iterator over exactly one value. The first next returns it and sets done; after that hasNext is
 * false and next calls CoroutineUtils.noSuchElement. A null value still counts as the one element.
 */
package unnamed;

public final class SingleValueIterator extends BaseIterator {
    public boolean done;
    public final Object value;

    @Override
    public final boolean hasNext() {
        return !this.done;
    }

    @Override
    public final Object next() {
        if (this.done) {
            CoroutineUtils.noSuchElement();
            return null;
        }
        this.done = true;
        return this.value;
    }

    public SingleValueIterator(Object obj) {
        super(1);
        this.value = obj;
    }
}
