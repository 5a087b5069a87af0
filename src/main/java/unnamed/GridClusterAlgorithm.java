/*
 * Groups positioned items into clusters for a given map zoom. Each item is wrapped in a
 * ClusterEntry that projects its position onto the unit square. Entries live both in an
 * insertion-ordered set and in a quad tree over that square, and each read or change locks the
 * tree so the two stay in step. getClusters queries a zoom-sized box around each unclaimed
 * candidate. It either keeps the candidate alone or starts a cluster that pulls in its neighbours,
 * and a neighbour already claimed moves only if the new seed is no farther away.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Clustering algorithm which groups items lying within a zoom-dependent distance of each other.
 *
 * @param <T> The type of the items.
 */
public class GridClusterAlgorithm<T extends HasPosition> extends BaseSource<T> {

    /**
     * Holds each added entry, including entries outside the tree's bounds. It is guarded by the
     * lock on mClusterTree.
     */
    public final LinkedHashSet mItems;
    public final QuadTree<ClusterEntry<T>> mClusterTree;

    public GridClusterAlgorithm() {
        mItems = new LinkedHashSet();
        mClusterTree = new QuadTree<>(new Bounds(0.0, 1.0, 0.0, 1.0), 0);
    }

    @Override
    public final Collection<T> getAllItems() {
        Set<T> set = new LinkedHashSet<>();
        synchronized (mClusterTree) {
            Iterator itemsIterator = mItems.iterator();
            while (itemsIterator.hasNext()) {
                set.add(((ClusterEntry<T>) itemsIterator.next()).mItem);
            }
        }
        return set;
    }

    /**
     * Returns all entries. The method is not final, so a subclass can narrow the candidates using
     * the tree and zoom.
     */
    public Collection<ClusterEntry<T>> getCandidates(QuadTree<ClusterEntry<T>> quadTree, float zoom) {
        return mItems;
    }

    @Override
    public final Set<? extends Cluster<T>> getClusters(float zoom) {
        // Box side in unit-square units: 100 divided by 2^zoom and by 256, with zoom truncated. At
        // zoom 10.7 this is 100 / 1024 / 256 ≈ 0.000381, so the box reaches about 0.00019 to each
        // side.
        double d = 100.0 / Math.pow(2.0, (int) zoom) / 256.0;
        HashSet set = new HashSet();
        HashSet ret = new HashSet();
        // hashMap holds each claimed entry's squared distance to its seed; overallHashMap holds
        // the cluster that claimed it.
        HashMap<ClusterEntry<T>, Double> hashMap = new HashMap<>();
        HashMap<ClusterEntry<T>, StaticCluster> overallHashMap = new HashMap<>();

        synchronized (mClusterTree) {
            for (ClusterEntry entry : getCandidates(mClusterTree, zoom)) {
                if (set.contains(entry)) {
                    continue;
                }
                WorldPoint point = entry.mPoint;
                double halved = d / 2.0;
                Bounds bounds = new Bounds(
                        point.x - halved,
                        point.x + halved,
                        point.y - halved,
                        point.y + halved
                );
                QuadTree<ClusterEntry<T>> quadTree = mClusterTree;
                ArrayList<ClusterEntry<T>> query = new ArrayList<>();
                quadTree.query(bounds, query);
                // If only the entry itself lies in its box, it is returned as its own one-item
                // cluster.
                if (query.size() == 1) {
                    ret.add(entry);
                    set.add(entry);
                    hashMap.put(entry, 0.0);
                } else {
                    // The cluster is placed at the seed item's position, not at the mean of its
                    // members.
                    StaticCluster c = new StaticCluster<>(entry.mItem.getPosition());
                    ret.add(c);
                    for (ClusterEntry<T> clusterEntry : query) {
                        Double distance = hashMap.get(clusterEntry);
                        WorldPoint point2 = clusterEntry.mPoint;
                        WorldPoint point3 = entry.mPoint;
                        double deltaXSquared = point2.x - point3.x;
                        deltaXSquared *= deltaXSquared;
                        double deltaYSquared = point2.y - point3.y;
                        double newDistance = deltaYSquared * deltaYSquared + deltaXSquared;
                        // Ties go to the newer cluster. A neighbour moves when its old distance is
                        // greater than or equal to the new one, and it leaves its old cluster's
                        // items.
                        if (distance == null || distance >= newDistance) {
                            if (distance != null) {
                                // Remove this entry from its previous cluster
                                overallHashMap.get(clusterEntry).items.remove(clusterEntry.mItem);
                            }
                            hashMap.put(clusterEntry, newDistance);
                            // Add this entry to the working set
                            c.items.add(clusterEntry.mItem);
                            overallHashMap.put(clusterEntry, c);
                        }
                    }
                    // Every entry in the box is marked claimed, even an entry that stays in a
                    // closer earlier cluster.
                    set.addAll(query);
                }
            }
        }
        return ret;
    }

