/*
 * Room update/delete adapter whose SQL and parameter binding depend on a mode fixed at
 * construction. Mode 0 rewrites a full pass row keyed by its id, and any other mode deletes a
 * ticket row by tid. Room prepares the SQL from createQuery and then calls bind for each entity,
 * so the mode must match the entity's class or the cast in bind fails.
 */
package unnamed;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.Pass;
import cz.pelvedex.praguepublictransport.models.Ticket;

public final class EntityUpdateDeleteAdapter extends EntityDeleteOrUpdateAdapter {

    /**
     * Chooses the statement: 0 selects the pass update and any other value the ticket delete.
     */
    public final int switching_field;

    public EntityUpdateDeleteAdapter(int i) {
        this.switching_field = i;
    }

    @Override
    public final String createQuery() {
        switch (this.switching_field) {
            case 0: {
                // Placeholders 1 to 13 take the new column values and placeholder 14 the id of the
                // row to change. OR ABORT makes a constraint failure abort the statement.
                return "UPDATE OR ABORT `pass` SET `id` = ?,`cptp` = ?,`type` = ?,`validDuration` = ?,`validSince` = ?,`validUntil` = ?,`validZones` = ?,`zoneActivationRequired` = ?,`isTransferable` = ?,`issuerName` = ?,`hasInvoice` = ?,`identifierId` = ?,`cancelReason` = ? WHERE `id` = ?";
            }
            default: {
                return "DELETE FROM `ticket` WHERE `tid` = ?";
            }
        }
    }

    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        switch (switching_field) {
            case 0: {
                Pass pass1 = (Pass) entity;
                statement.bindLong(1, pass1.getId());
                statement.bindLong(2, pass1.getCptp());
                // Nullable text fields are bound as SQL NULL rather than passing null to bindText.
                if (pass1.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, pass1.getType());
                }
                statement.bindDouble(4, pass1.getValidDuration());
                // Dates are stored as timestamps converted by DateConverter, and a null timestamp
                // is bound as SQL NULL.
                Long validSince = DateConverter.toTimestamp(pass1.getValidSince());
                if (validSince == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, validSince.longValue());
                }
                Long validUntil = DateConverter.toTimestamp(pass1.getValidUntil());
                if (validUntil == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, validUntil.longValue());
                }

                if (pass1.getValidZones() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, pass1.getValidZones());
                }

                // Booleans are stored as the integers 1 or 0.
                statement.bindLong(8, (long) (pass1.isZoneActivationRequired() ? 1 : 0));
                statement.bindLong(9, (long) (pass1.isTransferable() ? 1 : 0));
                if (pass1.getIssuerName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, pass1.getIssuerName());
                }

                statement.bindLong(11, (long) (pass1.hasInvoice() ? 1 : 0));
                statement.bindLong(12, (long) pass1.getIdentifierId());
                if (pass1.getCancelReason() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, pass1.getCancelReason());
                }

                // The same id fills the WHERE placeholder, so the row is rewritten in place,
                // including its unchanged id.
                statement.bindLong(14, (long) pass1.getId());
                break;
            } default: {
                Ticket ticket1 = (Ticket) entity;
                // The delete's only placeholder is the ticket's tid.
                statement.bindLong(1, (long) ticket1.getTid());
                break;
            }
        }

     }
}
