package unnamed;

import android.content.Intent;

/**
 * The tickets screen's answer to the NFC info dialog: the system NFC settings open.
 */
public final class ItemClickListener implements NfcInfoDialog.Listener {
    public final Object target;

    public ItemClickListener(Object target) {
        this.target = target;
    }

    @Override
    public void onNfcSettingsRequested() {
        MyTicketsFragment fragment = (MyTicketsFragment) target;
        fragment.startActivity(new Intent("android.settings.NFC_SETTINGS"));
    }
}
