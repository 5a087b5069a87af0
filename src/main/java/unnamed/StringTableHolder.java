package unnamed;

public final class StringTableHolder {
    public static final StringTableHolder INSTANCE;

    static {
        // Makes sure the string tables are loaded first
        String[][] tables = StringTables.TABLES;
        INSTANCE = new StringTableHolder();
    }
}
