/*
 * ContextCallback fixed to EncodingContext as its context type, adding no members.
 */
package unnamed;

public interface TypedCallback<T> extends ContextCallback<T, EncodingContext> {
}
