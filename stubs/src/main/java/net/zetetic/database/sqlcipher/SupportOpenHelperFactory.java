package net.zetetic.database.sqlcipher;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * Stand-in for SQLCipher's SupportOpenHelperFactory (net.zetetic:sqlcipher-android). SQLCipher's engine is a native
 * library built against Android's C library (bionic); it does not load on the JVM that Robolectric, this app's host,
 * runs on. This factory takes the key as the real one does and hands the database to the platform SQLite through
 * androidx.sqlite's framework helper: the database works, unencrypted.
 */
public class SupportOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {

    public SupportOpenHelperFactory(byte[] password) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
