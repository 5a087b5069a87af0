/*
 * BaseViewModel subclass whose protected constructor passes null to the superclass.
 */
package unnamed;

public final class FallbackFragment extends BaseViewModel {

    protected FallbackFragment() {
        super(null);
    }
}
