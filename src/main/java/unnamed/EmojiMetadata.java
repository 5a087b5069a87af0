/*
 * Gives a read-only view of one emoji entry in a FlatBuffers-encoded metadata list, picked by its
 * index in that list. getTable positions a per-thread cursor on the entry's table, and
 * getCodepointAt and toString read fields through that cursor by their vtable offsets, yielding
 * zero when a field is absent.
 */
package unnamed;

import androidx.emoji2.text.MetadataRepo;

import java.nio.ByteBuffer;

/**
 * Representing single emoji, read from the metadata list at a fixed index.
 */
public final class EmojiMetadata {
    private static final int HAS_GLYPH_UNKNOWN = 0;

    /**
     * One cursor per thread, reused and repositioned by every getTable call, so a caller must
     * finish reading one cursor before calling getTable again on the same thread.
     */
    public static final ThreadLocal<EmojiMetadataItem> sTableCursorCache = new ThreadLocal<>();

    public final MetadataRepo mMetadataList;
    /**
     * Starts unknown; volatile so a value written on one thread is seen by the others.
     */
    public volatile int mHasGlyph = HAS_GLYPH_UNKNOWN;
    public final int mIndex;

    public final EmojiMetadataItem getTable() {
        // Rather than allocating tables all the time, retain one per thread.
        EmojiMetadataItem tableCursor = sTableCursorCache.get();
        if (tableCursor == null) {
            tableCursor = new EmojiMetadataItem();
            sTableCursorCache.set(tableCursor);
        }
        FlatBufferTable list = mMetadataList.a;
        int listOffset = list.getShortField(6);
        if (listOffset != 0) {
            // Point the cursor at the table stored at mIndex in the metadata vector
            int fieldPos = listOffset + list.index;
            // Offsets are relative to where they are stored: the int at fieldPos points to the
            // vector, whose first four bytes hold its length. Example: mIndex 2 with vectorStart
            // 100 reads the table offset at 108, and a stored 40 there gives tablePos 148.
            int vectorStart = list.buffer.getInt(fieldPos) + fieldPos + 4;
            int elementPos = mIndex * 4 + vectorStart;
            int tablePos = list.buffer.getInt(elementPos) + elementPos;
            ByteBuffer buffer = list.buffer;
            tableCursor.buffer = buffer;
            if (buffer != null) {
                tableCursor.index = tablePos;
                // A table begins with a signed offset back to its vtable, and the vtable's first
                // short is its size.
                int vtableStart = tableCursor.vtableStart = tablePos - buffer.getInt(tablePos);
                tableCursor.vtableSize = tableCursor.buffer.getShort(vtableStart);
                return tableCursor;
            }
            tableCursor.index = 0;
            tableCursor.vtableStart = 0;
            tableCursor.vtableSize = 0;
        }
        return tableCursor;
    }

    public EmojiMetadata(MetadataRepo metadataList, int index) {
        mMetadataList = metadataList;
        mIndex = index;
    }

    /**
     * Returns the codepoint at the given index.
     */
    public final int getCodepointAt(int index) {
        final FlatBufferTable t = getTable();
        final int offset = t.getShortField(16);
        if (offset != 0) {
            ByteBuffer buffer = t.buffer;
            int vectorPos = offset + t.index;
            // Skip the vector's length prefix
            return buffer.getInt(index * 4 + (buffer.getInt(vectorPos) + vectorPos + 4));
        }
        return 0;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(", id:");
        FlatBufferTable table = getTable();
        int offset = table.getShortField(4);
        sb.append(Integer.toHexString(offset != 0 ? table.buffer.getInt(offset + table.index) : 0));
        sb.append(", codepoints:");
        // Dump codepoints
        FlatBufferTable table1 = getTable();
        int offset1 = table1.getShortField(16);
        final int count;
        if (offset1 != 0) {
            int vectorPos = offset1 + table1.index;
            int vectorStart = table1.buffer.getInt(vectorPos) + vectorPos;
            // Here the length prefix itself is read rather than skipped, giving the number of
            // codepoints.
            count = table1.buffer.getInt(vectorStart);
        } else {
            count = 0;
        }
        for (int i = 0; i < count; i++) {
            sb.append(Integer.toHexString(getCodepointAt(i)));
            sb.append(" ");
        }
        return sb.toString();
    }
}
