/*
 * Runs one of two SQLite queries on a connection, chosen by kind: 0 loads the manually selectable
 * customer profiles with names in a given language, and any other value counts parking sessions
 * still valid at a date. argument carries that query's input, a String language or a Date. If kind
 * and argument disagree, the cast throws. Each branch closes its prepared statement in finally, so
 * the statement is released even when binding or reading a row fails.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.CustomerProfile;

import java.util.ArrayList;
import java.util.Date;

public final class CustomerOrParkingQuery implements Function1 {
    @Override
    public final Object invoke(Object db) {
        int i = kind;
        Object arg = argument;

        switch (i) {
            case 0: {
                // In this branch argument must be the language code as a String.
                String lang = (String) arg;
                // The translation table is joined twice: once for the requested language and once
                // fixed to 'en'. IFNULL takes the requested-language name and falls back to
                // English, so a name is NULL only when neither row exists. Only profiles with
                // allow_manual_selection = 1 are returned, ordered by manual_selection_order.
                SQLiteStatement stmt = ((SQLiteConnection) db).prepare("SELECT customer_profile.*, IFNULL (customer_profile_translation_app.name, customer_profile_translation_fallback.name) AS name, IFNULL (customer_profile_translation_app.short_name, customer_profile_translation_fallback.short_name) AS short_name FROM customer_profile LEFT JOIN customer_profile_translation AS customer_profile_translation_app ON customer_profile_translation_app.lang = ? AND customer_profile.cp = customer_profile_translation_app.cp LEFT JOIN customer_profile_translation AS customer_profile_translation_fallback ON customer_profile_translation_fallback.lang = 'en' AND customer_profile.cp = customer_profile_translation_fallback.cp WHERE allow_manual_selection = 1 ORDER BY manual_selection_order");
                try {
                    // Binds the one placeholder, the language in the first join.
                    stmt.bindText(1, lang);
                    // Column positions are resolved by name once before the loop, and every row
                    // reuses them.
                    int idIndex = SQLiteStatementUtil.getColumnIndex(stmt, "cp");
                    int passTypeIndex = SQLiteStatementUtil.getColumnIndex(stmt, "pass_type");
                    int pragueIndex = SQLiteStatementUtil.getColumnIndex(stmt, "ticket_type_prague");
                    int regionIndex = SQLiteStatementUtil.getColumnIndex(stmt, "ticket_type_region");
                    int allIndex = SQLiteStatementUtil.getColumnIndex(stmt, "ticket_type_all");
                    int manualSelIndex = SQLiteStatementUtil.getColumnIndex(stmt, "allow_manual_selection");
                    int excludesTrainsIndex = SQLiteStatementUtil.getColumnIndex(stmt, "excludes_trains");
                    int orderIndex = SQLiteStatementUtil.getColumnIndex(stmt, "manual_selection_order");
                    int excludesZonesIndex = SQLiteStatementUtil.getColumnIndex(stmt, "excludes_trains_zones");
                    int cpIncludingIndex = SQLiteStatementUtil.getColumnIndex(stmt, "cp_including_trains_zones");
                    int includesZonesIndex = SQLiteStatementUtil.getColumnIndex(stmt, "includes_trains_zones");
                    int prepaidIndex = SQLiteStatementUtil.getColumnIndex(stmt, "prepaid_zones");
                    int nameIndex = SQLiteStatementUtil.getColumnIndex(stmt, "name");
                    int shortNameIndex = SQLiteStatementUtil.getColumnIndex(stmt, "short_name");
                    ArrayList list = new ArrayList();
                    while (stmt.step()) {
                        // cp, allow_manual_selection and excludes_trains are read as plain
                        // integers, while every other column turns SQL NULL into Java null.
                        int id = (int) stmt.getLong(idIndex);
                        String passType = stmt.isNull(passTypeIndex) ? null : stmt.getText(passTypeIndex);
                        String ticketPrague = stmt.isNull(pragueIndex) ? null : stmt.getText(pragueIndex);
                        String ticketRegion = stmt.isNull(regionIndex) ? null : stmt.getText(regionIndex);
                        String ticketAll = stmt.isNull(allIndex) ? null : stmt.getText(allIndex);
                        // Integer flags become booleans by testing for nonzero, so 1 gives true
                        // and 0 gives false.
                        boolean allowManual = (int) stmt.getLong(manualSelIndex) != 0;
                        boolean excludesTrains = (int) stmt.getLong(excludesTrainsIndex) != 0;
                        Integer order = stmt.isNull(orderIndex) ? null : (int) stmt.getLong(orderIndex);
                        String excludesZones = stmt.isNull(excludesZonesIndex) ? null : stmt.getText(excludesZonesIndex);
                        String cpIncluding = stmt.isNull(cpIncludingIndex) ? null : stmt.getText(cpIncludingIndex);
                        String includesZones = stmt.isNull(includesZonesIndex) ? null : stmt.getText(includesZonesIndex);
                        String prepaidZones = stmt.isNull(prepaidIndex) ? null : stmt.getText(prepaidIndex);
                        CustomerProfile profile = new CustomerProfile(id, passType, ticketPrague, ticketRegion, ticketAll, allowManual, excludesTrains, order, excludesZones, cpIncluding, includesZones, prepaidZones);
                        // name and short_name are not constructor arguments. They are set
                        // afterwards from the IFNULL result columns.
                        profile.setName(stmt.isNull(nameIndex) ? null : stmt.getText(nameIndex));
                        profile.setShortName(stmt.isNull(shortNameIndex) ? null : stmt.getText(shortNameIndex));
                        list.add(profile);
                    }
                    // An empty list comes back when no profile matches.
                    return list;
                } finally {
                    stmt.close();
                }
            }
            default: {
                Date date = (Date) arg;
                // Counts sessions whose validUntil is at or after the given time; the bound is
                // inclusive.
                SQLiteStatement stmt = ((SQLiteConnection) db).prepare("SELECT COUNT(*) FROM parkingSession WHERE validUntil >= ? ORDER BY validUntil ASC");
                try {
                    // The Date is converted to a Long for the validUntil comparison. A null result
                    // binds SQL NULL, which no row can compare against, so the count is 0.
                    Long epochMillis = DateConverter.toTimestamp(date);
                    if (epochMillis == null) {
                        stmt.bindNull(1);
                    } else {
                        stmt.bindLong(1, epochMillis);
                    }
                    // COUNT(*) yields one row. The 0 fallback covers only a step that returns
                    // false, and the result is boxed as an Integer.
                    return stmt.step() ? (int) stmt.getLong(0) : 0;
                } finally {
                    stmt.close();
                }
            }
        }
    }

    /**
     * Selects the branch: 0 runs the profile query, any other value runs the parking count.
     */
    public final int kind;
    /**
     * Holds a String language when kind is 0, otherwise a Date.
     */
    public final Object argument;

    public CustomerOrParkingQuery(int i, Object arg) {
        kind = i;
        argument = arg;
    }
}
