/*
 * Contract for a store of positioned items: add, remove, clear, list and count them, and get
 * clusters of them for a given float zoom.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public interface ClusterItemManager<T extends HasPosition> {

    public boolean addItem(T item);

    public boolean addItems(Collection<T> items);

    public void clearItems();

    public boolean removeItems(Collection<T> items);

    public Collection<T> getItems();

    public int getItemCount();

    public Set<? extends Cluster<T>> getClusters(float zoom);
}