    @Override
    public final boolean addItem(T item) {
        ClusterEntry<T> clusterEntry = new ClusterEntry<>(item);
        boolean z;
        synchronized (mClusterTree) {
            // ClusterEntry equality follows the item, so adding an item already present returns
            // false and changes nothing.
            z = mItems.add(clusterEntry);
            if (z) {
                QuadTree<ClusterEntry<T>> quadTree = mClusterTree;
                WorldPoint point = clusterEntry.mPoint;
                // Points outside the unit square stay in mItems but are not inserted into the
                // tree, so tree queries never find them.
                if (quadTree.bounds.contains(point.x, point.y)) {
                    quadTree.insert(point.x, point.y, clusterEntry);
                }
            }
        }
        return z;
    }

    @Override
    public final boolean addItems(Collection<T> collection) {
        boolean z = false;
        Iterator<T> it = collection.iterator();
        while (it.hasNext()) {
            if (addItem(it.next())) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public final void clearItems() {
        synchronized (mClusterTree) {
            mItems.clear();
            QuadTree<ClusterEntry<T>> quadTree = mClusterTree;
            // Empties the tree in place by dropping its children and clearing its own items,
            // instead of replacing it.
            quadTree.children = null;
            Set<ClusterEntry<T>> items = quadTree.items;
            if (items != null) {
                items.clear();
            }
        }
    }

    @Override
    public final boolean removeItems(Collection<T> collection) {
        synchronized (mClusterTree) {
            boolean z = false;
            for (T item : collection) {
                // A fresh entry equals the stored one because equals and hashCode use only the
                // item.
                ClusterEntry<T> clusterEntry = new ClusterEntry<>(item);
                if (mItems.remove(clusterEntry)) {
                    QuadTree<ClusterEntry<T>> quadTree = mClusterTree;
                    WorldPoint point = clusterEntry.mPoint;
                    if (quadTree.bounds.contains(point.x, point.y)) {
                        quadTree.remove(point.x, point.y, clusterEntry);
                    }
                    z = true;
                }
            }
            return z;
        }
    }

    @Override
    public final int getMaxDistance() {
        return 100;
    }

    public static final class ClusterEntry<T extends HasPosition> implements QuadTree.Positioned, Cluster<T> {
        public final T mItem;
        public final LegacyLatLng mPoint;
        public final LatLng mPosition;
        public final Set<T> mOwners;

        public ClusterEntry(T item) {
            this.mItem = item;
            this.mPosition = this.mItem.getPosition();
            // Spherical Mercator projection onto the unit square
            double d = this.mPosition.longitude / 360.0 + 0.5;
            double d2 = this.mPosition.latitude;
            double sin = Math.sin(Math.toRadians(d2));
            double log = Math.log((sin + 1.0) / (1.0 - sin)) * 0.5;
            this.mPoint = new LegacyLatLng(d * 1.0, ((log / -6.283185307179586) + 0.5) * 1.0);
            this.mOwners = Collections.singleton(item);
        }

        @Override
        public final Collection getItems() {
            return this.mOwners;
        }

        @Override
        public final LegacyLatLng getPoint() {
            return this.mPoint;
        }

        @Override
        public final boolean equals(Object payload) {
            return (payload instanceof ClusterEntry) && ((ClusterEntry) payload).mItem.equals(this.mItem);
        }

        @Override
        public final LatLng getPosition() {
            return this.mPosition;
        }

        @Override
        public final int getSize() {
            return 1;
        }

        @Override
        public final int hashCode() {
            return this.mItem.hashCode();
        }
    }
}
