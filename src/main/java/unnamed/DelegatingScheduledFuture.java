/*
 * Scheduled future whose delay and ordering are answered by a delegate that a factory makes once,
 * and whose cancellation is forwarded to that delegate.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** A {@code ScheduledFuture} that takes its delay and ordering from another scheduled future. */
public final class DelegatingScheduledFuture<V> extends AbstractFutureBase<V> implements ScheduledFuture<V> {

    public final ScheduledFuture<?> delegate;

    public DelegatingScheduledFuture(ScheduledFutureFactory<V> factory) {
        // The factory runs once, during construction, with a new empty token, and the delegate it
        // returns is fixed for the future's life.
        this.delegate = factory.create(new CancellationToken() {});
    }

    /** Cancels the delegate, interrupting it if this future was cancelled with interruption. */
    @Override
    public final void cancelDelegate() {
        Future future = this.delegate;
        Object state = this.value;
        boolean interrupt;
        // Interrupts only when the stored state is a cancellation marked as interrupted; any other
        // state cancels without interruption.
        if(state instanceof AbstractFutureBase.Cancellation && ((AbstractFutureBase.Cancellation)state).wasInterrupted) {
            interrupt = true;
        } else {
            interrupt = false;
        }

        future.cancel(interrupt);
    }

    @Override
    public final int compareTo(Object other) {
        // A non-Delayed argument throws ClassCastException here.
        Delayed delayed = (Delayed)other;
        return this.delegate.compareTo((Delayed)delayed);
    }

    @Override
    public final long getDelay(TimeUnit unit) {
        return this.delegate.getDelay(unit);
    }

    public interface ScheduledFutureFactory<T> {
        ScheduledFuture create(CancellationToken token);
    }
}
