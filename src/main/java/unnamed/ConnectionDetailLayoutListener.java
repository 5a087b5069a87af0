/*
 * Layout listener that, on each global layout pass, refreshes the connection detail fragment's
 * slide offset and then moves the fragment to its half-expanded state.
 */
package unnamed;

import android.view.ViewTreeObserver;

import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionDetailFragment;

public final class ConnectionDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final ConnectionDetailFragment fragment;

    public ConnectionDetailLayoutListener(ConnectionDetailFragment connectionDetailFragment)
    {
        this.fragment = connectionDetailFragment;
    }

    @Override
    public final void onGlobalLayout()
    {
        // The offset is refreshed before half-expanding, and both calls run on every layout pass
        // because the listener never removes itself.
        this.fragment.updateSlideOffset();
        this.fragment.halfExpand();
    }
}
