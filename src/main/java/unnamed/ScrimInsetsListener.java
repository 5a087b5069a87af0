package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets for the status bar scrims of the screens, by kind:
 * -1 (no kind) pads a full-screen guide page for the system bars;
 * 0 gives the status_bar_scrim inside the root the status bar's height;
 * 1 gives the scrim view itself the status bar's height.
 */
public final class ScrimInsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;
    public final View root;

    public ScrimInsetsListener() {
        this(-1, null);
    }

    public ScrimInsetsListener(int kind) {
        this(kind, null);
    }

    public ScrimInsetsListener(int kind, View root) {
        this.kind = kind;
        this.root = root;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        switch (kind) {
            case 0: {
                View scrim = root.findViewById(ViewIds.status_bar_scrim);
                if (scrim != null) {
                    setHeight(scrim, insets.top);
                }
                return windowInsets;
            }
            case 1:
                setHeight(view, insets.top);
                return windowInsets;
            default:
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return WindowInsetsCompat.CONSUMED;
        }
    }

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
