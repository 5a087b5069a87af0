/*
 * Creates a CookieSpecProtocol from the l21 value given to create.
 */
package unnamed;

public interface ItemFactory {
   CookieSpecProtocol create(l21 context);
}
