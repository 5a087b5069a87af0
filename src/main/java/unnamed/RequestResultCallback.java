/*
 * Callback that receives a request, its result data and a failure callback.
 */
package unnamed;

public interface RequestResultCallback {
    void onResult(RequestItem request, ResultData resultData, FailureCallback failureCallback);
}
