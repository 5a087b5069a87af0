/*
 * Holds a byte payload with its MIME type and file name, an optional list of byte chunks, start
 * and end positions and an index. The dimensions and tag are the only fields that can be set after
 * construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ByteBlobMessage {
    public final byte[] data;
    public final String mimeType;
    public final List<byte[]> chunks;
    public final String fileName;
    public final int start;
    public final int end;
    public final int index;
    public Integer width;
    public Integer height;
    public Object tag;

    public ByteBlobMessage(String mimeType, String fileName, byte[] data) {
        // Short form with no chunk list, start and end both -1 and index 0.
        this(data, mimeType, null, fileName, -1, -1, 0);
    }

    /**
     * end comes before start in the parameters; each is stored in its same-named field.
     */
    public ByteBlobMessage(byte[] data, String mimeType, ArrayList chunks, String fileName, int end, int start, int index) {
        this.data = data;
        this.mimeType = mimeType;
        this.chunks = chunks;
        this.fileName = fileName;
        this.start = start;
        this.end = end;
        this.index = index;
    }
}
