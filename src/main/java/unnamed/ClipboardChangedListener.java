package unnamed;

import android.content.ClipboardManager;
import android.widget.Toast;

/**
 * Registered just before the map copies a text to the clipboard: tells that it was copied, once.
 */
public final class ClipboardChangedListener implements ClipboardManager.OnPrimaryClipChangedListener {
    public final MapFragment fragment;
    public final ClipboardManager manager;

    public ClipboardChangedListener(MapFragment fragment, ClipboardManager manager) {
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public void onPrimaryClipChanged() {
        manager.removePrimaryClipChangedListener(this);
        if (fragment.isAdded()) {
            Toast.makeText(fragment.context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
        }
    }
}
