/*
 * Input stream that defers building its real stream. The first available, read or skip call runs
 * the wrapper over the source, and every later call delegates to that result. close shuts the
 * wrapped stream if one was built, then the source.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class LazyInputStream extends InputStream {
  public final InputStream source;
  public final StreamWrapper wrapper;
  public InputStream wrapped;

  public LazyInputStream(InputStream inputStream,
          StreamWrapper streamWrapper) {
    this.source = inputStream;
    this.wrapper = streamWrapper;
  }

  // Creates the wrapped stream on first use.
  public final void ensureOpen() throws IOException {
    // The wrapper runs at most once while it succeeds. If wrap throws, wrapped stays null and the
    // next call tries again.
    if (this.wrapped == null) {
      this.wrapped = this.wrapper.wrap(this.source);
    }
  }

  @Override
  public final int available() throws IOException {
    ensureOpen();
    return this.wrapped.available();
  }

  @Override
  public final void close() throws IOException {
    try {
      InputStream inputStream = this.wrapped;
      if (inputStream != null) {
        inputStream.close();
      }
    } finally {
      // Sits in finally, so the source is closed even when closing the wrapped stream throws. If
      // nothing was ever read, only the source is closed.
      this.source.close();
    }
  }

  @Override
  public final boolean markSupported() {
    return false;
  }

  @Override
  public final int read(byte[] bArr, int i, int i2) throws IOException {
    ensureOpen();
    return this.wrapped.read(bArr, i, i2);
  }

  @Override
  public final long skip(long j) throws IOException {
    ensureOpen();
    return this.wrapped.skip(j);
  }

  @Override
  public final int read(byte[] bArr) throws IOException {
    ensureOpen();
    return this.wrapped.read(bArr);
  }

  @Override
  public final int read() throws IOException {
    ensureOpen();
    return this.wrapped.read();
  }
}
