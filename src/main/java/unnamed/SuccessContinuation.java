/*
 * Maps a successful task result to a follow-up task; may throw.
 */
package unnamed;

public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(TResult result) throws Exception;
}
