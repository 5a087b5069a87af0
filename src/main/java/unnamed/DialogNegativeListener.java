/*
 * Callback that receives a single int through onIndexChanged.
 */
package unnamed;

public interface DialogNegativeListener {
   void onIndexChanged(int value);
}
