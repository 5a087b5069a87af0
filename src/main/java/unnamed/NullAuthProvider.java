/*
 * A ConfigProvider that is always disabled and returns null for both its policy and its store.
 */
package unnamed;

public final class NullAuthProvider implements ConfigProvider {
    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final SchemaFields getPolicy() {
        return null;
    }

    @Override
    public final ProtoSyntax getStore() {
        return null;
    }
}
