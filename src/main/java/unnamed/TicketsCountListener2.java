package unnamed;

/** Told when a dialog is cancelled (back or a touch outside), with the dialog's request code. */
public interface TicketsCountListener2 {
    void onCancelled(int requestCode);
}
