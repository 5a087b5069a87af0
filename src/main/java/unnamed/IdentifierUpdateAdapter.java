/*
 * Updates an Identifier's row: bind fills the statement's ten placeholders, the nine column values
 * through the insertion adapter and then the key.
 */
package unnamed;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.Identifier;

/** Room's update adapter of the identifier table: the columns in IdentifierInsertionAdapter's order, then the key. */
public final class IdentifierUpdateAdapter extends EntityDeleteOrUpdateAdapter<Identifier> {
    private final IdentifierInsertionAdapter columns = new IdentifierInsertionAdapter();

    @Override
    protected String createQuery() {
        return "UPDATE OR ABORT `identifier` SET `id` = ?,`name` = ?,`type` = ?,`isPersonalized` = ?,`validUntil` = ?,`cancelReason` = ?,`cancelledAt` = ?,`deviceId` = ?,`etd` = ? WHERE `id` = ?";
    }

    @Override
    protected void bind(SQLiteStatement statement, Identifier entity) {
        columns.bind(statement, entity);
        // Position 10 is the WHERE placeholder after the nine column values, so only the row whose
        // id equals the entity's is updated.
        statement.bindLong(10, entity.getId());
    }
}
