/*
 * Holds three unrelated helpers: one joins a prefix, two TableInfo values and a separator into
 * text, one throws an EOFException for a truncated object, and one passes a transition start to a
 * listener.
 */
package unnamed;

import androidx.room.util.TableInfo;
import androidx.transition.Transition;

import java.io.EOFException;

public final class MessageBuilder
{
    public static String concatParts(String prefix, TableInfo first, String separator, TableInfo second)
    {

        return (new StringBuilder(prefix)).append(first).append(separator).append(second).toString();

    }

    public static void throwTruncated(int defLength, int offset)
        throws EOFException
    {

        // For example, a defLength of 10 and an offset of 3 give "DEF length 10 object truncated
        // by 3".
        final String message = "DEF length " + defLength + " object truncated by " + offset;

        throw new EOFException(message);

    }

    public void b(final Transition.TransitionListener transition, final Transition source)
    {

        transition.onTransitionStart(source);

    }

}
