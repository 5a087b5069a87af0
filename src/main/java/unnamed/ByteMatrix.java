/*
 * Stores a width-by-height grid of bytes and renders it as text, two characters per cell and one
 * line per row.
 */
package unnamed;

public final class ByteMatrix {
    public final byte[][] bytes;
    public final int width;
    public final int height;

    public ByteMatrix(int width, int height) {
        // Rows come first, so a cell is bytes[y][x]; get and set both follow that order.
        final byte[][] b = new byte[height][width];
        this.bytes = b;
        this.width = width;
        this.height = height;
    }

    public final byte get(int x, int y) {
        return this.bytes[y][x];
    }

    public final void set(int x, int y, int value) {
        // The cast keeps only the low 8 bits, so 257 is stored as 1.
        this.bytes[y][x] = (byte) value;
    }

    public final String toString() {
        int width = this.width;
        int height = this.height;
        // This is only the initial capacity; the builder grows if the newlines exceed the two
        // spare chars.
        final StringBuilder result = new StringBuilder(2 * width * height + 2);
        final int length = height;

        for (int i = 0; i < length; ++i) {
            final byte[] bytesRow = this.bytes[i];
            final int length1 = width;

            for (int i1 = 0; i1 < length1; ++i1) {
                final byte value = bytesRow[i1];
                // Only 0 and 1 print as digits, so the row {0, 1, 5} becomes " 0 1  " followed by
                // a newline.
                switch (value) {
                    case 0:
                        result.append(" 0");
                        continue;
                    case 1:
                        result.append(" 1");
                        continue;
                    default:
                        result.append("  ");
                }
            }

            result.append('\n');
        }

        return result.toString();
    }
}
