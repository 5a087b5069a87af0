/*
 * Helpers for Room migrations that rebuild tables and for handling the database files themselves.
 * readSchemaEntries takes a snapshot of sqlite_master, and every other schema helper works from
 * that list. Tables are renamed with a prefix, new tables are filled from the prefixed copies in
 * ascending foreign key count, and then the copies are dropped in descending count. The stored SQL
 * in the snapshot lets triggers be created again after dropNonTableObjects has removed them. The
 * file helpers unpack a gzip database into the app's database directory, and the logging helpers
 * record copy and delete events as Crashlytics custom keys.
 */
package cz.pelvedex.praguepublictransport.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

import unnamed.Logger;
import unnamed.PragueDateUtilsKt;

/**
 * Base room database class with helpers for schema migration and database file handling.
 */
public abstract class CustomRoomDatabase extends RoomDatabase {

    /**
     * One row of sqlite_master, plus the foreign key data used to order the copy and drop passes.
     */
    protected static class SchemaEntry {

        private String name;
        private String type;
        private String tableName;
        private String sql;
        /**
         * Sum of two instr tests on the stored SQL, so it ranges from 0 to 2. A table whose SQL
         * contains both "FOREIGN KEY" and " REFERENCES " gets 2.
         */
        private int foreignKeyFlag;
        /**
         * Stays 0 unless the flag was positive. It is the ordering key for copyTableRows and
         * dropTables.
         */
        private int foreignKeyCount;

        SchemaEntry(String name, String type, String tableName, String sql, int foreignKeyFlag, int foreignKeyCount) {
            this.name = name;
            this.type = type;
            this.tableName = tableName;
            this.sql = sql;
            this.foreignKeyFlag = foreignKeyFlag;
            this.foreignKeyCount = foreignKeyCount;
        }

        private int countForeignKeys(SupportSQLiteDatabase db) {
            Cursor cursor = db.query("PRAGMA foreign_key_list('"+name+"');");
            int rows = cursor.getCount();
            cursor.close();

            return rows;
        }

    }

