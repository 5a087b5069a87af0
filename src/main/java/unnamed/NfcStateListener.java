package unnamed;

/** A screen with the NFC menu item: told when its content or the NFC adapter's state changes. */
public interface NfcStateListener {
    void onContentUpdated();

    void updateNfcMenu(boolean createdAtStartup);
}
