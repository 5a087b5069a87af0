/*
 * Turns analytics events whose name is among the selected ids into a message for the selection
 * state's callback, sending the name under the "events" key.
 */
package unnamed;

import android.os.Bundle;

public final class EventMessageListener implements AnalyticsKit.Listener {

    public final SelectionState state;

    public EventMessageListener(SelectionState state) {
        this.state = state;
    }

    @Override
    public void onEvent(long timestamp, Bundle params, String userId, String eventName) {
        SelectionState selectionState = state;
        if (selectionState.selectedIds.contains(eventName)) {
            Bundle bundle = new Bundle();
            ImmutableSet<String> immutableSet = EventFilter.names;
            // Translates the name through the source and target name tables, and keeps the raw
            // name when mapName returns null.
            String str = ViewVisibility.mapName(EventNames.sourceNames, eventName, EventNames.targetNames);
            if (str == null) {
                str = eventName;
            }
            bundle.putString("events", str);
            selectionState.callback.onMessageTriggered(2, bundle);
        }
    }
}
