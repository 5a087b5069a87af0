/*
 * Chains a follow-up send onto a finished task. A failed task, or a result bundle without the
 * "google.messenger" key, is passed through unchanged. Otherwise the stored extras are sent
 * through the RpcClient, and MessengerResultMapper maps the reply on ImmediateExecutor.
 */
package unnamed;

import android.os.Bundle;

public final class BundleTaskContinuation implements Continuation2 {
    public final RpcClient task;
    public final Bundle extras;

    public BundleTaskContinuation(RpcClient task, Bundle extras) {
        this.task = task;
        this.extras = extras;
    }

    @Override
    public final Object then(ResultTask task) {
        RpcClient client = this.task;

        // A failure is returned as is, so a later continuation still sees the original exception.
        if (!task.isSuccessful()) {
            return task;
        }

        Bundle bundle = (Bundle) task.getResult();
        if (bundle != null && bundle.containsKey("google.messenger")) {
            return client.send(extras).continueWith(ImmediateExecutor.INSTANCE, MessengerResultMapper.INSTANCE);
        }
        return task;
    }
}
