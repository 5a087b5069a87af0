/*
 * Limits grid clustering to items near the camera. It records the camera center on each change.
 * When the grid clusterer asks for candidates, it queries the quadtree only within a box around
 * that center, sized from the grid dimensions and zoom. shouldRender always returns true, so
 * ClusterManager reclusters on every camera idle with this algorithm.
 */
package unnamed;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ViewportGridAlgorithm<T extends HasPosition> extends GridClusterAlgorithm<T> implements ClusterItemManager<T> {
    public final int gridWidth;
    public final int gridHeight;
    public LatLng cameraCenter;
    /**
     * Projects positions into world coordinates scaled to 1, so x runs across the world from 0 to
     * 1.
     */
    public static final SphericalMercator projection = new SphericalMercator(1.0D);

    public ViewportGridAlgorithm(int gridWidth, int gridHeight) {
        this.gridWidth = gridWidth;
        this.gridHeight = gridHeight;
    }

    @Override
    public final boolean shouldRender() {
        return true;
    }

    @Override
    public final void onCameraChanged(CameraPosition cameraPosition) {
        cameraCenter = cameraPosition.target;
    }
    
    @Override
    public final Collection<ClusterEntry<T>> getCandidates(QuadTree<ClusterEntry<T>> quadTree, float zoomLevel) {
        Bounds globalBounds;
        // Before any camera change the box is zero-sized at the origin, so only items exactly
        // there are returned.
        if (cameraCenter == null) {
            globalBounds = new Bounds(0.0D, 0.0D, 0.0D, 0.0D);
        } else {
            WorldPoint worldPoint = projection.toPoint(cameraCenter);
            // Half the grid size in world units at this zoom. For example, width 512 at zoom 10
            // gives 512 / 1024 / 256 / 2 = 0.0009765625, and width 1024 at zoom 2 gives 0.5,
            // spanning the whole world.
            double halfWidth = (double) gridWidth / Math.pow(2.0D, zoomLevel) / 256.0D / 2.0D;
            double halfHeight = (double) gridHeight / Math.pow(2.0D, zoomLevel) / 256.0D / 2.0D;
            double left = worldPoint.x - halfWidth;
            double right = worldPoint.x + halfWidth;
            double top = worldPoint.y - halfHeight;
            double bottom = worldPoint.y + halfHeight;
            globalBounds = new Bounds(left, right, top, bottom);
        }

        List<ClusterEntry<T>> result = new ArrayList<>();

        // Wrap the part of the viewport that lies left of the world edge
        if (globalBounds.minX < 0.0D) {
            Bounds bounds = new Bounds(1.0D + globalBounds.minX, 1.0D, globalBounds.minY, globalBounds.maxY);
            List<ClusterEntry<T>> items = new ArrayList<>();
            quadTree.query(bounds, items);
            result.addAll(items);

            globalBounds = new Bounds(0.0D, globalBounds.maxX, globalBounds.minY, globalBounds.maxY);
        }

        // Wrap the part of the viewport that lies right of the world edge
        if (globalBounds.maxX > 1.0D) {
            Bounds bounds = new Bounds(0.0D, globalBounds.maxX - 1.0D, globalBounds.minY, globalBounds.maxY);
            List<ClusterEntry<T>> items = new ArrayList<>();
            quadTree.query(bounds, items);
            result.addAll(items);

            globalBounds = new Bounds(globalBounds.minX, 1.0D, globalBounds.minY, globalBounds.maxY);
        }

        // The remaining in-world part of the box is queried last and added after the wrapped
        // parts.
        List<ClusterEntry<T>> items = new ArrayList<>();
        quadTree.query(globalBounds, items);
        result.addAll(items);

        return result;
    }
}
