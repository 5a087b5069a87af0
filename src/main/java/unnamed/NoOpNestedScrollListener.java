/*
 * Nested scroll view listener whose single callback does nothing.
 */
package unnamed;

import androidx.core.widget.NestedScrollView;

public final class NoOpNestedScrollListener implements NestedScrollView.d {
    @Override
    public final void a(NestedScrollView nestedScrollView) {
        // Intentionally ignores the event.
    }
}
