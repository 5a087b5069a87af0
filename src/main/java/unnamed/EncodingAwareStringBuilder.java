/*
 * Builds text from barcode bytes whose character set can change partway through through ECI
 * values. Bytes are kept one per char in pendingText. When the charset changes or toString runs,
 * flushPendingText decodes them with the current charset and appends the result to decodedText.
 */
package unnamed;

import com.google.zxing.FormatException;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class EncodingAwareStringBuilder {
    public StringBuilder pendingText = null;
    public StringBuilder decodedText = null;

    public Charset currentCharset = StandardCharsets.ISO_8859_1;

    public EncodingAwareStringBuilder() {
        pendingText = new StringBuilder();
    }

    public EncodingAwareStringBuilder(int capacity) {
        pendingText = new StringBuilder(capacity);
    }

    public final void appendByte(char value) {
        // Masking to 0..255 makes each char map back to exactly one ISO-8859-1 byte when it is
        // flushed.
        this.pendingText.append((char)(value & 0xFF));
    }

    public final void setEci(int value) throws FormatException {
        // Flushing first makes bytes received before the ECI decode with the old charset.
        this.flushPendingText();
        CharacterSetEci characterSetEci = CharacterSetEci.fromValue(value);
        // An unknown ECI value fails the whole decode.
        if (characterSetEci == null) throw FormatException.getFormatInstance();

        // The enum constant's name is used as the Java charset name, so it must be a name
        // Charset.forName accepts.
        this.currentCharset = Charset.forName(characterSetEci.name());
    }

    public final void flushPendingText() {
        // Under ISO-8859-1 the stored chars are already the decoded text, so the builder is handed
        // over or appended unchanged and then replaced, so that the two fields never share it.
        if (currentCharset.equals(StandardCharsets.ISO_8859_1)) {
            if (this.pendingText.length() > 0) {
                if (this.decodedText == null) {
                    this.decodedText = this.pendingText;
                } else {
                    this.decodedText.append(this.pendingText);
                }
                this.pendingText = new StringBuilder();
            }
        } else if (this.pendingText.length() > 0) {
            // For example, chars 0xC3 and 0xA9 under UTF-8 become the bytes C3 A9 and decode to
            // the single character é.
            byte[] pendingBytes = this.pendingText.toString().getBytes(StandardCharsets.ISO_8859_1);
            this.pendingText = new StringBuilder();

            if (this.decodedText == null) {
                this.decodedText = new StringBuilder(new String(pendingBytes, currentCharset));
            } else {
                this.decodedText.append(new String(pendingBytes, currentCharset));
            }
        }
    }

    @Override
    public final String toString() {
        this.flushPendingText();
        // Nothing was ever appended.
        if (this.decodedText == null) return "";

        return this.decodedText.toString();
    }
}
