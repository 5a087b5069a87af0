package unnamed;

/** Told when the positive button of a dialog is clicked, with the dialog's request code. */
public interface DialogResultListener {
    void onPositiveButtonClicked(int requestCode);
}
