/*
 * Holds the current UI state and forwards each dispatched state as an event. An Event state is
 * offered as itself, a Value state pushes only its payload, and any other state just updates the
 * held value. The constructor dispatches INITIAL.
 */
package unnamed;

public final class StateEventStore implements UiStateSource {
    public final StateHolder<UiStateSource.State> states = new StateHolder<>();
    public final WorkerCompleter<UiStateSource.State.Event> events = new WorkerCompleter<>();

    public StateEventStore() {
        dispatch(UiStateSource.INITIAL);
    }

    public final void dispatch(UiStateSource.State state) {
        this.states.setValue(state);
        if (state instanceof UiStateSource.State.Event) {
            this.events.offer((UiStateSource.State.Event) state);
        } else if (state instanceof UiStateSource.State.Value) {
            this.events.push(((UiStateSource.State.Value) state).payload);
        }
    }
}
