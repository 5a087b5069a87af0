/*
 * Holds an index together with the FontFileInfo array it was given, stored without copying.
 */
package unnamed;

public final class IndexedItemHolder {
    public final int index;
    public final FontFileInfo[] items;

    @Deprecated
    public IndexedItemHolder(int index, FontFileInfo[] items) {
        this.index = index;
        this.items = items;
    }
}
