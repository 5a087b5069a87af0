package unnamed;

import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.Identifier;

public final class IdentifierDeleteAdapter extends GmsClientBase {

   public IdentifierDeleteAdapter() {
      super(0);
   }

   @Override
   public final String getName() {
      // Deletes one row by its primary key.
      return "DELETE FROM `identifier` WHERE `id` = ?";
   }

   @Override
   public final void encode(SQLiteStatement statement, Object item) {
      // The id binds to the single placeholder, using a 1-based index.
      statement.bindLong(1, ((Identifier) item).getId());
   }
}
