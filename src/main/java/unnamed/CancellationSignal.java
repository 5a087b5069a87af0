/*
 * Lets a caller register one cancel listener, waiting out any cancellation in progress and firing
 * the new listener at once if the signal was already cancelled.
 */
package unnamed;

@Deprecated
public final class CancellationSignal {
    public interface OnCancelListener {
        void onCancel();
    }

    public boolean isCanceled;
    public OnCancelListener listener;
    public boolean inProgress;

    public final void setOnCancelListener(OnCancelListener cancelListener) {
        synchronized(this) {
            // Blocks until inProgress clears; an interrupt is swallowed and the wait simply
            // resumes.
            while(this.inProgress) {
                try {
                    this.wait();
                }
                catch(InterruptedException ignored) {
                }
            }
            if(this.listener == cancelListener) {
                return;
            }
            this.listener = cancelListener;
            if(!this.isCanceled || cancelListener == null) {
                return;
            }
        }
        // Runs after the lock is released, so the listener executes without holding this object's
        // monitor.
        cancelListener.onCancel();
    }
}
