package unnamed;

/** The screen that hosts the account fragments and their floating action button. */
public interface AccountChangeListener {
    /** Shows the button: 0 with the edit icon, 1 with the add icon. */
    void showFab(int which);

    void hideFab();

    /** Clicks the button, as if the user had. */
    void performFabClick();
}
