/*
 * Forwards each event to a swappable delegate handler, dropping events while the delegate is null.
 */
package unnamed;

public final class DelegatingEventListener implements EventListener2 {
    public EventHandler delegate;

    @Override
    public final void onEvent(Event event) {
        EventHandler eventHandler = this.delegate;
        if (eventHandler != null) {
            eventHandler.onEvent(event);
        }
    }
}
