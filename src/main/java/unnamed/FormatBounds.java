/*
 * Decoded object holding a row bound and a column bound; an out-of-range pair raises a ZXing
 * FormatException before either field is set.
 */
package unnamed;

import com.google.zxing.FormatException;

public final class FormatBounds extends DecodedObject {
    public final int columnBound;
    public final int rowBound;

    public FormatBounds(int i, int i2, int i4) throws FormatException {
        super(i);
        // Both values must lie within 0..10
        if (i2 < 0 || i2 > 10 || i4 < 0 || i4 > 10) {
            throw FormatException.getFormatInstance();
        }
        this.rowBound = i2;
        this.columnBound = i4;
    }
}
