/*
 * Holds small static helpers plus a window-insets listener that sizes a view to the top inset.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;


import java.time.Duration;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class CompatUtils implements OnApplyWindowInsetsListener {
    /**
     * Adds the mapping str to str2 on the provider, then returns str3 and str4 joined; the
     * returned string does not involve str or str2.
     */
    public static String registerAlgorithm(String str, String str2, String str3, String str4, ConfigurableProvider configurableProvider) {
        configurableProvider.addAlgorithm(str, str2);
        return str3 + str4;
    }

    public static StringBuilder appendToNewBuilder(String str, String str2) {
        return new StringBuilder(str).append(str2);
    }

    public static Duration getMinContentChangeDuration(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getMinDurationBetweenContentChanges();
    }

    /**
     * Always throws IllegalArgumentException with the given message; the check helpers in
     * HttpCoreUtils stop through this.
     */
    public static void fail(String str) {
        throw new IllegalArgumentException(str);
    }


    @Override // unnamed.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Sets the view's height to the top inset of inset type 7. The view's params must be
        // FrameLayout.LayoutParams, or the cast throws.
        Insets insets = windowInsetsCompat.getInsets(7);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = insets.top;
        view.setLayoutParams(layoutParams);
        return windowInsetsCompat;
    }

}
