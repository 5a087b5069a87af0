package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import cz.pelvedex.praguepublictransport.activities.PasswordChangeActivity;

/**
 * The password change form's root, drawn edge to edge: kept below the status bar and above the
 * navigation bar or the keyboard (as RootInsetsListener does).
 */
public final class PasswordChangeInsetsListener implements OnApplyWindowInsetsListener {
    public final PasswordChangeActivity activity;
    public final View root;

    public PasswordChangeInsetsListener(PasswordChangeActivity activity, View root) {
        this.activity = activity;
        this.root = root;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return new RootInsetsListener().onApplyWindowInsets(root, insets);
    }
}
