/*
 * Exposes R.id.dataBinding as a static constant assigned at class load.
 */
package unnamed;

public final class BindingIds
{
    public static final int dataBinding;
    
    static {
        dataBinding = R.id.dataBinding;
    }
}
