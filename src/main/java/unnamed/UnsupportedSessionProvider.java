/*
 * SessionInfoProvider whose every method throws NoSuchMethodError, an Error rather than an
 * Exception, so catch (Exception) blocks do not stop it.
 */
package unnamed;

public final class UnsupportedSessionProvider implements SessionInfoProvider {
    @Override
    public final ProtoSyntax2 getSession() {
        throw new NoSuchMethodError();
    }

    @Override
    public final ProtoMessage2 getConfig() {
        throw new NoSuchMethodError();
    }

    @Override
    public final boolean isEnabled() {
        throw new NoSuchMethodError();
    }
}
