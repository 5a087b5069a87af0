package unnamed;

/**
 * Callback invoked with the result of a completed operation. TResult is chosen by the caller.
 */
public interface SuccessListener<TResult> {
    void onSuccess(TResult result);
}
