/*
 * Callback that receives a piece of text together with an int index.
 */
package unnamed;

public interface TextCallback {
   void onText(CharSequence text, int index);
}
