/*
 * Room adapter that deletes rows from the identifier table by their id column.
 */
package unnamed;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.Identifier;

public final class IdentifierDeleteAdapter extends EntityDeleteOrUpdateAdapter {

   public IdentifierDeleteAdapter() {
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM `identifier` WHERE `id` = ?";
   }

   @Override
   public final void bind(SQLiteStatement statement, Object item) {
      // SQLite parameters are 1-based, so index 1 fills the single placeholder. The item must be
      // an Identifier, or the cast throws.
      statement.bindLong(1, ((Identifier) item).getId());
   }
}
