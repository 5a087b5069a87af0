/*
 * Creates a WindowInsets.Builder seeded with existing insets, available from API 29.
 */
package unnamed;

import android.view.WindowInsets;

public final class InsetsBuilderFactory {
    public static WindowInsets.Builder newInsetsBuilder(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }
}
