/*
 * Callback for a reset and for changes to an integer index.
 */
package unnamed;

public interface IndexListener
{
    public void onReset();
    public void onIndexChanged(int index);
}
