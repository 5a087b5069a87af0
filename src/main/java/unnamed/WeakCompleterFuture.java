/*
 * Future facade that delegates completion, waiting and listeners to an inner AbstractFutureBase
 * while holding its CompleterFuture only through a weak reference. Since the completer can be
 * garbage collected, the pending description and cancel both cope with a cleared reference.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakCompleterFuture<T> implements ObservableFuture<T> {
    public final AbstractFutureBase<T> delegate;
    public final WeakReference<CompleterFuture<T>> completer;

    public WeakCompleterFuture(CompleterFuture<T> completerFuture) {
        this.delegate = new AbstractFutureBase<T>() {
            @Override
            public final String pendingToString() {
                CompleterFuture owner = (CompleterFuture)WeakCompleterFuture.this.completer.get();
                // While pending, the description names the completer's tag, or notes that the
                // completer has been collected.
                return owner == null ? "Completer object has been garbage collected, future will fail soon" : "tag=[" + owner.tag + "]";
            }
        };
        this.completer = new WeakReference<>(completerFuture);
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The owner is read before cancelling so it stays strongly reachable through this call.
        CompleterFuture owner = (CompleterFuture)this.completer.get();
        boolean cancelled = this.delegate.cancel(mayInterruptIfRunning);
        // Only a successful cancel with a live owner clears the owner's tag and completer and
        // calls set(null) on its future.
        if(cancelled && owner != null) {
            owner.tag = null;
            owner.completer = null;
            owner.future.set(null);
        }
        return cancelled;
    }

    @Override
    public final T get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override
    public final T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, unit);
    }

    @Override
    public final boolean isCancelled() {
        // Reads the delegate's stored value directly: the future counts as cancelled only when
        // that value is a Cancellation marker.
        return this.delegate.value instanceof AbstractFutureBase.Cancellation;
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }
}
