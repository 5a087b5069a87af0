/*
 * Abstract base that passes null to its superclass constructor and defines a zero constant.
 */
package unnamed;

public abstract class BaseCardAdapter extends BaseViewModel implements BitmapIconFactory {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    protected BaseCardAdapter() {
        super(null);
    }
}
