/*
 * Buffers bytes for an output stream and writes text lines ending in CR LF. Each char is either
 * narrowed to one byte or, when an encoder is given, encoded through a reusable 1024-byte scratch
 * buffer. Bytes collect in an 8192-byte GrowableByteBuffer and reach mOutputStream only when that
 * buffer fills, when a write is too large to buffer, or on flush. mOutputStream must be set before
 * any bytes are flushed, since each flush path checks it first.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

public final class CharsetAwareOutputBuffer implements SessionOutputBuffer2, SizedBuffer {

    /**
     * CR LF line terminator.
     */
    public static final byte[] sCrLf = {13, 10};
    /**
     * Bytes waiting to be written to the output stream.
     */
    public final GrowableByteBuffer mBuffer;
    public final CharsetEncoder mEncoder;
    public OutputStream mOutputStream;
    /**
     * Scratch output for the encoder. It is allocated on the first encode and then reused, and
     * handleEncoderResult empties it after each encoder call.
     */
    public ByteBuffer mEncodedBuffer;

    /**
     * @param encoder - charset encoder, or null to write each char as a single byte.
     */
    public CharsetAwareOutputBuffer(GooglePayRequestFactory metricsBuilder, CharsetEncoder encoder) {
        HttpCoreUtils.checkPositive(8192, "Buffer size");
        mBuffer = new GrowableByteBuffer(8192);
        mEncoder = encoder;
    }

    /**
     * Like {@link #writeLine(CharArrayBuffer)}, but for String input.
     * @throws IOException if error occurs during writing
     */
    @Override
    public final void writeLine(String str) throws IOException {
        // A null string writes nothing, not even the CR LF; an empty string writes only the CR LF.
        if (str == null) {
            return;
        }
        if (str.length() > 0) {
            if (mEncoder == null) {
                for (int i = 0; i < str.length(); i++) {
                    // write(int) keeps only the low 8 bits of each char, so a char of 0x0105
                    // becomes the byte 0x05.
                    write(str.charAt(i));
                }
            } else {
                encodeChars(CharBuffer.wrap(str));
            }
        }
        write(sCrLf, 0, 2);
    }

    /**
     * Writes the chars of the buffer followed by CR LF.
     * @throws IOException if error occurs during writing
     */
    @Override
    public final void writeLine(CharArrayBuffer charArrayBuffer) throws IOException {
        if (charArrayBuffer == null) {
            return;
        }
        if (mEncoder == null) {
            int i = 0;
            int i3 = charArrayBuffer.length;
            // Copies in chunks no larger than the free space and flushes whenever the buffer is
            // full. With an empty buffer, 10000 chars go in as 8192, then a flush, then 1808.
            while (i3 > 0) {
                GrowableByteBuffer bb = mBuffer;
                int min = Math.min(bb.buffer.length - bb.size, i3);
                if (min > 0) {
                    bb.appendChars(charArrayBuffer, i, min);
                }
                if (bb.size == bb.buffer.length) {
                    flushBuffer();
                }
                i += min;
                i3 -= min;
            }
        } else {
            encodeChars(CharBuffer.wrap(charArrayBuffer.buffer, 0, charArrayBuffer.length));
        }
        write(sCrLf, 0, 2);
    }

    /**
     * Writes content of buffer to output stream.
     * @throws IOException if error occurs during writing
     */
    public final void flushBuffer() throws IOException {
        GrowableByteBuffer bb = mBuffer;
        int length = bb.size;
        if (length > 0) {
            byte[] arr = bb.buffer;
            ThreadLocalValueSupplier.checkNotNull(mOutputStream, "Output stream");
            mOutputStream.write(arr, 0, length);
            bb.size = 0;
        }
    }

    public final void handleEncoderResult(CoderResult result) throws IOException {
        // An encoder error, such as an unmappable char, is thrown here as its
        // CharacterCodingException before any of its bytes are copied.
        if (result.isError()) {
            result.throwException();
        }
        ((Buffer) mEncodedBuffer).flip();
        // After the flip, the encoded bytes are drained into mBuffer one at a time. compact then
        // leaves the scratch buffer empty and ready to be filled again.
        while (true) {
            boolean hasRemaining = mEncodedBuffer.hasRemaining();
            ByteBuffer byteBuffer = mEncodedBuffer;
            if (!hasRemaining) {
                byteBuffer.compact();
                return;
            }
            write(byteBuffer.get());
        }
    }

    public final void encodeChars(CharBuffer charBuffer) throws IOException {
        if (charBuffer.hasRemaining()) {
            if (mEncodedBuffer == null) {
                mEncodedBuffer = ByteBuffer.allocate(1024);
            }
            CharsetEncoder encoder = mEncoder;
            // The shared encoder is reset because each call encodes one complete input with
            // endOfInput set to true.
            encoder.reset();
            // Each encode stops when the 1024-byte scratch buffer fills. Draining it lets the next
            // pass continue, so input of any length is encoded.
            do {
                handleEncoderResult(encoder.encode(charBuffer, mEncodedBuffer, true));
            } while (charBuffer.hasRemaining());
            handleEncoderResult(encoder.flush(mEncodedBuffer));
            ((Buffer) mEncodedBuffer).clear();
        }
    }

    @Override
    public final void flush() throws IOException {
        flushBuffer();
        // Buffered bytes go out first; the stream itself is flushed only if one is set.
        OutputStream outputStream = mOutputStream;
        if (outputStream != null) {
            outputStream.flush();
        }
    }

    @Override
    public final int length() {
        return mBuffer.size;
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        if (b == null) {
            return;
        }
        // Writes longer than 8192 bytes skip the buffer. Flushing first keeps the bytes already
        // buffered ahead of them in the stream.
        if (len > 8192) {
            flushBuffer();
            ThreadLocalValueSupplier.checkNotNull(mOutputStream, "Output stream");
            mOutputStream.write(b, off, len);
            return;
        }
        GrowableByteBuffer bb = mBuffer;
        if (len > bb.buffer.length) {
            flushBuffer();
            ThreadLocalValueSupplier.checkNotNull(mOutputStream, "Output stream");
            mOutputStream.write(b, off, len);
            return;
        }
        // Example: with 8000 bytes buffered, a 500-byte write does not fit in 8192, so the 8000
        // are flushed and the 500 start a fresh buffer.
        if (len > bb.buffer.length - bb.size) {
            flushBuffer();
        }
        bb.append(off, len, b);
    }

    @Override
    public final void write(int b) throws IOException {
        GrowableByteBuffer bb = mBuffer;
        // A full buffer is flushed first, so the byte always lands in free space.
        if (bb.size == bb.buffer.length) {
            flushBuffer();
        }
        int i = bb.size + 1;
        if (i > bb.buffer.length) {
            bb.ensureCapacity(i);
        }
        bb.buffer[bb.size] = (byte) b;
        bb.size = i;
    }
}
