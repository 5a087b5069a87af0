package unnamed;

public final class ReadOnlyDbProvider implements StatementFactory {
    public final zl.a openHelper;
    public final String dbName;

    public ReadOnlyDbProvider(zl.a helper, String dbName) {
        this.openHelper = helper;
        this.dbName = dbName;
    }

    @Override
    public final Object create() {
        zl.a helper = this.openHelper;
        String dbName = this.dbName;

        DatabaseConnection connection = helper.a(dbName);

        // Every connection handed out rejects writes. SQLite's query_only makes any change
        // statement fail.
        String query = "PRAGMA query_only = 1";
        ObjectUtils2.executeStatement(connection, query);

        return connection;
    }
}
