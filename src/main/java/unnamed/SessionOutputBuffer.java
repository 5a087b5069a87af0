/*
 * Buffers outgoing bytes in a growable array and sends them to an output stream, ending every
 * written line with CR LF. Text reaches the buffer in one of two ways: char by char when
 * directWrite is set, or through a lazily built charset encoder that drains a 1024-byte scratch
 * buffer byte by byte. flushBuffer empties the array into the stream, and flush also flushes the
 * stream.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

@Deprecated
public final class SessionOutputBuffer implements SessionOutputBuffer2, SizedBuffer {
    public CodingErrorAction malformedInputAction;
    public CodingErrorAction unmappableInputAction;
    /**
     * The two bytes carriage return and line feed that end every line.
     */
    public static final byte[] CRLF = {13, 10};
    public boolean directWrite;
    /**
     * Writes longer than this many bytes skip the buffer and go straight to the stream.
     */
    public int directWriteLimit;
    public GrowableByteBuffer buffer;
    public OutputStream outputStream;
    public GooglePayRequestFactory metrics;
    public Charset charset;
    public CharsetEncoder encoder;
    public ByteBuffer encodeBuffer;

    public final void handleCoderResult(CoderResult coderResult) throws IOException {
        // An error result, such as malformed or unmappable input under a REPORT action, is thrown
        // as its exception before any output is drained.
        if (coderResult.isError()) {
            coderResult.throwException();
        }
        // Flip, drain and compact leave the scratch buffer empty and ready for the next encode
        // step, so an overflow result just means drain and continue.
        this.encodeBuffer.flip();
        while (this.encodeBuffer.hasRemaining()) {
            write(this.encodeBuffer.get());
        }
        this.encodeBuffer.compact();
    }

    public final void encodeAndWrite(CharBuffer charBuffer) throws IOException {
        if (charBuffer.hasRemaining()) {
            if (this.encoder == null) {
                // The encoder is built once on first use, from charset and the two error actions,
                // so changing those fields later has no effect on it.
                CharsetEncoder newEncoder = this.charset.newEncoder();
                this.encoder = newEncoder;
                newEncoder.onMalformedInput(this.malformedInputAction);
                this.encoder.onUnmappableCharacter(this.unmappableInputAction);
            }
            if (this.encodeBuffer == null) {
                this.encodeBuffer = ByteBuffer.allocate(1024);
            }
            // Reset is needed because each call encodes a complete input, passing endOfInput true
            // and finishing with flush.
            this.encoder.reset();
            while (charBuffer.hasRemaining()) {
                handleCoderResult(this.encoder.encode(charBuffer, this.encodeBuffer, true));
            }
            handleCoderResult(this.encoder.flush(this.encodeBuffer));
            this.encodeBuffer.clear();
        }
    }

    @Override
    public final void flush() throws IOException {
        flushBuffer();
        this.outputStream.flush();
    }

    @Override
    public final int length() {
        return this.buffer.length;
    }

    @Override
    public final void write(byte[] bytes, int off, int len) throws IOException {
        if (bytes == null) {
            return;
        }
        // Large chunks bypass the internal buffer
        if (len > this.directWriteLimit || len > this.buffer.bytes.length) {
            flushBuffer();
            this.outputStream.write(bytes, off, len);
            this.metrics.getClass();
            return;
        }
        // With capacity 8192 and 8150 bytes buffered, a 100-byte write flushes first and then
        // appends.
        if (len > this.buffer.bytes.length - this.buffer.length) {
            flushBuffer();
        }
        this.buffer.append(off, len, bytes);
    }

    @Override
    public final void write(int b) throws IOException {
        GrowableByteBuffer growableByteBuffer = this.buffer;
        if (growableByteBuffer.length == growableByteBuffer.bytes.length) {
            flushBuffer();
        }
        GrowableByteBuffer growableByteBuffer2 = this.buffer;
        int newLength = growableByteBuffer2.length + 1;
        // Capacity is only grown here if the flush above left too little space.
        if (newLength > growableByteBuffer2.bytes.length) {
            growableByteBuffer2.ensureCapacity(newLength);
        }
        growableByteBuffer2.bytes[growableByteBuffer2.length] = (byte) b;
        growableByteBuffer2.length = newLength;
    }

    @Override
    public final void writeLine(String s) throws IOException {
        if (s == null) {
            return;
        }
        if (s.length() > 0) {
            // In direct mode each char passes through write(int), which keeps only its low 8 bits:
            // U+00E9 becomes byte 0xE9, but U+20AC becomes 0xAC.
            if (this.directWrite) {
                for (int i = 0; i < s.length(); i++) {
                    write(s.charAt(i));
                }
            } else {
                encodeAndWrite(CharBuffer.wrap(s));
            }
        }
        // An empty string still produces a CR LF, while a null string writes nothing at all.
        write(CRLF, 0, 2);
    }

    @Override
    public final void writeCharArrayBuffer(CharArrayBuffer buffer) throws IOException {
        if (buffer == null) {
            return;
        }
        if (this.directWrite) {
            int offset = 0;
            int chunk;
            for (int remaining = buffer.length; remaining > 0; remaining -= chunk) {
                GrowableByteBuffer growableByteBuffer = this.buffer;
                // Each chunk fills only the free space. With capacity 10, 4 bytes used and 15
                // chars, the first chunk is 6, the full buffer is flushed, and the next chunk is
                // 9.
                chunk = Math.min(growableByteBuffer.bytes.length - growableByteBuffer.length, remaining);
                if (chunk > 0) {
                    this.buffer.appendChars(buffer, offset, chunk);
                }
                GrowableByteBuffer growableByteBuffer2 = this.buffer;
                if (growableByteBuffer2.length == growableByteBuffer2.bytes.length) {
                    flushBuffer();
                }
                offset += chunk;
            }
        } else {
            encodeAndWrite(CharBuffer.wrap(buffer.chars, 0, buffer.length));
        }
        write(CRLF, 0, 2);
    }

    public final void flushBuffer() throws IOException {
        // Only the buffered count is reset, and the stream itself is not flushed here.
        int  i = this.buffer.length;
        if (i > 0) {
            this.outputStream.write(this.buffer.bytes, 0, i);
            this.buffer.length = 0;
            this.metrics.getClass();
        }
    }
}
