/*
 * Static helpers for building strings and throwing IllegalArgumentException, plus one method that
 * forwards to a transition listener's pause callback.
 */
package unnamed;

import androidx.transition.Transition;

public final class TransitionHelper {
   public static String concat(String prefix, StringBuilder suffix) {
      StringBuilder builder = new StringBuilder(prefix);
      return builder.append((Object)suffix).toString();
   }

   /**
    * The message and both values are appended with no separator; for example, "bad: ", 3, 4 gives
    * "bad: 34".
    */
   public static void throwWithValues(String message, Object first, Object second) {
      throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).toString());
   }

   public static void throwWithNumber(int value, String message) {
      String text = new StringBuilder(message).append(value).toString();
      throw new IllegalArgumentException(text);
   }

   public void b(Transition.TransitionListener listener, Transition transition) {
      listener.onTransitionPause(transition);
   }
}
