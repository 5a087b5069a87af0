package unnamed;

import android.os.Bundle;

/**
 * Listener that forwards logged analytics events to a message target.
 */
public final class AnalyticsEventForwarder implements AnalyticsKit.Listener {

    /**
     * Message target that receives the forwarded events.
     */
    public final MessageTarget messageSink;

    /**
     * Constructor.
     *
     * @param messageSink Message target for the forwarded events
     */
    public AnalyticsEventForwarder(MessageTarget messageSink) {
        this.messageSink = messageSink;
    }

    /**
     * Called when an analytics event is logged.
     * Filters blocked events and forwards the others.
     *
     * @param timestampInMillis Event timestamp
     * @param params Event parameters bundle
     * @param origin Event origin
     * @param name Event name
     */
    @Override
    public final void onEvent(long timestampInMillis, Bundle params, String origin, String name) {
        // Skip events with null origin or blocked names
        if (origin == null || EventFilter.blocked.contains(name)) {
            return;
        }

        // Package event data
        Bundle data = new Bundle();
        data.putString("name", name);
        data.putLong("timestampInMillis", timestampInMillis);
        data.putBundle("params", params);

        messageSink.listener.onMessageTriggered(3, data);
    }
}
