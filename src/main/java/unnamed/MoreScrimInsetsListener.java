package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;
import android.view.ViewGroup;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

/**
 * OnApplyWindowInsetsListener implementation that handles status bar/scrim insets.
 * Resizes and positions the status bar scrim view according to system insets.
 */
public final class MoreScrimInsetsListener implements OnApplyWindowInsetsListener {

    /**
     * Appends both parts to the builder and registers its content under the given key.
     */
    public static void addAlgorithm(String prefix, String className, String key, StringBuilder builder, ConfigurableProvider provider) {
        builder.append(prefix);
        builder.append(className);
        provider.addAlgorithm(key, builder.toString());
    }

    /**
     * Handles window insets for status bar region by resizing the scrim view.
     *
     * @param view The hosting view (root layout)
     * @param insets System window insets
     * @return Consumed insets
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsetsCompat impl = insets;

        // Get system bar insets (status bar, nav bar)
        Insets systemBarInsets = impl.getInsets(7);

        // Get keyboard/IME insets
        Insets imeInsets = impl.getInsets(8);

        // Preserve horizontal padding, apply insets only to bottom (for IME)
        view.setPadding(
                view.getPaddingLeft(),
                0,
                view.getPaddingRight(),
                imeInsets.bottom
        );

        // Resize status bar scrim view to match status bar height
        View statusBarScrim = view.findViewById(ViewIds.status_bar_scrim);
        if (statusBarScrim != null) {
            ViewGroup.LayoutParams params = statusBarScrim.getLayoutParams();
            params.height = systemBarInsets.top; // Status bar height
            statusBarScrim.setLayoutParams(params);
        }

        return WindowInsetsCompat.CONSUMED;
    }
}
