/*
 * Reads one customer_profile row by its cp value and builds a CustomerProfile from it, as a
 * function that receives an open SQLiteConnection. invoke prepares the statement, binds the id,
 * resolves each column index by name, steps once and builds the object from that row. It returns
 * null when no row matches. The statement is closed on every path, including when a lookup or read
 * throws.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.CustomerProfile;

public final class CustomerProfileQuery implements Function1 {
    public final int profileId;

    public CustomerProfileQuery(int profileId) {
        this.profileId = profileId;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection databaseConnection = (SQLiteConnection) obj;
        int profileId = this.profileId;
        // The query adds name and short_name as NULL literals beside the table's own columns, so
        // the later lookups of those two names find a column to read.
        SQLiteStatement statement = databaseConnection.prepare("SELECT customer_profile.*, NULL as name, NULL as short_name FROM customer_profile WHERE cp = ?");
        try {
            // Parameter indices are 1-based, so 1 binds profileId to the single ? in the WHERE
            // clause; profileId 3 matches rows with cp = 3.
            statement.bindLong(1, profileId);
            // Indices are resolved once before stepping, and getColumnIndexOrThrow throws if a
            // name is missing from the result, so a renamed column fails here instead of reading
            // the wrong slot.
            int cpIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cp");
            int passTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pass_type");
            int ticketTypePragueIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ticket_type_prague");
            int ticketTypeRegionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ticket_type_region");
            int ticketTypeAllIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ticket_type_all");
            int allowManualSelectionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "allow_manual_selection");
            int excludesTrainsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "excludes_trains");
            int manualSelectionOrderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "manual_selection_order");
            int excludesTrainsZonesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "excludes_trains_zones");
            int cpIncludingTrainsZonesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cp_including_trains_zones");
            int includesTrainsZonesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "includes_trains_zones");
            int prepaidZonesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "prepaid_zones");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int shortNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "short_name");
            CustomerProfile customerProfile = null;
            // step() is called once: false leaves the null result, and when several rows match
            // only the first is read.
            if (statement.step()) {
                // Nullable text columns and manual_selection_order are checked with isNull first
                // and become null. Integer flags become booleans by comparison with zero, so 1
                // gives true and 0 gives false.
                customerProfile = new CustomerProfile((int) statement.getLong(cpIndex), statement.isNull(passTypeIndex) ? null : statement.getText(passTypeIndex), statement.isNull(ticketTypePragueIndex) ? null : statement.getText(ticketTypePragueIndex), statement.isNull(ticketTypeRegionIndex) ? null : statement.getText(ticketTypeRegionIndex), statement.isNull(ticketTypeAllIndex) ? null : statement.getText(ticketTypeAllIndex), ((int) statement.getLong(allowManualSelectionIndex)) != 0, ((int) statement.getLong(excludesTrainsIndex)) != 0, statement.isNull(manualSelectionOrderIndex) ? null : Integer.valueOf((int) statement.getLong(manualSelectionOrderIndex)), statement.isNull(excludesTrainsZonesIndex) ? null : statement.getText(excludesTrainsZonesIndex), statement.isNull(cpIncludingTrainsZonesIndex) ? null : statement.getText(cpIncludingTrainsZonesIndex), statement.isNull(includesTrainsZonesIndex) ? null : statement.getText(includesTrainsZonesIndex), statement.isNull(prepaidZonesIndex) ? null : statement.getText(prepaidZonesIndex));
                // The name column feeds setContactEmail and short_name feeds setContactPhone; with
                // this query both come from the NULL literals.
                customerProfile.setContactEmail(statement.isNull(nameIndex) ? null : statement.getText(nameIndex));
                customerProfile.setContactPhone(statement.isNull(shortNameIndex) ? null : statement.getText(shortNameIndex));
            }
            return customerProfile;
        } finally {
            statement.close();
        }
    }
}
