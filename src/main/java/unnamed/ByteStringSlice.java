/*
 * A read-only window of length bytes starting at offset inside a shared byte array; byteAt checks
 * the index against the window, while internalByteAt skips the check and relies on the caller
 * staying in range.
 */
package unnamed;

public final class ByteStringSlice extends ByteStringBase {

    public final int offset;
    public final int length;

    public ByteStringSlice(byte[] bytes, int offset, int length) {
        super(bytes);
        ByteSequence.checkRange(offset, offset + length, bytes.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte byteAt(int i) {
        int length = this.length;
        // One sign test covers both bounds: for length 4, i = 4 gives 4 - 5 = -1, and i = -1 sets
        // the sign bit of the OR, so both go negative while 0 to 3 pass.
        if (((length - (i + 1)) | i) < 0) {
            if (i < 0) {
                throw new ArrayIndexOutOfBoundsException(MessageFormatter2.formatIndex(i, "Index < 0: "));
            }
            throw new ArrayIndexOutOfBoundsException(MessageFormatter2.formatIndexRange(i, length, "Index > length: ", ", "));
        }
        byte[] bytes = this.bytes;
        int offset = this.offset;
        return bytes[i + offset];
    }

    @Override
    public final byte internalByteAt(int i) {
        byte[] bytes = this.bytes;
        int offset = this.offset;
        return bytes[i + offset];
    }

    @Override
    public final int getLength() {
        return this.length;
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }
}
