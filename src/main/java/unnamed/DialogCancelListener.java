package unnamed;

/** Told when a dialog is cancelled (back or a touch outside), with the dialog's request code. */
public interface DialogCancelListener {
    void onCancelled(int requestCode);
}
