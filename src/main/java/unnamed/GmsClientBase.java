/*
 * Abstract base mixing several helpers: lazily created process-wide objects guarded by sLock, a
 * reader for a transition's stored center, single-row and batch SQLite insert helpers built on
 * abstract hooks, and service-unbind bookkeeping. The database helpers prepare the statement text
 * returned by getName, let encode bind each entity, then step and close the statement. upsert and
 * openTable depend on getId2, update, toIds and removeAll from subclasses. addDispatch and
 * unbindService cast this to a concrete subclass, so they work only on WorkManagerImpl and
 * ConnectionSupervisor instances respectively.
 */
package unnamed;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;

import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.HandlerThread;
import android.os.Message;
import android.view.ViewGroup;

import androidx.transition.Transition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class GmsClientBase {
    public static HandlerThread sHandlerThread;
    public static final Object sLock;
    public static ConnectionSupervisor sManager;
    public static final String[] TRANSITION_PROPERTIES;

    static {
        TRANSITION_PROPERTIES = new String[]{"android:visibilityPropagation:visibility", "android:visibilityPropagation:center"};
        sLock = new Object();
    }

    public GmsClientBase() {
    }

    /**
     * Creates the shared supervisor under sLock on the first call, from the caller's application
     * context and main looper; later calls return it and ignore their context.
     */
    public static ConnectionSupervisor buildMessages(Context context) {
        synchronized(GmsClientBase.sLock) {
            if(GmsClientBase.sManager == null) {
                GmsClientBase.sManager = new ConnectionSupervisor(context.getApplicationContext(), context.getMainLooper());
            }
            return GmsClientBase.sManager;
        }
    }

    /**
     * Creates and starts the shared handler thread on first use; every later call returns that
     * same thread.
     */
    public static HandlerThread getHandlerThread() {
        HandlerThread handlerThread;
        synchronized(GmsClientBase.sLock) {
            handlerThread = GmsClientBase.sHandlerThread;
            if(handlerThread == null) {
                GmsClientBase.sHandlerThread = new HandlerThread("GoogleApiHandler", 9);
                GmsClientBase.sHandlerThread.start();
                return GmsClientBase.sHandlerThread;
            }
        }
        return handlerThread;
    }

    /**
     * Returns center[index] from the stored array, or -1 when the values or the center entry are
     * missing; e.g. center {120, 340} with index 1 gives 340, and an index outside the array
     * throws.
     */
    public static int getPropagatedCenter(TransitionValues transitionValues, int index) {
        if(transitionValues != null) {
            int[] center = (int[])transitionValues.values.get("android:visibilityPropagation:center");
            return center == null ? -1 : center[index];
        }
        return -1;
    }

    public void addDispatch(String s, WorkRequest workRequest) {
        // Wraps the single request in a one-element list and enqueues a continuation named by s.
        new WorkContinuationImpl(((WorkManagerImpl)this), s, Collections.singletonList(workRequest), null).enqueue();
    }

    public abstract long createAnimator(ViewGroup sceneRoot, Transition transition, TransitionValues startValues, TransitionValues endValues);

    public abstract void encode(SQLiteStatement statement, Object entity);

    public abstract List fetchList(String hostname, List items) throws SSLPeerUnverifiedException;

    public abstract long getId2(Object entity);

    public abstract String getName();

    public abstract void set(Object value);

    public abstract void update(Object entity);

    public abstract void onTypefaceLoaded(Typeface typeface, boolean z);

    // Inserts the entity and falls back to an update when the insert reports -1.
    public void upsert(Object entity) {
        if(this.getId2(entity) == -1L) {
            this.update(entity);
        }
    }

    // Inserts all entities and updates those whose insert reported -1.
    public void openTable(List items) {
        ArrayList failedList;
        if(items == null) {
            return;
        }
        // toIds must keep the order of items, since each id is paired with items.get(index); e.g.
        // ids [5, -1, 7] collects only items[1].
        List ids = this.toIds(items);
        ArrayList failed = new ArrayList();
        Iterator iterator = ids.iterator();
        int index = 0;
        while(true) {
            failedList = failed;
            if(!iterator.hasNext()) {
                break;
            }
            Object id = iterator.next();
            int nextIndex = index + 1;
            // index turns negative only after the counter wraps past Integer.MAX_VALUE, which is
            // reported as an index overflow.
            if(index < 0) {
                CollectionsUtil.throwIndexOverflow();
                throw null;
            }
            if(((Number)id).longValue() == -1L) {
                failed.add(items.get(index));
            }
            index = nextIndex;
        }
        // removeAll runs only when at least one id was -1, so a batch with no -1 ids makes no
        // second call.
        if(!failedList.isEmpty()) {
            this.removeAll(failedList);
        }
    }

    public abstract void removeAll(ArrayList items);

    public void resolveTransform(SQLiteConnection connection, Object entity) {
        // getClass throws NullPointerException for a null connection before any work; a null
        // entity is then a silent no-op.
        connection.getClass();
        if(entity == null) {
            return;
        }
        SQLiteStatement statement = connection.prepare(this.getName());
        try {
            this.encode(statement, entity);
            statement.step();
        }
        catch(Throwable throwable) {
            try {
                throw throwable;
            }
            finally {
                // The statement is closed on the failure path too, and the original throwable
                // propagates.
                Closeables.closeFinally(statement, throwable);
            }
        }
        Closeables.closeFinally(statement, null);
        SQLiteConnectionUtil.getLastInsertedRowId(connection);
    }

    public abstract void seek(int value);

    public void writeObject(SQLiteConnection connection, Iterable entities) {
        connection.getClass();
        if(entities == null) {
            return;
        }
        // One prepared statement serves the whole batch: each non-null entity is bound, executed,
        // then reset so the next bind starts fresh; null entries are skipped.
        SQLiteStatement statement = connection.prepare(this.getName());
        try {
            for(Object entity: entities) {
                if(entity != null) {
                    this.encode(statement, entity);
                    statement.step();
                    statement.reset();
                    SQLiteConnectionUtil.getLastInsertedRowId(connection);
                }
            }
            Unit unit = Unit.INSTANCE;
        }
        catch(Throwable throwable) {
            try {
                throw throwable;
            }
            finally {
                Closeables.closeFinally(statement, throwable);
            }
        }
        Closeables.closeFinally(statement, null);
    }

    public abstract List toIds(List items);

    public abstract void writeBytes(int offset, int length, byte[] bytes) throws IOException;

    public void unbindService(String s, ServiceConnection serviceConnection, boolean z) {
        ServiceConfig config = new ServiceConfig(s, z);
        ConnectionSupervisor supervisor = (ConnectionSupervisor)this;
        Checks.checkNotNull(serviceConnection, "ServiceConnection must not be null");
        // Lookup and removal happen under the table's lock so concurrent callers see a consistent
        // connection set.
        synchronized(supervisor.connectionStatuses) {
            ConnectionStatus status = (ConnectionStatus)supervisor.connectionStatuses.get(config);
            if(status == null) {
                throw new IllegalStateException("Nonexistent connection status for service config: " + config.toString());
            }
            if(status.connections.containsKey(serviceConnection)) {
                status.connections.remove(serviceConnection);
                // When the last connection for a config goes, message 0 carrying the config is
                // posted after unbindDelay rather than acting at once.
                if(status.connections.isEmpty()) {
                    Message message = supervisor.handler.obtainMessage(0, config);
                    supervisor.handler.sendMessageDelayed(message, supervisor.unbindDelay);
                }
                return;
            }
        }
        // Reached only when the status exists but does not hold this connection; thrown after
        // leaving the lock.
        throw new IllegalStateException("Trying to unbind a GmsServiceConnection  that was not bound before.  config=" + config.toString());
    }

    public abstract boolean bindService(ServiceConfig config, BoundServiceConnection connection, String tag, Executor executor);

    public GmsClientBase(int i) {
    }
}
