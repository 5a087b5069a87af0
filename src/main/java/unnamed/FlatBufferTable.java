/*
 * Reads 16-bit entries at position plus an index from a ByteBuffer, returning 0 for any index at
 * or past vtableLength; callers must set buffer, position and vtableLength first.
 */
package unnamed;

import java.nio.ByteBuffer;

public class FlatBufferTable {
    public ByteBuffer buffer;
    public int fieldOffset;
    public int position;
    public int vtableLength;

    public FlatBufferTable() {
        // Creates the shared instance on first use
        if (TableSupport.INSTANCE == null) {
            TableSupport.INSTANCE = new TableSupport();
        }
    }

    public final int getShortField(int fieldIndex) {
        if (fieldIndex < this.vtableLength) {
            return this.buffer.getShort(this.position + fieldIndex);
        }
        return 0;
    }
}
