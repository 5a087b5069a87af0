/*
 * Adapts a PrefetchCache to the ClusterAlgorithm interface. Item add, remove and clear calls and
 * cluster queries are forwarded to the delegate, and getItems reads through to the delegate's
 * GridClusterAlgorithm source. Camera changes are ignored, and shouldRender always reports false.
 */
package unnamed;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.Collection;
import java.util.Set;

public final class ClusterManagerDelegate<T extends HasPosition> extends BaseSource<T> implements ClusterAlgorithm<T> {

    /**
     * Must be assigned before use, because every method except onCameraChanged and shouldRender
     * dereferences it.
     */
    public PrefetchCache delegate;

    @Override
    public final Set<? extends Cluster<T>> getClusters(float zoom) {
        return delegate.getClusters(zoom);
    }

    @Override
    public final void onCameraChanged(CameraPosition position) {

    }

    @Override
    public final boolean addItem(T item) {
        return delegate.addItem(item);
    }

    @Override
    public final boolean addAllItems(Collection<T> items) {
        return delegate.addAllItems(items);
    }

    @Override
    public final void clearItems() {
        delegate.clearItems();
    }

    @Override
    public final boolean removeAllItems(Collection<T> items) {
        return delegate.removeAllItems(items);
    }

    @Override
    public final int getClusterDistance() {
        GridClusterAlgorithm source = this.delegate.source;
        // The distance is fixed at 100 whatever source is read on the line above.
        return 100;
    }

    @Override
    public final boolean shouldRender() {
        return false;
    }

    @Override
    public final Collection<T> getItems() {
        return delegate.source.getItems();
    }
}
