/*
 * Runs against a Room connection. It prepares a one-row select from mobility_operator and returns
 * null when step finds no row. Otherwise it copies each column into a new DbIptMobilityOperator.
 * The statement is closed in every case.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.database.data.DbIptMobilityOperator;
import kotlin.jvm.functions.Function1;

/**
 * Reads the first row of the mobility_operator table from the SQLiteConnection passed to invoke,
 * or null when the table is empty.
 */
public final class DbOperatorQuery implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        SQLiteStatement stmt = ((SQLiteConnection) obj).prepare("SELECT * FROM mobility_operator LIMIT 1");
        try {
            // step() returning false means the table has no rows.
            if (!stmt.step()) {
                return null;
            }
            DbIptMobilityOperator operator = new DbIptMobilityOperator();
            operator.id = text(stmt, "id");
            operator.name = text(stmt, "name");
            // Flags are stored as integers, and any nonzero value reads as true.
            operator.isOnDemand = stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "is_on_demand")) != 0;
            // The stored long is narrowed to int, so any bits above 32 are lost.
            operator.transportModes = (int) stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "transport_modes"));
            operator.webUrl = text(stmt, "web_url");
            operator.androidAppUrl = text(stmt, "android_app_url");
            operator.iosAppUrl = text(stmt, "ios_app_url");
            operator.androidDiscoveryUrl = text(stmt, "android_discovery_url");
            operator.iosDiscoveryUrl = text(stmt, "ios_discovery_url");
            operator.termsOfUseUrl = text(stmt, "terms_of_use_url");
            operator.contactPhone = text(stmt, "contact_phone");
            operator.paymentMethods = (int) stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "payment_methods"));
            operator.isParkingProvider = stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "is_parking_provider")) != 0;
            operator.pricingUrl = text(stmt, "pricing_url");
            operator.email = text(stmt, "email");
            operator.orderByPhone = text(stmt, "order_by_phone");
            return operator;
        } finally {
            // This runs after the null return, after the object return, and when a missing column
            // throws.
            stmt.close();
        }
    }

    /**
     * Reads a text column by name; getColumnIndexOrThrow throws when the column is absent. SQL
     * NULL comes back as null rather than being read through getText.
     */
    private static String text(SQLiteStatement stmt, String column) {
        int index = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, column);
        return stmt.isNull(index) ? null : stmt.getText(index);
    }
}
