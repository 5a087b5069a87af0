package unnamed;

/**
 * Single-method callback that receives an int value.
 */
public interface IndexListener2 {
   void onIndexChanged(int value);
}
