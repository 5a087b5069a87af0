/*
 * Runs the subclass's execute as a Runnable and hands any thrown Exception to the optional
 * TaskSetter through trySetException; without a callback such exceptions are swallowed.
 */
package unnamed;

public abstract class CallbackRunnable2 implements Runnable {

    public final TaskSetter callback;

    public CallbackRunnable2() {
        this.callback = null;
    }

    public CallbackRunnable2(TaskSetter callback) {
        this.callback = callback;
    }

    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            if (callback != null) {
                callback.trySetException(e);
            }
        }
    }
}
