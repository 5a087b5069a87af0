/*
 * Bridges a finished task to a continuation and a ResultTask. onComplete hands itself and the task
 * to a ContinuationTaskRunnable on the executor, and the success, failure and cancel callbacks
 * each settle completionSource with the matching outcome.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskForwarder<TResult, TContinuationResult>
		implements SuccessListener<TContinuationResult>, OnFailureListener, CancelListener, CompletionListener {
	public final Executor executor;
	public final TaskContinuation listener;
	public final ResultTask completionSource;

	public TaskForwarder(Executor executor, TaskContinuation continuation,
			ResultTask resultTask) {
		this.executor = executor;
		this.listener = continuation;
		this.completionSource = resultTask;
	}

	@Override
	public final void onComplete(Task task) {
		// The executor decides which thread the continuation work runs on.
		this.executor.execute(new ContinuationTaskRunnable(this, task));
	}

	@Override
	public final void onCancel() {
		this.completionSource.setCanceled();
	}

	@Override
	public final void onUnsupported() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final void onSuccess(TContinuationResult tContinuationResult) {
		this.completionSource.setResult(tContinuationResult);
	}

	@Override
	public final void onFailure(Exception exc) {
		this.completionSource.setException(exc);
	}
}
