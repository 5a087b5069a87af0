/*
 * Provides a fresh QrSession on each get call. Each session is built from two new selectable
 * helpers, the shared default config and a runner taken from migrationRunnerProvider.
 */
package unnamed;

public final class QrSessionProvider implements DependencyProvider {
    public final DependencyProvider<MigrationRunner> migrationRunnerProvider;
    public final DependencyProvider<String> stringProvider;

    public QrSessionProvider(DependencyProvider migrationRunnerProvider, DependencyProvider stringProvider) {
        this.migrationRunnerProvider = migrationRunnerProvider;
        this.stringProvider = stringProvider;
    }

    @Override // unnamed.DependencyProvider
    public final Object get() {
        SelectableProvider selectableProvider = new SelectableProvider(3);
        SelectableFactory selectableFactory = new SelectableFactory(3);
        QrSessionConfig config = QrSessionConfig.defaultConfig;
        // A null default config is reported through throwNullPointer instead of being passed on.
        if (config != null) {
            Object migrationRunner = this.migrationRunnerProvider.get();
            // The string provider itself is passed, not its value, so no string is fetched here.
            return new QrSession(selectableProvider, selectableFactory, config, (MigrationRunner) migrationRunner, this.stringProvider);
        }
        CryptoUtils.throwNullPointer("Cannot return null from a non-@Nullable @Provides method");
        return null;
    }
}
