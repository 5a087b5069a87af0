/*
 * Accepts push registration results: for three registration states it passes the token to a
 * TaskSetter and reports the result as handled. Exceptions are never accepted.
 */
package unnamed;

public final class PushRegistrationHandler implements TaskOutcomeFilter {
    public PushRegistrationHandler(TaskSetter<String> tokenSink) {
        this.tokenSink = tokenSink;
    }

    public final TaskSetter<String> tokenSink;


    @Override
    public final boolean acceptException(Exception exception) {
        return false;
    }

    @Override
    public final boolean acceptData(RegistrationResult registration) {
        // Only UNREGISTERED, REGISTERED and REGISTER_ERROR hand the token on and return true; any
        // other state returns false without touching tokenSink.
        if (registration.getRegistrationState() == PushStatus.RegistrationState.UNREGISTERED
            || registration.getRegistrationState() == PushStatus.RegistrationState.REGISTERED
            || registration.getRegistrationState() == PushStatus.RegistrationState.REGISTER_ERROR) {
            tokenSink.trySetResult(registration.token);
            return true;
        } else {
            return false;
        }
    }

}
