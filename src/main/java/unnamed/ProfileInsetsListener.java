package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import cz.pelvedex.praguepublictransport.activities.ProfileActivity;

/**
 * The profile screen's root: its content is kept above the navigation bar or the keyboard (as
 * ContentInsetsListener does); the header below the status bar is the app bar's.
 */
public final class ProfileInsetsListener implements OnApplyWindowInsetsListener {
    public final ProfileActivity activity;
    public final View root;

    public ProfileInsetsListener(ProfileActivity activity, View root) {
        this.activity = activity;
        this.root = root;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return new ContentInsetsListener().onApplyWindowInsets(root, insets);
    }
}
