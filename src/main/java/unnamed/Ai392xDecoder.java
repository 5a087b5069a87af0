/*
 * Turns a bit row holding a compressed GTIN and a 392x application identifier into text:
 * appendGtinHeader output starting at bit 8, then "(392" and a 2-bit final digit, then the
 * remaining data.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public final class Ai392xDecoder extends GtinEncoder {
    @Override
    public final String decodeInformation() throws NotFoundException, FormatException {
        BitStreamDecoder fieldParser = (BitStreamDecoder) this.decoder;
        if (((BarcodeRow) bits).size >= 48) {
            StringBuilder sb = new StringBuilder();
            appendGtinHeader(8, sb);
            // Bits 48 and 49 give that final digit, so it ranges 0 to 3; the rest is decoded from
            // bit 50.
            int readBits = BitStreamDecoder.readBits(48, 2, fieldParser.bitSource);
            sb.append("(392");
            sb.append(readBits);
            sb.append(')');
            sb.append(fieldParser.decodeSegment(50, null).text);
            return sb.toString();
        }
        throw NotFoundException.getNotFoundInstance();
    }

    public Ai392xDecoder(BarcodeRow barcodeRow) {
        super(barcodeRow);
    }
}
