/*
 * Wraps a one-count CountDownLatch, made by the no-argument constructor, that the success, failure
 * and cancellation callbacks each count down. A thread waiting on it resumes on whichever outcome
 * comes first.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class BlockingResultHolder implements SuccessListener, FailureListener, Callback3 {
	public Object latch;

	public BlockingResultHolder() {
		latch = new CountDownLatch(1);
	}

	public BlockingResultHolder(int i) {
	}

	@Override
	public void onCanceled() {
		((CountDownLatch) latch).countDown();
	}

	@Override
	public void onSuccess(Object obj) {
		((CountDownLatch) latch).countDown();
	}

	@Override
	public void onFailure(Exception exc) {
		((CountDownLatch) latch).countDown();
	}
}
