package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

/**
 * Shows this installation's app id (the id that tickets without an account are bound to), with a
 * copy button. OK and close tell the listener and close; the back button (BUNDLE_SHOW_BACK_BTN)
 * only closes, so the screen below stays.
 */
public class AppIdDialog extends DialogFragment {
    public static final String BUNDLE_SHOW_BACK_BTN = "cz.pelvedex.praguepublictransport.dialogs.AppIdDialog.BUNDLE_SHOW_BACK_BTN";
    public Listener listener;

    public interface Listener {
        void onDismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_app_id, container, false);
        Context context = requireContext();
        String appId = AppIdProvider.getAppId(context);
        ((TextView) view.findViewById(R.id.app_id_text)).setText(appId);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        view.findViewById(R.id.app_id_copy).setOnClickListener(new CopyTextClickListener(this, appId, clipboard, context));
        view.findViewById(R.id.app_id_ok).setOnClickListener(new ClickDispatcher4(0, this));
        view.findViewById(R.id.app_id_close).setOnClickListener(new MultiActionClickListener2(0, this));
        View back = view.findViewById(R.id.app_id_back);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getBoolean(BUNDLE_SHOW_BACK_BTN, false)) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new ClickDispatcher5(0, this));
        }
        return view;
    }

    /**
     * Registered just before the copy: tells that the id was copied, once.
     */
    public static final class ClipChangedListener implements ClipboardManager.OnPrimaryClipChangedListener {
        public final ClipboardManager clipboard;
        public final Context context;

        public ClipChangedListener(ClipboardManager clipboard, Context context) {
            this.clipboard = clipboard;
            this.context = context;
        }

        @Override
        public void onPrimaryClipChanged() {
            clipboard.removePrimaryClipChangedListener(this);
            Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
        }
    }
}
