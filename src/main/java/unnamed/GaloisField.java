/*
 * Defines binary finite fields whose size is a power of two, each built from a primitive
 * polynomial, and shares fixed instances of several sizes. The constructor fills expTable with
 * successive powers of 2 and logTable as its inverse. multiply and inverse then become lookups on
 * exponents taken modulo size-1. buildMonomial and the ZERO and ONE constants make
 * GaloisPolynomial objects tied to this field.
 */
package unnamed;

public final class GaloisField {

  public static final GaloisField FIELD_4096 = new GaloisField(0x1069, 4096, 1);
  public static final GaloisField FIELD_1024 = new GaloisField(0x409, 1024, 1);
  public static final GaloisField FIELD_64 = new GaloisField(0x43, 64, 1);
  public static final GaloisField FIELD_16 = new GaloisField(0x13, 16, 1);
  public static final GaloisField FIELD_256_QR = new GaloisField(0x011D, 256, 0);
  public static final GaloisField FIELD_256_DATA_MATRIX = new GaloisField(0x012D, 256, 1);
  public static final GaloisField FIELD_256_DEFAULT = FIELD_256_DATA_MATRIX;
  public static final GaloisField FIELD_64_DEFAULT = FIELD_64;

  public final int primitive;
  public final int size;
  public final int generatorBase;
  public final int[] expTable;
  public final int[] logTable;
  public final GaloisPolynomial ZERO;
  public final GaloisPolynomial ONE;

  public GaloisField(int primitive, int size, int generatorBase) {
    this.primitive = primitive;
    this.size = size;
    this.generatorBase = generatorBase;

    this.expTable = new int[size];
    this.logTable = new int[size];

    int x = 1;

    // Powers of 2 reduced by the primitive polynomial
    for (int i = 0; i < size; i++) {
      expTable[i] = x;
      x *= 2;
      // Doubling past the field size is reduced with the primitive polynomial, and the mask keeps
      // the result below size. In FIELD_16 (0x13), 8 doubles to 16, 16 ^ 0x13 = 0x03, and masking
      // with 15 leaves 3, so the table starts 1, 2, 4, 8, 3, 6.
      if (x >= size) {
        x ^= primitive;
        x &= size - 1;
      }
    }

    // With a primitive polynomial the powers repeat every size-1 steps, so expTable[size-1] is 1
    // again. Including it would overwrite logTable[1] with size-1 instead of 0. logTable[0] stays
    // 0 and is never used, because zero has no logarithm.
    for (int i = 0; i < size-1; i++) {
      logTable[expTable[i]] = i;
    }

    this.ZERO = new GaloisPolynomial(this, new int[] { 0 });
    this.ONE  = new GaloisPolynomial(this, new int[] { 1 });
  }

  public final GaloisPolynomial buildMonomial(int degree, int coefficient) {
    if (degree < 0) {
      StringFormat.throwIllegalArgument();
      return null;
    }
    // A zero coefficient returns the shared ZERO instead of a polynomial with a zero leading term.
    if (coefficient == 0) {
      return ZERO;
    }

    // The array has degree+1 slots, with the coefficient at index 0 and zeros after it; degree 2
    // and coefficient 5 give {5, 0, 0}.
    int[] coefficients = new int[degree + 1];
    coefficients[0] = coefficient;

    return new GaloisPolynomial(this, coefficients);
  }

  public final int inverse(int a) {
    if (a == 0) {
      throw new ArithmeticException();
    }

    // Since 2^(size-1) is 1, the inverse of 2^k is 2^(size-1-k). In GF(16), inverse(2) is
    // expTable[14] = 9, and 2·9 reduces to 1.
    return expTable[size - logTable[a] - 1];
  }

  public final int multiply(int a, int b) {
    if (a == 0 || b == 0) {
      return 0;
    } else {
      // Logarithms add modulo the group order size-1. In GF(16), multiply(8, 3) sums logs 3 and 4
      // to 7, and expTable[7] is 11.
      return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }
  }

  @Override
  public final String toString() {
    // The primitive is printed in hex beside the size; FIELD_16 prints as GF(0x13,16).
    return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
  }
}
