/*
 * Maps a finished Task to a continuation result and may throw any exception.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface Continuation2<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
