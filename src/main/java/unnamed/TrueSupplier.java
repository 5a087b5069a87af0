/*
 * Returns Boolean.TRUE on every get call. It holds no state and reads no input.
 */
package unnamed;

public final class TrueSupplier implements StatementFactory {
   @Override // unnamed.StatementFactory
   public final Object get() {
      return Boolean.TRUE;
   }
}
