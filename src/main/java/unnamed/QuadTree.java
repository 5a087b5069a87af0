package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Recursive index which subdivides all features to appropriate quadrants
 */
public final class QuadTree<T extends QuadTree.Positioned> {

    public interface Positioned {
        LegacyLatLng getPosition();
    }

    /**
     * Maximal quadtree depth, quadtrees will be none deeper than this.
     */
    private static final int MAX_DEPTH = 40;

    /**
     * How much features does one quadrant need to store to subdivide it.
     */
    private static final int DEFAULT_FEATURE_CAP = 50;

    /**
     * Bounds of this tree.
     */
    public final Bounds bounds;

    /**
     * Depth of this tree.
     */
    public final int depth;

    /**
     * Features stored inside this tree.
     */
    public LinkedHashSet<T> items;

    /**
     * List of children trees: low x/low y, high x/low y, low x/high y, high x/high y.
     */
    public ArrayList<QuadTree<T>> children = null;

    public QuadTree(double minX, double maxX, double minY, double maxY, int depth) {
        this(new Bounds(minX, maxX, minY, maxY), depth);
    }

    public QuadTree(Bounds bounds, int depth) {
        this.bounds = bounds;
        this.depth = depth;
    }

    /**
     * Inserts a new item to this index. Automatically decides
     * if the item should be inserted to one of the child
     * quadrants or node items.
     * @param item item to insert. Must not have a null position.
     */
    public final void insert(double x, double y, T item) {
        // x and y must equal item.getPosition(), because a split reinserts items by getPosition
        // and remove descends by the coordinates it is given.
        if(children != null) {
            // Delegate to child tree
            final double midX = bounds.midX;
            final double midY = bounds.midY;
            // Points on a midline go to the high side. For example, y == midY lands in child 2 or
            // 3, and x == midX in child 1 or 3.
            if(y < midY) {
                if(x < midX) {
                    children.get(0).insert(x, y, item);
                } else {
                    children.get(1).insert(x, y, item);
                }
            } else {
                if(x < midX) {
                    children.get(2).insert(x, y, item);
                } else {
                    children.get(3).insert(x, y, item);
                }
            }
        } else {
            // Insert into node or create node if does not present yet
            if(items == null) items = new LinkedHashSet<>();
            items.add(item);

            // Split node to child trees
            // If we hit DEFAULT_FEATURE_CAP and the node depth is below MAX_DEPTH
            if(items.size() > DEFAULT_FEATURE_CAP && depth < MAX_DEPTH) {
                children = new ArrayList<>(4);

                children.add(new QuadTree<>(bounds.minX, bounds.midX, bounds.minY, bounds.midY, depth + 1));
                children.add(new QuadTree<>(bounds.midX, bounds.maxX, bounds.minY, bounds.midY, depth + 1));
                children.add(new QuadTree<>(bounds.minX, bounds.midX, bounds.midY, bounds.maxY, depth + 1));
                children.add(new QuadTree<>(bounds.midX, bounds.maxX, bounds.midY, bounds.maxY, depth + 1));

                // Reinsert all features to quadrants
                final Set<T> oldItems = items;
                // items is cleared before reinsertion. Because children is now set, each insert
                // call routes to a child instead of back into this set.
                items = null;
                for(T oldItem : oldItems) {
                    final LegacyLatLng coord = oldItem.getPosition();
                    insert(coord.x, coord.y, oldItem);
                }
            }
        }
    }

    /**
     * Removes an item from the index. Automatically decides on which
     * level the item should reside.
     * @param item item to remove. Must the same as the item in insert method
     * @return true in case the item was removed, false otherwise
     */
    public final boolean remove(double x, double y, MarkerCollection.Marker item) {
        // remove descends by the given coordinates, so they must lead to the leaf that insert
        // chose. Otherwise it returns false even though the item is stored.
        if(children != null) {
            // Delegate to child tree
            final double midX = bounds.midX;
            final double midY = bounds.midY;
            if(y < midY) {
                if(x < midX) {
                    return children.get(0).remove(x, y, item);
                } else {
                    return children.get(1).remove(x, y, item);
                }
            } else {
                if(x < midX) {
                    return children.get(2).remove(x, y, item);
                } else {
                    return children.get(3).remove(x, y, item);
                }
            }
        } else {
            // Get set and remove item from it
            final Set<T> set = items;
            if(set == null) return false;
            return set.remove(item);
        }
    }

    /**
     * Collects all features, which are inside of the area
     * into one collection.
     * @param box query box
     * @param collector collector for features that are inside
     */
    public final void query(Bounds box, ArrayList<T> collector) {
        // Add to map only features that are inside view window
        if(box.minX < bounds.maxX && bounds.minX < box.maxX && box.minY < bounds.maxY && bounds.minY < box.maxY) {
            if(children != null) {
                // Collect from child trees
                for(QuadTree<T> tree : children) {
                    tree.query(box, collector);
                }
            } else {
                final Set<T> set = items;
                if(set != null) {
                    final double minXBound = bounds.minX;
                    final double minYBound = bounds.minY;
                    final double maxXBound = bounds.maxX;
                    final double maxYBound = bounds.maxY;
                    // When the node lies wholly inside the box, every item is added without
                    // checking its position.
                    if(minXBound >= box.minX && maxXBound <= box.maxX && minYBound >= box.minY && maxYBound <= box.maxY) {
                        // node is fully inside
                        // add all items
                        collector.addAll(set);
                    } else {
                        for(T item : set) {
                            final LegacyLatLng coord = item.getPosition();
                            // only add items that are actually inside the map area
                            if (box.contains(coord.x, coord.y)) {
                                collector.add(item);
                            }
                        }
                    }
                }
            }
        }
    }

}
