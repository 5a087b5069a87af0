/*
 * A callback that, when started, starts the session held by the given registry, and reports a
 * fixed priority of 4.
 */
package unnamed;

public final class SessionStarter implements Callback2 {

    public final CallbackRegistry presenter;

    public SessionStarter(CallbackRegistry callbackRegistry) {
        this.presenter = callbackRegistry;
    }

    @Override
    public final void start() {
        presenter.session.start();
    }

    @Override
    public final int getPriority() {
        return 4;
    }
}
