package unnamed;

/** Told when the neutral button of a dialog is clicked, with the dialog's request code. */
public interface OrderListener {
    void onNeutralButtonClicked(int requestCode);
}
