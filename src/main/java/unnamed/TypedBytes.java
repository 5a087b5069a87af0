/*
 * Holds an int type beside a byte array; both fields are final.
 */
package unnamed;

public final class TypedBytes
{
    public final int type;

    public final byte[] data;

    public TypedBytes(int type, byte[] data)
    {
        this.type = type;
        this.data = data;
    }
}
