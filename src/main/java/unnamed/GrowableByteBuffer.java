/*
 * Accumulates bytes in an array that grows on demand, with size counting the bytes in use. Both
 * append methods bounds-check their source range, extend capacity through ensureCapacity, copy
 * data in at size, and then advance size.
 */
package unnamed;

import java.io.Serializable;

public final class GrowableByteBuffer implements Serializable {
  public byte[] buffer;
  public int size;

  public GrowableByteBuffer(int initialCapacity) {
    // A negative capacity is rejected here before the array is allocated.
    HttpCoreUtils.checkNotNegative(initialCapacity, "Buffer capacity");
    buffer = new byte[initialCapacity];
  }

  /**
   * A null source is ignored silently, while a bad range throws. The end >= 0 test catches int
   * overflow of off + len.
   */
  public final void append(int off, int len, byte[] b) {
    if (b == null) {
      return;
    }

    if (off >= 0 && off <= b.length && len >= 0) {
      int end = off + len;
      if (end >= 0 && end <= b.length) {
        if (len == 0) {
          return;
        }
        // Example: with size 10, capacity 16 and len 10, newSize is 20, so ensureCapacity(20)
        // allocates max(32, 20) = 32 bytes.
        int newSize = size + len;
        if (newSize > buffer.length) {
          ensureCapacity(newSize);
        }
        System.arraycopy(b, off, buffer, size, len);
        size = newSize;
        return;
      }
    }
    StringFormat.throwIndexOutOfBounds(off, len, b.length);
  }

  /**
   * Copies i2 chars starting at index i, following the same null, range and zero-length rules as
   * append.
   */
  public final void appendChars(CharArrayBuffer charArrayBuffer, int i, int i2) {
    if (charArrayBuffer == null) {
      return;
    }
    char[] cArr = charArrayBuffer.buffer;
    if (i < 0 || i > cArr.length || i2 < 0 || i + i2 < 0 || i + i2 > cArr.length) {
      StringFormat.throwIndexOutOfBounds(i, i2, cArr.length);
    } else if (i2 != 0) {
      int i3 = this.size;
      int i4 = i3 + i2;
      if (i4 > this.buffer.length) {
        ensureCapacity(i4);
      }
      int i5 = i3;
      while (i5 < i4) {
        this.buffer[i5] = (byte) cArr[i];
        i5++;
        i++;
      }
      this.size = i4;
    }
  }

  /**
   * The new length at least doubles, which keeps a series of appends amortized linear. Only the
   * first size bytes are copied; bytes beyond size are not carried over.
   */
  public final void ensureCapacity(int minimumCapacity) {
    byte[] dst = this.buffer;
    byte[] dst1 = new byte[Math.max(dst.length << 1, minimumCapacity)];
    System.arraycopy(dst, 0, dst1, 0, this.size);
    this.buffer = dst1;
  }
}
