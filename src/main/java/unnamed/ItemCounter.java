/*
 * Lets implementers report how many items they hold through getCount.
 */
package unnamed;

public interface ItemCounter {
    int getCount();
}
