/*
 * Applies window insets in one of two ways chosen by mode. Mode 0 pads the view's bottom by the
 * keyboard inset, sets the height of an optional status bar scrim to the top inset, and consumes
 * the insets. Any other mode sets the view's RelativeLayout height to the top system inset and
 * passes the insets on. Static helpers for remainders, algorithm registration and throwing are
 * also kept here.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class WindowInsetsApplier3 implements OnApplyWindowInsetsListener
{
    public final int mode;
    public WindowInsetsApplier3(final int opt) {
        this.mode = opt;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        switch (mode)
        {
            default:
                // Mask 7 is status bar, navigation bar and caption bar; the cast needs a
                // RelativeLayout parent.
                final Insets f = windowInsetsCompat.getInsets(7);
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
                layoutParams.height = f.top;
                view.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
                return windowInsetsCompat;
            case 0:
            {
                final WindowInsetsCompat insetsHolder = windowInsetsCompat;
                final Insets insets = insetsHolder.getInsets(7);
                // Mask 8 is the keyboard inset. The top padding is zeroed and the side padding
                // kept.
                final int bottom = insetsHolder.getInsets(8).bottom;
                view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), bottom);
                final View viewById = view.findViewById(R.id.status_bar_scrim);
                // The scrim is optional; without it only the padding changes.
                if (viewById != null) {
                    final ViewGroup.LayoutParams layoutParams2 = viewById.getLayoutParams();
                    layoutParams2.height = insets.top;
                    viewById.setLayoutParams(layoutParams2);
                }
                // CONSUMED stops child views from receiving these insets.
                return WindowInsetsCompat.CONSUMED;
            }
        }
    }
    public static int remainder(int src, int idx, int len, int off) {
        // For example (10, 2, 3, 4) gives 5 % 4 = 1. Java's % keeps the sign of the left side, so
        // (1, 2, 2, 4) gives -3.
        return (src - idx - len) % off;
    }
    public static java.lang.StringBuilder appendAndAdd(java.lang.String prefix, java.lang.String str, java.lang.String src, java.lang.StringBuilder buf, org.bouncycastle.jcajce.provider.config.ConfigurableProvider provider) {
        // Adds prefix to buf itself, registers algorithm str with buf's whole contents, then
        // returns a new builder that starts with src.
        buf.append(prefix);
        provider.addAlgorithm(str, buf.toString());
        return new java.lang.StringBuilder().append(src);
    }
    public static void throwIndexOutOfBounds(String message) {
        // Always throws.
        throw new IndexOutOfBoundsException(message);
    }
    public static void throwUnchecked(String message, Throwable cause) {
        // Always throws, wrapping the cause unchecked.
        throw new RuntimeException(message, cause);
    }
}
