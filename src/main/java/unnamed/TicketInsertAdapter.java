/*
 * Supplies Room with the insert statement for ticket rows and hands parameter binding to a
 * TicketUpdateAdapter, so inserts and updates fill their parameters the same way.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.Ticket;

/**
 * Room's insert adapter of the ticket table (TicketProvider). It binds with TicketUpdateAdapter: the 37 columns in its
 * order, then the tid as the 38th parameter, which only guards the SELECT.
 */
public final class TicketInsertAdapter extends EntityInsertAdapter<Ticket> {
    /**
     * Used only for its bind(). Its parameter order must follow the column list in createQuery, or
     * values land in the wrong columns.
     */
    private final TicketUpdateAdapter columns = new TicketUpdateAdapter();

    @Override
    protected String createQuery() {
        // OR IGNORE skips a row that breaks a key or unique constraint instead of throwing. When
        // the last placeholder is bound NULL, the SELECT returns no row and nothing is inserted.
        return "INSERT OR IGNORE INTO `ticket` (`tid`,`etd`,`validSince`,`validUntil`,`validZones`,`issuerName`,`cancelReason`,"
                + "`cancelledAt`,`rviTimestamp`,`rviKeys`,`hasInvoice`,`transferredTo`,`activationProtection`,`activatedAt`,"
                + "`product_notice`,`product_id`,`product_cptp`,`product_name`,`product_type`,`product_price`,`product_vat_rate`,"
                + "`product_available_since`,`product_available_until`,`product_valid_duration`,`product_valid_zones`,"
                + "`product_excluded_zones`,`product_valid_zone_count`,`product_zone_activation_required`,`product_excludes_trains`,"
                + "`product_excludes_stations`,`product_is_cap_able`,`product_pricing_type`,`product_duration_type`,"
                + "`product_excludes_districts`,`notice_localizations_en`,`notice_localizations_uk`,`notice_localizations_cs`) "
                + "SELECT ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? WHERE ? IS NOT NULL";
    }

    @Override
    protected void bind(SQLiteStatement statement, Ticket entity) {
        columns.bind(statement, entity);
    }
}
