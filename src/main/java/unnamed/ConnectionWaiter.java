/*
 * Leases a pooled connection for one route and key, waiting under the pool's lock until one is
 * free, a new one may be created, or a deadline passes. Each pass first tries to reuse a free
 * entry, dropping expired or stale ones. If none is free, it trims the route's idle entries to its
 * limit, evicts one idle entry from any route if needed, and creates a connection while fewer than
 * 20 are leased pool-wide. Otherwise the request registers as pending, waits and then searches
 * again.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;

public final class ConnectionWaiter extends EntryRequest<PooledEntry<Object, Object>> {
    public final ConnectionPool pool;
    public final ConnectionRoute route;
    public final Object key;

    public ConnectionWaiter(ConnectionPool pool, ReentrantLock sharedLock, final ConnectionRoute route, final Object key) {
        super(sharedLock);
        this.pool = pool;
        this.route = route;
        this.key = key;
    }

    @Override
    public final PooledEntry getPoolEntry(long timeout, final TimeUnit timeUnit)
            throws IOException, InterruptedException, TimeoutException {

        ConnectionPool pool = this.pool;
        ConnectionRoute route = this.route;
        Object key = this.key;

        Date deadline;
        // A timeout of zero or less gives no deadline, so the wait never times out. Example: 5
        // seconds at now = 1000 ms gives a deadline of 6000 ms.
        if (timeout > 0) {
            long now = System.currentTimeMillis();
            long deadlineMillis = timeUnit.toMillis(timeout) + now;
            deadline = new Date(deadlineMillis);
        } else {
            deadline = null;
        }
        PooledEntry connection;
        pool.lock.lock();
        try {
            final RoutePool subPool = pool.getPool(route);
            connection = null;
            while (true) {
                if (connection != null)
                    break;
                // Checked on every pass, so a request woken after shutdown fails instead of
                // leasing.
                ThreadLocalValueSupplier.checkArgument("Connection pool shut down", !pool.shutDown);
                while (true) {
                    connection = subPool.getFree(key);
                    if (connection == null) {
                        break;
                    }
                    // Expired entries are closed. When validation after inactivity is on, an entry
                    // idle that long is closed only if its connection reports stale. Example:
                    // updated = 1000 and validateAfterInactivity = 2000 means the entry is checked
                    // from time 3000 on.
                    if (connection.isExpired(System.currentTimeMillis())) {
                        connection.close();
                    } else if (pool.validateAfterInactivity > 0) {
                        long ts;
                        synchronized (connection) {
                            ts = connection.updated;
                        }
                        long deadline2 = ts + pool.validateAfterInactivity;
                        boolean expired = (deadline2 <= System.currentTimeMillis());

                        if (expired) {
                            if (((ConnectionEntry) connection).connection.isStale()) {
                                connection.close();
                            }
                        }
                    }
                    // A usable entry ends the search. A closed entry is removed from the pool's
                    // available list and freed without reuse, and the next free entry is tried.
                    if (!connection.isClosed()) {
                        break;
                    }
                    pool.available.remove(connection);
                    subPool.free(connection, false);
                }
                if (connection != null) {
                    pool.available.remove(connection);
                    pool.leased.add(connection);
                    break;
                } else {
                    Integer max = (Integer) pool.maxPerRoute.get(route);
                    // Routes with no configured limit default to 2.
                    int maxPerRouteCount = (max != null) ? max : 2;
                    int freeAllocatedCount = subPool.available.size();
                    // Counts how many entries the route would hold beyond its limit after adding
                    // one more. Example: 2 available, 1 leased and a limit of 2 give 2+1+1-2 = 2.
                    // Up to two idle entries are then closed from the end of the available list,
                    // stopping early if it empties.
                    int allocatedCount = freeAllocatedCount + subPool.leased.size() + 1 - maxPerRouteCount;
                    int freeCapacity = Math.max(0, allocatedCount);
                    if (freeCapacity > 0) {
                        int i = 0;
                        while (true) {
                            if (i >= freeCapacity)
                                break;
                            PooledEntry lastUsed = null;

                            LinkedList cl = subPool.available;

                            if (!cl.isEmpty()) {

                                lastUsed = (PooledEntry) cl.getLast();

                            }
                            if (lastUsed == null)
                                break;
                            lastUsed.close();
                            pool.available.remove(lastUsed);
                            subPool.remove(lastUsed);
                            i++;
                        }
                    }
                    int freeAllocatedCount2 = subPool.available.size();
                    int leased2 = subPool.leased.size();
                    // A new connection is made only when the route is under its limit and fewer
                    // than 20 entries are leased pool-wide.
                    if ((freeAllocatedCount2 + leased2 < maxPerRouteCount)) {
                        int freeCapacity2 = Math.max(20 - pool.leased.size(), 0);
                        if (freeCapacity2 > 0) {
                            int freeAllocatedCount3 = pool.available.size();
                            // When idle entries fill the remaining global room, one idle entry
                            // from any route is closed first. Example: 18 leased and 2 available
                            // give a room of 2, and 2 > 1, so the last available entry is evicted
                            // before the new one is created.
                            if (freeAllocatedCount3 > freeCapacity2 - 1 && !pool.available.isEmpty()) {
                                PooledEntry lastAvailable = (PooledEntry) pool.available.removeLast();
                                lastAvailable.close();
                                RoutePool pool2 = pool.getPool(lastAvailable.route);
                                pool2.remove(lastAvailable);
                            }
                            // The new entry is recorded as leased in both the route and the pool
                            // before the loop ends.
                            connection = subPool.add(pool.connFactory.create(route));
                            subPool.leased.add(connection);
                            pool.leased.add(connection);
                            break;
                        }
                    }
                    try {
                        // The request sits in both pending lists only while it waits. The finally
                        // block removes it after a wake-up, a timeout or an interruption.
                        subPool.pending.add(this);
                        pool.pending.add(this);
                        // A true result retries the whole search. A false result also retries
                        // until the deadline has passed, and with no deadline it always retries.
                        boolean success = await(deadline);
                        if (success)
                            continue;
                        boolean expired2 = (deadline != null)
                                && (deadline.getTime() <= System.currentTimeMillis());

                        if (!expired2)
                            continue;
                        throw new TimeoutException("Timeout waiting for connection");
                    } finally {
                        subPool.pending.remove(this);
                        pool.pending.remove(this);
                    }
                }
            }
        } finally {
            // The pool lock is released on every exit, including timeout and shutdown failures.
            pool.lock.unlock();
        }

        return connection;
    }
}
