/*
 * Thin AdapterBase subclass that only passes its adapter to the superclass.
 */
package unnamed;

@Deprecated
public final class DeprecatedAdapter extends AdapterBase {
   public DeprecatedAdapter(ThreadLocalSupplierAdapter adapter) {
      super(adapter);
   }
}