    @SuppressLint("Range")
    protected static List<SchemaEntry> readSchemaEntries(final SupportSQLiteDatabase db) {
        List<SchemaEntry> list = new ArrayList<>();

        // Objects whose names start with sqlite_ or android_ are skipped, including SQLite's
        // automatic indexes. Every other table, index, trigger and view is returned.
        Cursor cursor = db.query("SELECT *," +
                "(instr(sql,'FOREIGN KEY') > 0) + " +
                "(instr(sql,' REFERENCES ')> 0) AS foreign_key_flag " +
                "FROM sqlite_master " +
                "WHERE lower(name) NOT LIKE 'sqlite_%' AND lower(name) NOT LIKE 'android_%'"
        );

        while (cursor.moveToNext()) {
            SchemaEntry schemaEntry = new SchemaEntry(
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("type")),
                    cursor.getString(cursor.getColumnIndex("tbl_name")),
                    cursor.getString(cursor.getColumnIndex("sql")),
                    cursor.getInt(cursor.getColumnIndex("foreign_key_flag")),
                    0
            );
            if (cursor.getInt(cursor.getColumnIndex("foreign_key_flag")) > 0) {
                schemaEntry.foreignKeyCount = schemaEntry.countForeignKeys(db);
            }
            list.add(schemaEntry);
        }
        cursor.close();
        return list;
    }

    /**
     * Replays the CREATE TRIGGER text kept in the snapshot, so the list must be read before the
     * triggers are dropped.
     */
    protected static int recreateTriggers(List<SchemaEntry> schemaEntryList, SupportSQLiteDatabase db) {
        int count = 0;
        for (SchemaEntry schemaEntry : schemaEntryList) {
            if (schemaEntry.type.equals("trigger")) {
                db.execSQL(schemaEntry.sql);
                count++;
            }
        }
        return count;
    }


    protected static int renameTables(List<SchemaEntry> schemaEntryList, String prefix, SupportSQLiteDatabase db) {
        // Foreign key enforcement is switched on before the renames and stays on for later
        // statements on this connection.
        db.execSQL("PRAGMA foreign_keys = ON");
        int count = 0;
        for (SchemaEntry schemaEntry : schemaEntryList) {
            if (schemaEntry.type.equals("table")) {
                // With the prefix "old_", a table named stop becomes old_stop. Names are joined
                // unquoted.
                db.execSQL("ALTER TABLE " + schemaEntry.name + " RENAME TO " + prefix + schemaEntry.name);
                count++;
            }
        }
        return count;
    }


    /**
     * columnsMap maps a table name to the column list selected from its prefixed copy. Tables
     * missing from the map are skipped and not counted. INSERT OR IGNORE skips rows that hit a
     * conflict instead of aborting the statement.
     */
    protected static int copyTableRows(List<SchemaEntry> schemaEntryList, HashMap<String, String> columnsMap, String prefix, SupportSQLiteDatabase db) {
        int count = 0;
        int foreignKeyMax = 0;
        for (SchemaEntry schemaEntry : schemaEntryList) {
            if (schemaEntry.type.equals("table") && schemaEntry.foreignKeyCount > foreignKeyMax) {
                foreignKeyMax = schemaEntry.foreignKeyCount;
            }
        }
        // tables with fewer foreign keys are filled first
        for (int i = 0; i <= foreignKeyMax; i++) {
            // With counts 0, 0 and 2, the maximum is 2. Pass 0 fills both tables that have no
            // keys, pass 1 finds nothing, and pass 2 fills the table with two keys.
            for (SchemaEntry schemaEntry : schemaEntryList) {
                if (schemaEntry.type.equals("table") && schemaEntry.foreignKeyCount == i) {
                    if (columnsMap.containsKey(schemaEntry.name)) {
                        db.execSQL("INSERT OR IGNORE INTO " + schemaEntry.name + " " +
                                "SELECT " + columnsMap.get(schemaEntry.name) + " FROM " + prefix + schemaEntry.name + ";");
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Drops the prefixed copies in the reverse of the copy order: the highest foreign key count
     * goes first, so tables that reference others disappear before their parents.
     */
    protected static int dropTables(List<SchemaEntry> schemaEntryList, String prefix, SupportSQLiteDatabase db) {
        int count = 0;
        int foreignKeyMax = 0;
        for (SchemaEntry schemaEntry : schemaEntryList) {
            if (schemaEntry.type.equals("table")) {
                if (schemaEntry.foreignKeyCount > foreignKeyMax) {
                    foreignKeyMax = schemaEntry.foreignKeyCount;
                }
            }
        }
        for (int i = foreignKeyMax; i >= 0; i--) {
            for (SchemaEntry schemaEntry : schemaEntryList) {
                if (schemaEntry.type.equals("table") && schemaEntry.foreignKeyCount == i) {
                    // The type here is always "table", because the loop filters on it.
                    db.execSQL("DROP " + schemaEntry.type + " IF EXISTS " + prefix + schemaEntry.name);
                    count++;
                }
            }
        }
        return count;
    }


    /**
     * Removes indexes, triggers and views under their original names, returning how many DROP
     * statements ran.
     */
    protected static int dropNonTableObjects(List<SchemaEntry> schemaEntryList, SupportSQLiteDatabase db) {
        int count = 0;
        for (SchemaEntry schemaEntry : schemaEntryList) {
            if (!schemaEntry.type.equals("table")) {
                db.execSQL("DROP " + schemaEntry.type + " IF EXISTS " + schemaEntry.name);
                count++;
            }
        }
        return count;
    }

    /**
     * Being static synchronized, these file helpers lock on the class, so calls from different
     * threads run one at a time. A null file yields false.
     */
    protected static synchronized boolean fileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * Returns false for null, for a missing file, or when the delete fails.
     */
    protected static synchronized boolean deleteFile(File file) {
        if (file != null && file.exists()) {
            return file.delete();
        } else {
            return false;
        }
    }

    /**
     * Gathers the database names containing "sqlite" into a list with a trailing ", " and stores
     * it with a timestamp. With keyPrefix "timetable", the key is "timetable_copied".
     */
    protected static void logDatabaseCopied(Context context, String keyPrefix) {
        StringBuilder sb = new StringBuilder();
        for (String databaseName : context.databaseList()) {
            if (databaseName.contains("sqlite")) {
                sb.append(databaseName).append(", ");
            }
        }

        FirebaseCrashlytics.getInstance().setCustomKey(keyPrefix+"_copied", String.format("%s, files: %s",
                PragueDateUtilsKt.formatDate(new Date(), "HH:mm:ss dd.MM.yyyy", null),
                sb.toString()
        ));
    }

    /**
     * Same report under the "_deleted" key. Each call overwrites the earlier value for that key.
     */
    protected static void logDatabaseDeleted(Context context, String keyPrefix) {
        StringBuilder sb = new StringBuilder();
        for (String databaseName : context.databaseList()) {
            if (databaseName.contains("sqlite")) {
                sb.append(databaseName).append(", ");
            }
        }

        FirebaseCrashlytics.getInstance().setCustomKey(keyPrefix+"_deleted", String.format("%s, files: %s",
                PragueDateUtilsKt.formatDate(new Date(), "HH:mm:ss dd.MM.yyyy", null),
                sb.toString()
        ));
    }

    /**
     * Both names resolve inside the app's database directory. The result is false if the source is
     * missing or the rename fails, and it is logged either way.
     */
    protected static synchronized boolean renameDatabaseFile(Context context, String srcPath, String dstPath) {
        final File from = context.getDatabasePath(srcPath);
        boolean result = false;
        if (from != null && from.exists()) {
            final File to = context.getDatabasePath(dstPath);
            result = from.renameTo(to);
        }
        Logger.debug("Renaming file: %s, to: %s, result: %b", srcPath, dstPath, result);
        return result;
    }

    /**
     * srcPath is opened as a plain path, while dstFilename and backupFilename resolve through
     * getDatabasePath. The data is copied in 1024-byte chunks.
     */
    protected static boolean decompressDatabase(Context context, String srcPath, String dstFilename, String backupFilename) {
        boolean result = false;
        byte[] buffer = new byte[1024];
        try (FileInputStream fileInputStream = new FileInputStream(srcPath);
             GZIPInputStream gzipInputStream = new GZIPInputStream(fileInputStream);
             FileOutputStream fileOutputStream = new FileOutputStream(context.getDatabasePath(dstFilename))) {

            // Null means the first chunk has not been checked yet.
            String header = null;
            while (true) {
                int len = gzipInputStream.read(buffer);
                // Reaching the end of the stream is the only way result becomes true.
                if (len == -1) {
                    result = true;
                    break;
                }
                // the first chunk must carry the SQLite file header
                if (header == null) {
                    // The whole buffer is converted, not just len bytes. Only the first chunk is
                    // checked, so data that is not SQLite stops after one read.
                    header = new String(buffer);
                    if (!header.contains("SQLite format 3")) {
                        result = false;
                        break;
                    }
                }
                fileOutputStream.write(buffer, 0, len);
            }
            // The files are closed here, before the delete or rename below acts on them.
            gzipInputStream.close();
            fileOutputStream.close();

            if (result) {
                Logger.debug("File decompressed");
                // Any older file with the backup name is removed, then the unpacked file is moved
                // onto that name. The method returns true even if the rename fails.
                deleteFile(context.getDatabasePath(backupFilename));
                renameDatabaseFile(context, dstFilename, backupFilename);
                return true;
            } else {
                // A bad header leaves a partial output file, which is deleted here.
                deleteFile(context.getDatabasePath(dstFilename));
                return false;
            }
        } catch (IOException e) {
            // A missing source or a corrupt gzip stream lands here: it is logged and the partial
            // output is removed.
            Logger.error(e);
            deleteFile(context.getDatabasePath(dstFilename));
            return false;
        }
    }

}
