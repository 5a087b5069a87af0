/*
 * Implements a one-shot gms Task whose outcome is set from outside by setResult or setException,
 * never both and never twice. All state sits behind lock. Listeners added before completion wait
 * in Listeners and are dispatched by the completing call; those added later are dispatched
 * straight away. Listeners added without an executor run on the main thread, and the Activity
 * overloads behave the same way. Cancellation is not modeled: isCanceled is always false.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * The task of a TaskSetter (a gms Task of play-services-tasks): completed once by its setter;
 * listeners added before completion run when the setter flushes them, later ones at once.
 */
public final class TaskImpl<TResult> extends Task<TResult> {
    /**
     * Guards completed, result, exception and the pending list, so a listener is never queued
     * after the completing call has taken its snapshot.
     */
    public final Object lock = new Object();
    public final Listeners listeners = new Listeners();
    public boolean completed;
    public Object result;
    public Exception exception;

    /**
     * flush runs outside the lock, so listener code dispatched on another executor can read the
     * result without waiting for this thread. A null value still counts as success.
     */
    public void setResult(TResult value) {
        synchronized (lock) {
            if (completed) {
                throw new IllegalStateException("Task is already complete");
            }
            completed = true;
            result = value;
        }
        listeners.flush(this);
    }

    public void setException(Exception e) {
        // Without a non-null exception, isSuccessful would read true and failure listeners would
        // never fire.
        Checks.checkNotNull(e, "Exception must not be null");
        synchronized (lock) {
            if (completed) {
                throw new IllegalStateException("Task is already complete");
            }
            completed = true;
            exception = e;
        }
        listeners.flush(this);
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return completed;
        }
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return completed && exception == null;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            if (!completed) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return (TResult) result;
        }
    }

    @Override
    public <X extends Throwable> TResult getResult(Class<X> type) throws X {
        // An exception of the requested type is rethrown as itself. Any other failure goes through
        // getResult and arrives wrapped in RuntimeExecutionException. Before completion the
        // exception is null, so this call also ends in the not-yet-complete error.
        synchronized (lock) {
            if (type.isInstance(exception)) {
                throw type.cast(exception);
            }
        }
        return getResult();
    }

    @Override
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }

    @Override
    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        listeners.add(this, executor, () -> listener.onComplete(this));
        return this;
    }

    @Override
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(listener);
    }

    @Override
    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        // Success and failure listeners run for either outcome and check it themselves, so only
        // the matching kind reaches its callback. Complete listeners always run.
        listeners.add(this, executor, () -> {
            if (isSuccessful()) {
                listener.onSuccess(getResult());
            }
        });
        return this;
    }

    @Override
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return addOnFailureListener(listener);
    }

    @Override
    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        listeners.add(this, executor, () -> {
            Exception e = getException();
            if (e != null) {
                listener.onFailure(e);
            }
        });
        return this;
    }

    /** The listeners waiting for the task's completion. */
    public static final class Listeners {
        private final ArrayList<Runnable> pending = new ArrayList<>();

        /**
         * The completed check and the queueing share the lock with the completing call. Either the
         * call is queued before completion and later flushed, or it sees completion and dispatches
         * at once; it cannot fall between the two.
         */
        void add(TaskImpl<?> task, Executor executor, Runnable call) {
            synchronized (task.lock) {
                if (!task.completed) {
                    pending.add(() -> executor.execute(call));
                    return;
                }
            }
            executor.execute(call);
        }

        public void flush(TaskImpl<?> task) {
            ArrayList<Runnable> calls;
            synchronized (task.lock) {
                // The list is copied and cleared under the lock, then run outside it in insertion
                // order. Each entry hands its call to its own executor.
                calls = new ArrayList<>(pending);
                pending.clear();
            }
            for (Runnable call : calls) {
                call.run();
            }
        }
    }
}
