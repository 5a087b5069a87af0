/*
 * Turns a row of at least 48 bits into text: a header from appendGtinHeader, then "(393" with the
 * 2-bit value at bit 48 and ")", then the 10-bit value at bit 50 as three digits, then the
 * decoder's segment from bit 60 onward.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public final class Ai393Decoder extends GtinEncoder {
    public Ai393Decoder(BarcodeRow row) {
        super(row);
    }

    @Override
    public final String decodeInformation() throws NotFoundException, FormatException {
        BitStreamDecoder bitStreamParser = (BitStreamDecoder) this.decoder;
        BarcodeRow source = bitStreamParser.bitSource;
        if (((BarcodeRow) row).size < 48) {
            throw NotFoundException.getNotFoundInstance();
        }
        StringBuilder buf = new StringBuilder();
        appendGtinHeader(8, buf);
        int readBits = BitStreamDecoder.readBits(48, 2, source);
        buf.append("(393");
        buf.append(readBits);
        buf.append(')');
        int anotherStep = BitStreamDecoder.readBits(50, 10, source);
        // Left-pad the three-digit value with zeros
        if (anotherStep / 100 == 0) {
            buf.append('0');
        }
        // So 7 prints as "007" and 45 as "045", while 100 or more is appended unpadded.
        if (anotherStep / 10 == 0) {
            buf.append('0');
        }
        buf.append(anotherStep);
        buf.append(bitStreamParser.decodeSegment(60, null).value);
        return buf.toString();
    }
}
