/*
 * Writes bytes to a SessionOutputBuffer2 in HTTP chunked transfer coding. Each chunk is a hex
 * length line, the data and an empty line, and close ends the body with a zero-length chunk. Small
 * writes gather in a 2048-byte buffer until it fills or is flushed. A write too large for the free
 * space goes out at once, as one chunk together with whatever is already buffered.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class ChunkedOutputStream extends OutputStream {
    public final byte[] buffer;
    /**
     * Bytes held in buffer but not yet sent. Between calls it stays below 2048, because a full
     * buffer is sent at once and larger writes bypass it.
     */
    public int count;
    public boolean closed;
    public boolean lastChunkWritten;
    public final SessionOutputBuffer2 sink;
    
    public ChunkedOutputStream(SessionOutputBuffer2 sink) {
        super();
        this.count = 0;
        this.lastChunkWritten = false;
        this.closed = false;
        this.buffer = new byte[2048];
        this.sink = sink;
    }
    
    @Override
    public final void close() throws IOException {
        if(this.closed) {
            return;
        }
        // Set first, so any later close only returns.
        this.closed = true;
        if(!this.lastChunkWritten) {
            // Buffered bytes go out as a normal chunk ahead of the zero-length last chunk.
            this.flushChunk();
            this.sink.writeLine("0");
            this.sink.writeLine("");
            this.lastChunkWritten = true;
        }
        this.sink.flush();
    }
    
    public final void flushChunk() throws IOException {
        if(this.count > 0) {
            String hexCount = Integer.toHexString(this.count);
            this.sink.writeLine(hexCount);
            this.sink.write(this.buffer, 0, this.count);
            this.sink.writeLine("");
            this.count = 0;
        }
    }
    
    @Override
    public final void flush() throws IOException {
        // Sends buffered bytes as a chunk but does not end the body; only close writes the last
        // chunk.
        this.flushChunk();
        this.sink.flush();
    }
    
    @Override
    public final void write(byte[] bytes, int pos, int len) throws IOException {
        if(this.closed) {
            FirebaseMessageUtil.throwIoException("Attempted write to closed stream.");
            return;
        }
        int bufferSize = this.buffer.length;
        // Uses >= so a write that exactly fills the buffer is sent at once. With count 2000 and
        // len 48, one chunk of 2048 bytes goes out with the length line "800".
        if(len >= bufferSize - this.count) {
            String hexCount = Integer.toHexString(this.count + len);
            this.sink.writeLine(hexCount);
            this.sink.write(this.buffer, 0, this.count);
            this.sink.write(bytes, pos, len);
            this.sink.writeLine("");
            this.count = 0;
        }
        else {
            System.arraycopy(bytes, pos, this.buffer, this.count, len);
            this.count = this.count + len;
        }
    }
    
    @Override
    public final void write(byte[] bytes) throws IOException {
        this.write(bytes, 0, bytes.length);
    }
    
    @Override
    public final void write(int b) throws IOException {
        if(this.closed) {
            FirebaseMessageUtil.throwIoException("Attempted write to closed stream.");
            return;
        }
        this.buffer[this.count] = ((byte)b);
        ++this.count;
        // A full buffer is sent straight away, so the next single-byte write always has room.
        if(this.count == this.buffer.length) {
            this.flushChunk();
        }
    }
}
