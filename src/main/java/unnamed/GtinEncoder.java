/*
 * Writes a GTIN element string: the "(01)" prefix, a fixed 9, four 10-bit values read from the
 * decoder's bits starting at offset i, each padded to at least three digits (7 becomes 007, 42
 * becomes 042), and finally a check digit.
 */
package unnamed;

public abstract class GtinEncoder extends BarcodeEncoder {
    public GtinEncoder(BarcodeRow row) {
        super(row);
    }

    public final void appendGtinHeader(int i, StringBuilder sb) {
        sb.append("(01)");
        int length = sb.length();
        sb.append('9');
        appendPaddedDigitsAndCheck(sb, i, length);
    }

    public final void appendPaddedDigitsAndCheck(StringBuilder sb, int i, int i2) {
        for (int i3 = 0; i3 < 4; i3++) {
            int value = AppIdDecoder.extractNumericValue(i + (i3 * 10), 10, ((AppIdDecoder) decoder).bits);
            if (value / 100 == 0) {
                sb.append('0');
            }
            if (value / 10 == 0) {
                sb.append('0');
            }
            sb.append(value);
        }
        // Check digit over the 13 digits written after the header
        int i4 = 0;
        for (int i5 = 0; i5 < 13; i5++) {
            int charAt = sb.charAt(i2 + i5) - '0';
            if ((i5 & 1) == 0) {
                charAt *= 3;
            }
            i4 += charAt;
        }
        // Weights are 3 at even offsets from the 9 and 1 at odd ones; a weighted sum of 87 gives
        // 10 - 7 = 3, and a sum of 90 gives 10, written as 0.
        int i6 = 10 - (i4 % 10);
        if (i6 == 10) {
            i6 = 0;
        }
        sb.append(i6);
    }
}
