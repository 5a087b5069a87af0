/*
 * Abstract base that hands null to the InterfaceBinder constructor and implements RemoteInterface.
 */
package unnamed;

public abstract class AbstractDefaultBase extends InterfaceBinder implements RemoteInterface {
    public static final int DEFAULT_VALUE = 0;

    protected AbstractDefaultBase() {
        super(null);
    }
}
