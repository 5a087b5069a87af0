/*
 * Holds an integer tag together with a byte array, both in final fields.
 */
package unnamed;

public final class TaggedBytes {
    public final byte[] data;
    public final int tag;

    public TaggedBytes(int tag, byte[] data) {
        this.tag = tag;
        this.data = data;
    }
}
