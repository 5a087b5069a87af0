/*
 * Holds the clocks, configuration and event store used to send events, and builds transport
 * factories for a destination. A process-wide holder is built once by initialize and read by
 * getInstance, which logs an error and returns null until initialize has run.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;

public final class EventRuntime {
    public final TimestampProvider wallClock;
    public final TimestampProvider uptimeClock;
    public final ResultCallback4 configuration;
    public final Repository eventStore;
    /**
     * Volatile so that the double-checked locking in initialize publishes the built component to
     * other threads without them taking the lock.
     */
    public static volatile ServiceHolder instance = null;

    public EventRuntime(
            TimestampProvider wallClock,
            TimestampProvider uptimeClock,
            ResultCallback4 configuration,
            Repository eventStore,
            ServiceDependencies serviceDependencies) {
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.configuration = configuration;
        this.eventStore = eventStore;
        // Dependency setup is handed to the executor, so it may still be running after the
        // constructor returns.
        serviceDependencies.executor.execute(new DependencyInitTask(serviceDependencies));
    }

    public final EventTransportFactory createDestination(DestinationInfo transportInfo) {
        Set set = transportInfo != null
                ? Collections.unmodifiableSet(DestinationInfo.ENCODINGS)
                : Collections.singleton(new PayloadEncoding("proto"));
        transportInfo.getClass();
        String extras = transportInfo.firstPart;
        String backendName = transportInfo.secondPart;
        byte[] bytes;
        if (backendName != null || extras != null) {
            bytes = ("1$"
                    + extras
                    + "\\"
                    + (backendName != null
                    ? backendName
                    : ""))
                    .getBytes(Charset.forName("UTF-8"));
        } else {
            bytes = null;
        }

        return new EventTransportFactory(
                set,
                new Request3("cct", bytes, EventPriority.DEFAULT),
                this);
    }

    public static EventRuntime getInstance() {
        final ServiceHolder holder;
        // The field is read once into a local, so the null check and the provider call use the
        // same holder.
        if ((holder = instance) != null) {
            return holder.schedulerProvider.get();
        }
        Logger2.error("Not initialized!");
        return null;
    }

    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (EventRuntime.class) {
                // Checked again inside the lock so that two threads racing here build the
                // component only once.
                if (instance == null) {
                    final ServiceBridge bridge = new ServiceBridge();
                    context.getClass();
                    bridge.target = context;
                    instance = bridge.buildComponent();
                }
            }
        }
    }
}
