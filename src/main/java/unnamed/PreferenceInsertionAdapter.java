/*
 * Room insertion adapter that writes one Preference as key and long_value, and replaces any row
 * that conflicts with it.
 */
package unnamed;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class PreferenceInsertionAdapter extends EntityInsertionAdapter {
   @Override
   public String createQuery() {
      return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object entity) {
      // Placeholder 1 gets the key and placeholder 2 the long value, in the order the INSERT
      // column list gives; a null field binds SQL NULL in place of a value.
      Preference preference = (Preference)entity;
      String key = preference.key;
      if (key == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, key);
      }

      Long longValue = preference.longValue;
      if (longValue == null) {
         statement.bindNull(2);
      } else {
         statement.bindLong(2, longValue);
      }

   }

   public PreferenceInsertionAdapter(RoomDatabase database) {
      super(database);
   }
}
