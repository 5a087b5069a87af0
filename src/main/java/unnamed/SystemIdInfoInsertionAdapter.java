/*
 * Insert adapter that writes rows to SystemIdInfo, replacing any existing row with the same key.
 * It binds the entity's label to work_spec_id and its index to system_id.
 */
package unnamed;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SystemIdInfoInsertionAdapter extends EntityInsertionAdapter {
   @Override
   public final String createQuery() {
      return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`system_id`) VALUES (?,?)";
   }

   public SystemIdInfoInsertionAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      LabelIndexKey key = (LabelIndexKey) entity;
      String label = key.label;
      // A null label is bound as SQL NULL, since bindString cannot take null.
      if (label == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, label);
      }

      // The int index is widened to long for bindLong.
      statement.bindLong(2, key.index);
   }
}
