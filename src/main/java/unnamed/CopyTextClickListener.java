/*
 * Click handler that puts text on the clipboard, labelled with the host's app-id dialog title
 * string. It registers a new AppIdDialog.ClipChangedListener before setting the clip, so that
 * listener is already in place when this clip change fires; each click adds another listener.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

public final class CopyTextClickListener implements View.OnClickListener {
    public final ClipboardManager clipboard;
    public final Context context;
    public final AppIdDialog host;
    public final String text;

    public CopyTextClickListener(AppIdDialog host, String text, ClipboardManager clipboard, Context context) {
        this.host = host;
        this.text = text;
        this.clipboard = clipboard;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        int titleRes = StringRes.app_id_dialog_title;
        String lbl = this.host.getString(titleRes);
        String text = this.text;
        ClipData clip = ClipData.newPlainText(lbl, text);
        ClipboardManager clipboard = this.clipboard;
        Context context = this.context;
        clipboard.addPrimaryClipChangedListener(new AppIdDialog.ClipChangedListener(clipboard, context));
        clipboard.setPrimaryClip(clip);
    }
}
