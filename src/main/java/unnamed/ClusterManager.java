/*
 * Keeps map items in a clustering algorithm and recomputes clusters on a background AsyncTask when
 * the camera settles or the algorithm or renderer changes. Results go to the renderer's handler,
 * which draws them on the main thread. The algorithm is shared between the UI thread and the task.
 * Every access locks it through its LockableAlgorithm cast. The write lock only covers replacing
 * the task. The constructor installs a default chain of a delegate wrapping a prefetch cache over
 * a grid clusterer.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ClusterManager<T extends HasPosition> implements GoogleMapHolder.CameraIdleListener, GoogleMapHolder.MarkerClickListener, GoogleMapHolder.ProviderCallback {
    public ClusterRenderer<T> renderer;
    /**
     * Only its write side is used, in recluster, so two callers cannot cancel and replace
     * clusterTask at the same time.
     */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Camera position recorded by onCameraIdle when it last reclustered for a zoom change; null
     * until the first such recluster.
     */
    public CameraPosition lastCameraPosition;
    public final MarkerManager.MarkerCollection markerCollection;
    public final MarkerManager.MarkerCollection clusterCollection;
    /**
     * Every use casts it to LockableAlgorithm, so any algorithm installed here must also implement
     * that interface.
     */
    public ClusterItemManager<T> algorithm;
    public ClusterTask clusterTask;
    public final MarkerManager markerManager;
    public final GoogleMapHolder map;
    public ClusterClickListener<T> onClusterClickListener;
    public ClusterItemClickListener<T> onItemClickListener;

    /**
     * Cancels the running task and starts a new one for the current zoom on the shared thread
     * pool. A cancelled AsyncTask never reaches onPostExecute, so only the newest task can deliver
     * clusters.
     */
    public final void recluster() {
        lock.writeLock().lock();
        try {
            clusterTask.cancel(true);
            clusterTask = new ClusterTask();
            clusterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Float[]{map.getCameraPosition().zoom});
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Changing items does not redraw by itself. Neither addItem nor clearItems calls recluster, so
     * callers must trigger it.
     */
    public final void addItem(HasPosition item) {
        ClusterItemManager<T> current = algorithm;
        ((LockableAlgorithm) current).lock();
        try {
            current.addItem((T) item);
        } finally {
            ((LockableAlgorithm) current).unlock();
        }
    }

    public final void clearItems() {
        ClusterItemManager<T> current = algorithm;
        ((LockableAlgorithm) current).lock();
        try {
            current.clearItems();
        } finally {
            ((LockableAlgorithm) current).unlock();
        }
    }

    @Override
    public final void onCameraIdle() {
        if (renderer instanceof GoogleMapHolder.CameraIdleListener) {
            ((GoogleMapHolder.CameraIdleListener) renderer).onCameraIdle();
        }

        // The algorithm sees every settled camera, even when no recluster follows.
        algorithm.onCameraChanged(map.getCameraPosition());

        // Algorithms that follow the viewport recluster on every idle. Otherwise only a zoom
        // change counts. For example, last zoom 12 and idle at 12 returns; idle at 13 records 13
        // and reclusters, so pure panning keeps the current clusters.
        if (algorithm.shouldRender()) {
            recluster();
            return;
        }

        CameraPosition position = lastCameraPosition;
        if (position != null && position.zoom == map.getCameraPosition().zoom) {
            return;
        }

        lastCameraPosition = map.getCameraPosition();
        recluster();
    }

    @Override
    public final boolean onMarkerClick(MarkerDelegate marker) {
        return markerManager.onMarkerClick(marker);
    }

    @Override
    public final void onMarkerAdded(MarkerDelegate marker) {
        markerManager.onMarkerAdded(marker);
    }

    /**
     * The new algorithm stays locked while it replaces the field and copies the old one's items. A
     * task that picks up the new algorithm therefore waits until the copy is complete. The old
     * algorithm is locked only while its items are read.
     */
    public final void setAlgorithm(ViewportGridAlgorithm algorithm) {
        algorithm.lock();
        try {
            ClusterItemManager old = this.algorithm;
            this.algorithm = algorithm;
            if (old != null) {
                ((LockableAlgorithm) old).lock();
                try {
                    algorithm.addAllItems(old.getItems());
                } finally {
                    ((LockableAlgorithm) old).unlock();
                }
            }
        } finally {
            algorithm.unlock();
        }

        // Gives a viewport-driven algorithm the current camera before the first recluster, so it
        // does not cluster without a center.
        if (this.algorithm.shouldRender()) {
            this.algorithm.onCameraChanged(map.getCameraPosition());
        }

        recluster();
    }

    /**
     * Detaches the listeners and adapters from the old renderer and from the collections its
     * manager holds, and empties both marker collections. It then attaches the new renderer with
     * this manager's click listeners and reclusters so the new renderer draws everything.
     */
    public final void setRenderer(ClusterRendererFactory newRenderer) {
        renderer.onClusterClickListener = null;
        renderer.onClusterItemClickListener = null;
        clusterCollection.clear();
        markerCollection.clear();
        renderer.clusterManager.markerCollection.clickListener = null;
        renderer.clusterManager.markerCollection.infoWindowAdapter = null;
        renderer.clusterManager.markerCollection.dragListener = null;
        renderer.clusterManager.clusterCollection.clickListener = null;
        renderer.clusterManager.clusterCollection.infoWindowAdapter = null;
        renderer.clusterManager.clusterCollection.dragListener = null;
        renderer = newRenderer;
        renderer.onAdd();
        renderer.onClusterClickListener = onClusterClickListener;
        renderer.onClusterItemClickListener = onItemClickListener;
        recluster();
    }

    public ClusterManager(Context context, GoogleMapHolder map, MarkerManager markerManager) {
        this.map = map;
        this.markerManager = markerManager;

        // Clusters and single items get separate collections from the shared marker manager, so
        // each can be cleared on its own.
        clusterCollection = markerManager.new MarkerCollection();
        markerCollection = markerManager.new MarkerCollection();

        renderer = new ClusterRenderer<>(context, map, this);

        GridClusterAlgorithm gridClingAlgorithm = new GridClusterAlgorithm<>();
        PrefetchCache prefetchAlgorithm = new PrefetchCache<>(gridClingAlgorithm);
        ClusterItemManager clusterItemManager = new ClusterManagerDelegate<>();
        ((ClusterManagerDelegate) clusterItemManager).delegate = prefetchAlgorithm;

        algorithm = clusterItemManager;
        // Created without running, so the first recluster has a task to cancel.
        clusterTask = new ClusterTask();

        // The renderer is added only after the algorithm and task exist.
        renderer.onAdd();
    }

    public ClusterManager(Context context, GoogleMapHolder map) {
        this(context, map, new MarkerManager(map));
    }

    public interface ClusterClickListener<T extends HasPosition> {
        void onClusterClick(Cluster cluster);
    }

    public interface ClusterItemClickListener<T extends HasPosition> {
        void onClusterItemClick(HasPosition item);
    }

    /**
     * Receives the zoom as the first element of its params and clusters under the algorithm's
     * lock.
     */
    public final class ClusterTask extends AsyncTask {

        @Override
        public final Object doInBackground(Object[] params) {
            Float[] zooms = (Float[]) params;
            ClusterItemManager<T> current = algorithm;
            ((LockableAlgorithm) current).lock();

            Set result;

            try {
                result = current.getClusters(zooms[0]);
            } finally {
                ((LockableAlgorithm) current).unlock();
            }

            return result;
        }

        @Override
        public final void onPostExecute(Object result) {
            Set clusters = (Set) result;
            ClusterRenderer.RenderHandler handler = renderer.handler;
            // Under the handler's lock each result replaces any set still pending, so only the
            // newest one gets drawn. Message 0 then wakes the handler to render it.
            synchronized (handler) {
                 handler.pendingTask = handler.renderer.new ClusterSetTask(clusters);
            }
            handler.sendEmptyMessage(0);
        }
    }
}
