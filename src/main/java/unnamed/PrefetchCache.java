/*
 * Wraps a grid clustering source with a small cache of cluster pages, keyed by the integer part of
 * the requested page value. Each request returns its page and, if the pages just below and above
 * are missing, schedules background tasks that load them after a random delay of half a second to
 * one second. A change to the items that reports success evicts the whole cache, so later pages
 * are computed again from the source.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class PrefetchCache<T extends HasPosition> extends BaseSource<T> {
    public final LruCache2<Integer, Set<? extends ItemCluster<T>>> pageCache = new LruCache2<>(5);
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final GridClusterAlgorithm source;

    public PrefetchCache(GridClusterAlgorithm source) {
        this.source = source;
    }

    @Override
    public final Collection<T> getAll() {
        return this.source.getAll();
    }

    @Override
    public final boolean remove(T item) {
        this.lock.writeLock().lock();
        try {
            boolean didRemove = source.remove(item);
            if (didRemove) {
                this.pageCache.evictAll();
            }
            return didRemove;
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    @Override
    public final boolean removeAll(Collection<T> collection) {
        boolean didRemove = this.source.removeAll(collection);
        if (didRemove) {
            this.pageCache.evictAll();
        }
        return didRemove;
    }

    @Override
    public final void clear() {
        this.source.clear();
        this.pageCache.evictAll();
    }

    @Override
    public final boolean retainAll(Collection<T> collection) {
        boolean didRetain = this.source.retainAll(collection);
        if (didRetain) {
            this.pageCache.evictAll();
        }
        return didRetain;
    }

    @Override
    public final Set<? extends ItemCluster<T>> getPage(float pageValue) {
        // The fraction is dropped, e.g. 12.7 reads page 12 and prefetches pages 11 and 13.
        int page = (int) pageValue;
        Set<? extends ItemCluster<T>> cluster = this.fetchPage(page);
        // load the neighbouring pages in the background if they are not cached yet
        int next = page + 1;
        // A page already being loaded by another task can be scheduled again; fetchPage's second
        // check under the write lock keeps the source from being queried twice once the page is
        // stored.
        if (this.pageCache.get(next) == null) {
            this.executor.execute(new Refresher(next));
        }
        int prev = page - 1;
        if (this.pageCache.get(prev) == null) {
            this.executor.execute(new Refresher(prev));
        }
        return cluster;
    }

    @Override
    public final int getPageSize() {
        return 100;
    }

    public final Set<? extends ItemCluster<T>> fetchPage(int page) {
        Set<? extends ItemCluster<T>> set;
        ReentrantReadWriteLock lock = this.lock;
        lock.readLock().lock();
        Set<? extends ItemCluster<T>> value = this.pageCache.get(page);
        lock.readLock().unlock();
        // Double-checked: after taking the write lock the cache is read again, because another
        // thread may have stored the page while no lock was held.
        if (value == null) {
            lock.writeLock().lock();
            value = this.pageCache.get(page);
            if (value == null) {
                set = this.source.getPage(page);
                this.pageCache.put(page, set);
                value = set;
            }
            lock.writeLock().unlock();
        }
        return value;
    }

    public final class Refresher
    implements Runnable {
        public final int page;

        public Refresher(int i) {
            this.page = i;
        }

        @Override
        public void run() {
            try {
                // Waits 500 to 1000 ms before loading; an interrupt only ends the wait early, and
                // the load still runs.
                Thread.sleep((long)(Math.random() * 500.0 + 500.0));
            }
            catch (InterruptedException ignored) {}

            PrefetchCache.this.fetchPage(this.page);
        }
    }
}
