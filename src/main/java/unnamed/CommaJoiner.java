/*
 * Folds coroutine context elements into one comma-separated string. A zero-length accumulator
 * returns only the element's text; otherwise ", " and the element are appended, so folding A then
 * B gives "A, B".
 */
package unnamed;

public final class CommaJoiner implements TwoArgFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        CoroutineContext.Element2 element2 = (CoroutineContext.Element2) obj2;
        // The getClass calls throw NullPointerException if either argument is null.
        str.getClass();
        element2.getClass();
        if (str.length() == 0) {
            return element2.toString();
        }
        return new StringBuilder(str).append(", ").append(element2).toString();
    }
}
