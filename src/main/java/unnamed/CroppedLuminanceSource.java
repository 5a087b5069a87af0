/*
 * Exposes a rectangular window of a larger row-major byte buffer as a luminance source, copying
 * bytes out only when a row or the whole matrix is asked for.
 */
package unnamed;

public final class CroppedLuminanceSource extends BaseLuminanceSource {
    public final byte[] data;
    public final int dataWidth;
    public final int dataHeight;
    public final int left;
    public final int top;

    public CroppedLuminanceSource(int fullWidth, int fullHeight, int l, int t, int width, int height, byte[] arr) {
        super(width, height);
        // For example, a 100-wide crop at left 600 in a 640-wide buffer would end at 700, which is
        // more than 640, so it is rejected.
        if (width + l > fullWidth || height + t > fullHeight) {
            ErrorUtil.throwIllegalArgument("Crop rectangle does not fit within image data.");
            throw null;
        }
        this.data = arr;
        this.dataWidth = fullWidth;
        this.dataHeight = fullHeight;
        this.left = l;
        this.top = t;
    }

    @Override
    public final byte[] getMatrix() {
        byte[] mat;
        int mlw = width;
        int h = height;
        int dw = dataWidth;
        int dh = dataHeight;
        if (mlw == dw && h == dh) {
            // With no crop, the backing array itself is returned rather than a copy.
            return data;
        }
        int area = mlw * h;
        mat = new byte[area];
        int top = this.top;
        int left = this.left;
        // Start of the crop in the buffer: with top 2, left 3 and buffer width 10 this is index
        // 23.
        int in = top * dw + left;
        // When the crop is as wide as the buffer its rows are contiguous, so one copy is enough.
        if (mlw == dw) {
            System.arraycopy(data, in, mat, 0, area);
            return mat;
        }
        int out = 0;
        for (int y = 0; y < h; y++) {
            System.arraycopy(data, in, mat, out, mlw);
            in += dw;
            out += mlw;
        }

        return mat;

    }

    @Override
    public final byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= height) {
            ErrorUtil.throwIllegalArgument("Requested row is outside the image: " + y);
            return null;
        }
        int width = this.width;

        // A passed buffer that is long enough is reused, and any bytes past width are left
        // untouched.
        if (row == null || row.length < width) {
            row = new byte[width];
        }

        int offset = (y + top) * dataWidth + left;
        System.arraycopy(data, offset, row, 0, width);
        return row;
    }

}
