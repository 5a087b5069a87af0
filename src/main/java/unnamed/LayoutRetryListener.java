/*
 * On every global layout pass while registered, refreshes the MapFragment's slide offset and
 * half-expands the fragment when it is neither collapsed nor expanded.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class LayoutRetryListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MapFragment fragment;

    public LayoutRetryListener(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override
    public final void onGlobalLayout() {
        int i = MapFragment.TYPE_DEFAULT;
        MapFragment mapFragment = this.fragment;
        mapFragment.updateSlideOffset();
        if (!mapFragment.isCollapsed() && !mapFragment.isExpanded()) {
            mapFragment.halfExpand();
        }
    }
}
