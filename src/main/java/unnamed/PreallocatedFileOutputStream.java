/*
 * Writes bytes straight through a read-write RandomAccessFile, opening an existing file or
 * creating a new one with the position at 0. Each flush forces content and metadata to the storage
 * device, and close flushes before closing the file.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

/**
 * An {@link OutputStream} that preallocates the file length.
 */
public final class PreallocatedFileOutputStream extends OutputStream {
    public final RandomAccessFile file;

    public PreallocatedFileOutputStream(File file, long preallocatedLength) throws IOException {
        this.file = new RandomAccessFile(file, "rw");
        try {
            // A negative length skips sizing and leaves the file as it was; a nonnegative one may
            // truncate or extend it.
            if (preallocatedLength >= 0) {
                this.file.setLength(preallocatedLength);
                // Reads the length back to confirm the resize took effect.
                if (this.file.length() != preallocatedLength) {
                    FirebaseMessageUtil.throwIoException("Unable to set the file size");
                    throw null;
                }
            }
        } catch (Throwable t) {
            // Closes the file before rethrowing, so a failed constructor does not leave the handle
            // open.
            this.file.close();
            throw t;
        }
    }

    @Override
    public void close() throws IOException {
        flush();
        file.close();
    }

    @Override
    public void flush() throws IOException {
        FileChannel channel = file.getChannel();
        // Passing true also forces metadata such as the file length.
        channel.force(true);
    }

    @Override
    public void write(int b) throws IOException {
        file.write(b);
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override public void write(byte[] b, int off, int len) throws IOException {
        file.write(b, off, len);
    }
}
