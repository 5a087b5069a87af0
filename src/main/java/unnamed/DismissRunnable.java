package unnamed;

/**
 * The date and time dialog's cancel, run after it was dismissed: its listener is told of the
 * cancel (departure true, no date), as onCancel does.
 */
public final class DismissRunnable implements Runnable {
    public final DateTimeDialogFragment fragment;

    public DismissRunnable(DateTimeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.notifyListener(true, null, true);
    }
}
