/*
 * Computes a message digest of everything written to it and keeps none of the bytes. The digest is
 * produced on the first close and held in digest, which stays null until then.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;

public final class DigestOutputStream extends OutputStream {
    public final MessageDigest messageDigest;
    public byte[] digest;
    public boolean closed;

    public DigestOutputStream(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
        // Resetting first keeps data fed to the digest before construction out of the result.
        messageDigest.reset();
    }

    @Override
    public final void close() throws IOException {
        // Only the first close finishes the digest; later closes do nothing, so digest keeps the
        // first result.
        if (!this.closed) {
            this.closed = true;
            this.digest = this.messageDigest.digest();
            super.close();
        }
    }

    @Override
    public final void write(int i) throws IOException {
        // After close, writes go to FirebaseMessageUtil.throwIoException instead of the digest.
        if (!this.closed) {
            this.messageDigest.update((byte) i);
        } else {
            FirebaseMessageUtil.throwIoException("Stream has been already closed");
        }
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        if (!this.closed) {
            this.messageDigest.update(bArr, i, i2);
        } else {
            FirebaseMessageUtil.throwIoException("Stream has been already closed");
        }
    }
}
