/*
 * Adapts a session output buffer to the OutputStream API, forwarding writes and flushes to it.
 * close flushes once and sets closed. After that, writes go to StreamErrors.fail instead of the
 * buffer, while flush still reaches the buffer.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A class used to provide HTTP session streams.
 */
public final class SessionOutputStream extends OutputStream {
	public final SessionOutputBuffer2 sessionBuffer;
	public boolean closed = false;

	public SessionOutputStream(final SessionOutputBuffer2 sessionBuffer) {
		HttpCoreUtils.checkNotNull(sessionBuffer, "Session output buffer");
		this.sessionBuffer = sessionBuffer;
	}

	@Override
	public final void close() throws IOException {
		// Checking the flag first makes repeated close calls do nothing.
		if (!this.closed) {
			this.closed = true;
			this.sessionBuffer.flush();
		}
	}

	@Override
	public final void flush() throws IOException {
		this.sessionBuffer.flush();
	}

	@Override
	public final void write(final byte[] b, final int off, final int len) throws IOException {
		if (!this.closed) {
			this.sessionBuffer.write(b, off, len);
			return;
		}
		StreamErrors.fail("Attempted write to closed stream.");
	}

	@Override
	public final void write(final byte[] b) throws IOException {
		// Delegates to the ranged write so the closed check stays in one place; a null array
		// throws on b.length.
		write(b, 0, b.length);
	}

	@Override
	public final void write(int b) throws IOException {
		if (!this.closed) {
			this.sessionBuffer.write(b);
			return;
		}
		StreamErrors.fail("Attempted write to closed stream.");
	}
}
