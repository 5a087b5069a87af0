/*
 * Wraps another luminance source of the same width and height and flips every luminance byte, so
 * dark pixels read as light and light pixels as dark. For example, 16 becomes 239.
 */
package unnamed;

public final class InvertedLuminanceSource extends LuminanceSource {
    public final LuminanceSource source;

    public InvertedLuminanceSource(LuminanceSource luminanceSource) {
        super(luminanceSource.width, luminanceSource.height);
        this.source = luminanceSource;
    }

    @Override
    public final byte[] getMatrix() {
        // A new array is built each time, so the wrapped source's matrix is never modified.
        byte[] matrix = this.source.getMatrix();
        int size = this.width * this.height;
        byte[] inverted = new byte[size];
        for (int index = 0; index < size; index++) {
            // Masking with 255 treats the signed byte as 0..255 before subtracting. For example,
            // byte -1 (255) becomes 0.
            inverted[index] = (byte) (255 - (matrix[index] & 255));
        }
        return inverted;
    }

    @Override
    public final byte[] getRow(int y, byte[] rowBuffer) {
        // The row returned by the wrapped source is inverted in place, which may be the caller's
        // rowBuffer.
        byte[] row = this.source.getRow(y, rowBuffer);
        int width = this.width;
        for (int x = 0; x < width; x++) {
            row[x] = (byte) (255 - (row[x] & 255));
        }
        return row;
    }

    @Override
    public final boolean c() {
        return this.source.c();
    }

    @Override
    public final LuminanceSource d() {
        // The result of the wrapped source's d() is wrapped again, so it stays inverted.
        return new InvertedLuminanceSource(this.source.d());
    }
}
