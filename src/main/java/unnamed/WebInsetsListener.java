package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import cz.pelvedex.praguepublictransport.activities.WebViewActivity;

/**
 * Keeps the web screen (kind 3, WebViewActivity) clear of the system bars: the root is padded by
 * their insets, at the bottom by the keyboard's while it is shown.
 */
public final class WebInsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;
    public final WebViewActivity activity;
    public final View root;

    public WebInsetsListener(int kind, WebViewActivity activity, View root) {
        this.kind = kind;
        this.activity = activity;
        this.root = root;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        int bottom = Math.max(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom, systemBars.bottom);
        root.setPadding(systemBars.left, systemBars.top, systemBars.right, bottom);
        return WindowInsetsCompat.CONSUMED;
    }
}
