/*
 * Decodes a MaxiCode symbol, treating the box around every black pixel in the binarized image as
 * the symbol. It samples a 33-row by 30-column module grid with odd rows shifted half a module.
 * MaxiCodeBitLayout then maps the sampled modules into 144 six-bit codewords. The primary block is
 * error-corrected first, its first codeword's low four bits pick the mode, and that mode decides
 * the secondary-block correction and how the text is assembled. The result carries the data
 * codewords, no points, the total corrections and the mode as metadata.
 */
package unnamed;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

public final class MaxiCodeDecoder implements Reader {
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    public final MaxiCodeErrorCorrector errorCorrection = new MaxiCodeErrorCorrector();

    @Override // unnamed.Reader
    public final Result decode(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> map) throws NotFoundException, ChecksumException, FormatException {
        BitMatrix bitMatrixB = binaryBitmap.getBlackMatrix();
        // enclosing rectangle of all set bits
        int left = bitMatrixB.width;
        int top = bitMatrixB.height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < bitMatrixB.height; y++) {
            // rowSize is the count of 32-bit words per row. Bit k of word x32 is the pixel at x =
            // x32 * 32 + k.
            for (int x32 = 0; x32 < bitMatrixB.rowSize; x32++) {
                int theBits = bitMatrixB.bits[bitMatrixB.rowSize * y + x32];
                if (theBits != 0) {
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                    int x = x32 * 32;
                    if (x < left) {
                        int bit;
                        // Finds the lowest set bit, the leftmost pixel in this word; for 0b1000 it
                        // stops at 3. The word is nonzero, so the loop ends.
                        for (bit = 0; theBits << (31 - bit) == 0; bit++) {
                        }
                        if (x + bit < left) {
                            left = x + bit;
                        }
                    }
                    if (x + 31 > right) {
                        int bit;
                        // Finds the highest set bit, the rightmost pixel in this word.
                        for (bit = 31; theBits >>> bit == 0; bit--) {
                        }
                        if (x + bit > right) {
                            right = x + bit;
                        }
                    }
                }
            }
        }
        int[] enclosingRectangle;
        if (right >= left && bottom >= top) {
            // Width and height are inclusive: left 10 and right 19 give width 10.
            enclosingRectangle = new int[]{left, top, right - left + 1, bottom - top + 1};
        } else {
            enclosingRectangle = null;
        }
        if (enclosingRectangle == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        int i = enclosingRectangle[0];
        int i2 = enclosingRectangle[1];
        int i3 = enclosingRectangle[2];
        int i4 = enclosingRectangle[3];
        int[] iArr = new int[33];
        for (int i5 = 0; i5 < 33; i5++) {
            // Samples the centre of row i5's 1/33 slice, clamped to the last row. For a height of
            // 330, row 0 samples 5 pixels below top.
            int i6 = Math.min(((i4 / 2) + (i5 * i4)) / 33, i4 - 1) + i2;
            for (int i7 = 0; i7 < 30; i7++) {
                int i8 = (i3 / 2) + (i7 * i3);
                // Odd rows add half a module, giving the staggered grid. For a width of 300,
                // column 0 samples x offset 5 on even rows and 10 on odd rows.
                if (bitMatrixB.get(Math.min(((((i5 & 1) * i3) / 2) + i8) / 30, i3 - 1) + i, i6)) {
                    // With only 30 columns, i7 / 32 is always 0, so row i5's bits sit in iArr[i5]
                    // at bit i7.
                    iArr[(i7 / 32) + i5] |= 1 << (i7 & 31);
                }
            }
        }
        byte[] bArr = new byte[144];
        for (int i10 = 0; i10 < 33; i10++) {
            int[] iArr2 = MaxiCodeBitLayout.BIT_NUMBERS[i10];
            for (int i11 = 0; i11 < 30; i11++) {
                int i12 = iArr2[i11];
                // Layout entries below 0 are skipped and set no codeword bit.
                if (i12 >= 0 && ((iArr[(i11 / 32) + i10] >>> (i11 & 31)) & 1) != 0) {
                    int i14 = i12 / 6;
                    // Bit number n sets bit 5 - n % 6 of codeword n / 6, most significant first.
                    // For example, n = 13 sets 0x10 in codeword 2.
                    bArr[i14] = (byte) ((1 << (5 - (i12 % 6))) | bArr[i14]);
                }
            }
        }
        // The primary block at offset 0 is corrected before the mode is read from codeword 0, so a
        // damaged mode nibble can be repaired first.
        int iA = this.errorCorrection.correctErrors(bArr, 0, 10, 10, 0);
        int i15 = bArr[0] & 15;
        byte[] bArr2;
        if (i15 == 2 || i15 == 3 || i15 == 4) {
            // Modes 2 to 4 run two secondary passes from offset 20 with 84 and 40, and keep 10 +
            // 84 = 94 data codewords.
            iA += this.errorCorrection.correctErrors(bArr, 20, 84, 40, 1) + this.errorCorrection.correctErrors(bArr, 20, 84, 40, 2);
            bArr2 = new byte[94];
        } else {
            if (i15 != 5) {
                // Only modes 2 to 5 are decoded. Any other mode is a format error.
                throw FormatException.getFormatInstance();
            }
            // Mode 5 uses 68 and 56 for the same two passes, keeping 10 + 68 = 78 codewords.
            iA += this.errorCorrection.correctErrors(bArr, 20, 68, 56, 1) + this.errorCorrection.correctErrors(bArr, 20, 68, 56, 2);
            bArr2 = new byte[78];
        }
        // The 10 primary data codewords come first, then the secondary codewords from index 20, so
        // indexes 10 to 19 are left out.
        System.arraycopy(bArr, 0, bArr2, 0, 10);
        System.arraycopy(bArr, 20, bArr2, 10, bArr2.length - 10);
        StringBuilder sb = new StringBuilder(144);
        if (i15 == 2 || i15 == 3) {
            String str;
            if (i15 == 2) {
                int iD = MaxiCodeMessageParser.getInt(bArr2, MaxiCodeMessageParser.NUMERIC_POSTCODE_BYTES);
                int length = MaxiCodeMessageParser.getInt(bArr2, MaxiCodeMessageParser.NUMERIC_POSTCODE_LENGTH_BYTES);
                // The pattern has ten zeros, so any length above 10 is rejected. Length 5 formats
                // 123 as 00123.
                if (length > 10) {
                    throw FormatException.getFormatInstance();
                }
                str = new DecimalFormat("0000000000".substring(0, length)).format(iD);
            } else {
                StringBuilder sb2 = new StringBuilder(6);
                for (int i16 = 0; i16 < 6; i16++) {
                    byte[] bitPositions = MaxiCodeMessageParser.ALPHANUMERIC_POSTCODE_BYTES[i16];
                    // Each of the six postcode characters is an index into the first character
                    // set.
                    sb2.append(MaxiCodeMessageParser.CHARACTER_SETS[0].charAt(MaxiCodeMessageParser.getInt(bArr2, bitPositions)));
                }
                str = sb2.toString();
            }
            NumberFormat decimalFormat = new DecimalFormat("000");
            String strFormat = decimalFormat.format(MaxiCodeMessageParser.getInt(bArr2, MaxiCodeMessageParser.COUNTRY_CODE_BYTES));
            String strFormat2 = decimalFormat.format(MaxiCodeMessageParser.getInt(bArr2, MaxiCodeMessageParser.SERVICE_CLASS_BYTES));
            sb.append(MaxiCodeMessageParser.getMessage(10, 84, bArr2));
            // When the text starts with the 7-character header, the postcode, country and service
            // fields go in at index 9; otherwise at the start. Each field is followed by a 29
            // separator.
            if (sb.toString().startsWith("[)>\u001e01\u001d")) {
                sb.insert(9, str + (char) 29 + strFormat + (char) 29 + strFormat2 + (char) 29);
            } else {
                sb.insert(0, str + (char) 29 + strFormat + (char) 29 + strFormat2 + (char) 29);
            }
        } else if (i15 == 4) {
            // Modes 4 and 5 decode from codeword 1, skipping only the mode codeword: 93 and 77
            // codewords.
            sb.append(MaxiCodeMessageParser.getMessage(1, 93, bArr2));
        } else if (i15 == 5) {
            sb.append(MaxiCodeMessageParser.getMessage(1, 77, bArr2));
        }
        Result result = new Result(sb.toString(), bArr2, NO_POINTS, BarcodeFormat.MAXICODE);
        Integer numValueOf = Integer.valueOf(iA);
        String strValueOf = String.valueOf(i15);
        // iA sums every correction pass, one for the primary block and two for the secondary
        // block.
        result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, numValueOf);
        if (strValueOf != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, strValueOf);
        }
        return result;
    }

    /**
     * The decoder keeps no per-image state, so there is nothing to clear.
     */
    @Override // unnamed.Reader
    public final void reset() {
    }
}
