/*
 * Passes bytes to a session output buffer until limit bytes have gone through, then silently drops
 * anything beyond that. written counts the bytes actually passed on. close flushes the buffer only
 * once and marks the stream closed, after which every write is refused. flush always passes
 * straight through to the buffer.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class ContentLengthOutputStream extends OutputStream {
   public final SessionOutputBuffer2 buffer;
   public final long limit;
   public long written = 0L;
   public boolean closed = false;

   public ContentLengthOutputStream(SessionOutputBuffer2 buffer, long limit) {
      super();
      HttpCoreUtils.checkNotNull(buffer, "Session output buffer");
      this.buffer = buffer;
      HttpCoreUtils.checkContentLength(limit);
      this.limit = limit;
   }

   @Override
   public final void close() throws IOException {
      // A repeated close does nothing, so the buffer is flushed only on the first call.
      if (!this.closed) {
         this.closed = true;
         this.buffer.flush();
      }
   }

   @Override
   public final void flush() throws IOException {
      this.buffer.flush();
   }

   @Override
   public final void write(byte[] bytes, int offset, int length) throws IOException {
      if (!this.closed) {
         if (this.written < this.limit) {
            // Example: with limit 10 and written 7, a 5-byte write is cut to 3 and written becomes
            // 10, so later writes pass nothing. The int cast cannot overflow because it runs only
            // when remaining is below length, which is an int.
            long remaining = this.limit - this.written;
            if ((long)length > remaining) {
               length = (int)remaining;
            }

            this.buffer.write(bytes, offset, length);
            this.written += (long)length;
         }

      } else {
         // After close, writes go to throwIoException instead of being dropped the way over-limit
         // bytes are.
         FirebaseMessageUtil.throwIoException("Attempted write to closed stream.");
      }
   }

   @Override
   public final void write(byte[] bytes) throws IOException {
      this.write(bytes, 0, bytes.length);
   }

   @Override
   public final void write(int value) throws IOException {
      if (!this.closed) {
         if (this.written < this.limit) {
            // The single-byte path applies the same cap: a byte passes only while written is below
            // limit.
            this.buffer.write(value);
            ++this.written;
         }

      } else {
         FirebaseMessageUtil.throwIoException("Attempted write to closed stream.");
      }
   }
}
