/*
 * Its base class gets a 25-byte copy of the array's start, zero-padded when the input is shorter.
 * getBytes returns the original array itself.
 */
package unnamed;

import java.util.Arrays;

public final class PrefixedBytes extends ByteSequence {
    public final byte[] bytes;

    public PrefixedBytes(byte[] bArr) {
        super(Arrays.copyOfRange(bArr, 0, 25));
        this.bytes = bArr;
    }

    @Override
    public final byte[] getBytes() {
        return this.bytes;
    }
}
