/*
 * Builds a string that starts with "(01)" and appends bits read from the decoder. The inherited
 * helper then adds padded digits and a check after the prefix, and decodeAll(48, buf) finishes the
 * string.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public final class Gs1GtinParser extends GtinEncoder {

    public Gs1GtinParser(BarcodeRow barcodeRow) {
        super(barcodeRow);
    }

    @Override
    public final String decodeInformation() throws NotFoundException, FormatException {
        StringBuilder buf = QueryStringBuilder.start("(01)");
        int initialPosition = buf.length();
        buf.append(BitStreamDecoder.readBits(4, 4, ((BitStreamDecoder) decoder).bits));
        appendPaddedDigitsAndCheck(buf, 8, initialPosition);
        return ((BitStreamDecoder) decoder).decodeAll(48, buf);
    }
}
