/*
 * Fold step that adds an element to an accumulated coroutine context. It first drops any entry
 * with the element's key and keeps an Interceptor, if one is present, as the outermost entry.
 */
package unnamed;

public final class PairCombiner implements TwoArgFunction {
    @Override
    public final Object combine(Object obj, Object obj2) {
        CoroutineContext folded = (CoroutineContext) obj;
        CoroutineContext.Element2 element = (CoroutineContext.Element2) obj2;
        // getClass() throws NullPointerException on a null argument before any work is done.
        folded.getClass();
        element.getClass();
        CoroutineContext coroutineContext = folded.minusKey(element.getKey());
        EmptyContext2 emptyContext = EmptyContext2.INSTANCE;
        if (coroutineContext == emptyContext) {
            return element;
        }
        Interceptor.Key key = Interceptor.Key.INSTANCE;
        Interceptor interceptor = (Interceptor) coroutineContext.get(key);
        if (interceptor == null) {
            return new CombinedContext(element, coroutineContext);
        }
        // If only the interceptor is left, the result is interceptor then element; otherwise the
        // element sits between the interceptor and the rest.
        CoroutineContext minusKey = coroutineContext.minusKey(key);
        return minusKey == emptyContext ? new CombinedContext(interceptor, element) : new CombinedContext(interceptor, new CombinedContext(element, minusKey));
    }
}
