/*
 * A single-method callback that receives an Event2 carrying a value of type T.
 */
package unnamed;

public interface ResultCallback<T> {

    void onResult(Event2<T> event);
}
