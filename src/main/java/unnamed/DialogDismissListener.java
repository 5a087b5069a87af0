package unnamed;

/** Told when a guide or dialog has been closed. */
public interface DialogDismissListener {
    void onDismiss();
}
