/*
 * Holds one of two pairings in the same two fields. One is a listener registry with a pending
 * task, whose removeListener drops that task from the registry. The other is a Room work database
 * with an insertion adapter, used to read and write rows of the Preference table. Each method
 * casts the fields to the types of its own pairing, so it works only on an instance built with the
 * matching constructor.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.work.impl.WorkDatabase;

public final class PreferenceDaoImpl implements EventListener3 {
    public final Object database;
    public final Object dao;

    public PreferenceDaoImpl(ListenerRegistry registry, PendingTask completion) {
        this.database = registry;
        this.dao = completion;
    }

    public PreferenceDaoImpl(WorkDatabase workDatabase_Impl) {
        this.database = workDatabase_Impl;
        this.dao = new PreferenceInsertionAdapter(workDatabase_Impl);
    }

    @Override
    public void removeListener(Task task) {
        ListenerRegistry registry = (ListenerRegistry) this.database;
        PendingTask completion = (PendingTask) this.dao;
        // Removal happens under the registry's lock.
        synchronized(registry.lock) {
            registry.listeners.remove(completion);
        }
    }

    public Long getLongValue(String key) {
        RoomDatabase db = (RoomDatabase)this.database;
        Long result = null;
        // The pooled query is released in the finally block, together with the cursor.
        SqlQuery acquired = SqlQuery.QueryFactory.acquire(1, "SELECT long_value FROM Preference where `key`=?");
        SqlQuery sqliteQuery = acquired;
        sqliteQuery.bindString(1, key);
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, sqliteQuery, false);

        try {
            Long value;

            // No matching row and a NULL long_value both give null.
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    value = cursor.getLong(0);
                    result = value;
                }
            }
        } finally {
            cursor.close();
            sqliteQuery.release();
        }

        return result;
    }

    public void insertPreference(Preference preference) {
        RoomDatabase db = (RoomDatabase)this.database;
        db.assertNotSuspendingTransaction();
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        db.beginTransaction();
        try {
            ((PreferenceInsertionAdapter)this.dao).insert(preference);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
