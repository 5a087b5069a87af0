/*
 * Process-wide singleton that wraps binding to and unbinding from services. Connections that are
 * not ManagedConnection are recorded in a concurrent map, which lets unbind find the instance that
 * was bound. A failed or throwing bind removes the record. Binds to a package whose info shows the
 * stopped flag are refused, and unbind errors are swallowed.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.util.concurrent.ConcurrentHashMap;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public final class ServiceConnectionTracker {
    /**
     * Lock used only for the second check when the singleton is created.
     */
    public static final Object lock = new Object();
    /**
     * volatile lets double-checked locking publish a fully built instance to other threads.
     */
    @Nullable
    public static volatile ServiceConnectionTracker instance;
    /**
     * Maps each tracked connection to itself. A present key means a bind was recorded for it.
     * ConcurrentHashMap rejects null keys, so the tracked path needs a non-null connection.
     */
    public final ConcurrentHashMap bindings = new ConcurrentHashMap();

    public static ServiceConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ServiceConnectionTracker();
                }
            }
        }
        ServiceConnectionTracker tracker = instance;
        Preconditions.checkNotNull(tracker);
        return tracker;
    }

    @ResultIgnorabilityUnspecified
    public final boolean bindTracked(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        // Uses the context's class name only as a label in the duplicate warning, and passes no
        // executor.
        return bindInternal(context, context.getClass().getName(), intent, serviceConnection, flags, null);
    }

    /**
     * Returns the result of bindService, or false when the package is stopped or the bind fails.
     * With no explicit component, the stopped check is skipped.
     */
    public final boolean bindInternal(Context context, String str, Intent intent, ServiceConnection serviceConnection, int flags, @Nullable Executor executor) {
        boolean bindResult;
        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            String packageName = componentName.getPackageName();
            // result is not used; the stopped-package check applies to every package
            "com.google.android.gms".equals(packageName);
            try {
                // The log message marks this flag bit as the stopped state. If the package is not
                // found, the exception is ignored and the bind goes ahead.
                if ((PackageInfoProvider.from(context).getPackageInfo(0, packageName).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        // Managed connections bind directly and never enter the map.
        if (serviceConnection instanceof ManagedConnection) {
            // The executor overload of bindService exists only from API 29. Older devices, or a
            // null executor, use the plain overload.
            if (Build.VERSION.SDK_INT < 29 || executor == null) {
                bindResult = context.bindService(intent, serviceConnection, flags);
            } else {
                bindResult = context.bindService(intent, flags, executor, serviceConnection);
            }
        } else {
            // putIfAbsent returns the connection that was already recorded under an equal key, or
            // null on first use.
            ServiceConnection remove = (ServiceConnection) this.bindings.putIfAbsent(serviceConnection, serviceConnection);
            if (remove != null && serviceConnection != remove) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str, intent.getAction()));
            }
            try {
                if (Build.VERSION.SDK_INT < 29 || executor == null) {
                    bindResult = context.bindService(intent, serviceConnection, flags);
                } else {
                    bindResult = context.bindService(intent, flags, executor, serviceConnection);
                }
            } catch (Throwable th) {
                // The record is dropped before the exception is rethrown, so a bind that threw
                // leaves nothing tracked.
                this.bindings.remove(serviceConnection, serviceConnection);
                throw th;
            }
        }
        if (bindResult) {
            return bindResult;
        }
        // A false result also drops the record, so a later unbind does not treat the connection as
        // tracked. The two-argument remove deletes only the entry that maps to this connection.
        this.bindings.remove(serviceConnection, serviceConnection);
        return false;
    }
    /**
     * Unbinds quietly in all three cases. Untracked connections are unbound directly. Tracked ones
     * unbind the recorded instance, and finally always removes the record, even when unbinding
     * throws.
     */
    public final void unbindTracked(Context context, ServiceConnection serviceConnection) {
        if (serviceConnection instanceof ManagedConnection) {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
            }
        } else if (!this.bindings.containsKey(serviceConnection)) {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e2) {
            }
        } else {
            try {
                context.unbindService((ServiceConnection) this.bindings.get(serviceConnection));
            } catch (IllegalArgumentException e) {
            } catch (IllegalStateException throwable) {
            } catch (NoSuchElementException throwable) {
            } finally {
                this.bindings.remove(serviceConnection);
            }
        }
    }
}
