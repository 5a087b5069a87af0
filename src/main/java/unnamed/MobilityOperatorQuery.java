/*
 * Runs one parameterised query for a transport mode name and turns every result row into an
 * IptMobilityOperator, copying each column by name into the matching field. The prepared statement
 * is bound, stepped to the end and closed in a finally block, so it is released even when reading
 * a row throws. The returned list holds one entry per operator id and is empty when nothing
 * matches.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;

import java.util.ArrayList;

/**
 * Loads the mobility operators serving one transport mode from the SQLiteConnection passed to
 * invoke, one IptMobilityOperator per operator id.
 */
public final class MobilityOperatorQuery implements Function1 {
    /**
     * Bound as the only query parameter and compared against transport_mode.name.
     */
    public final String transportModeName;

    public MobilityOperatorQuery(String str) {
        this.transportModeName = str;
    }

    @Override
    public final Object invoke(Object obj) {
        ArrayList operators;
        int savedIdColumn;
        boolean isTrue;
        String modeName = this.transportModeName;
        // This method closes only the statement it prepares, not the connection.
        SQLiteConnection connection = (SQLiteConnection) obj;
        // The join matches operators whose transport_modes bitmask includes the mode flag,
        // and GROUP BY collapses duplicate joined rows to one per operator.
        // payment_method_name is selected as NULL, so paymentMethodName always ends up null.
        SQLiteStatement statement = connection.prepare("SELECT mobility_operator.*, transport_mode.name AS transport_mode_name, NULL AS payment_method_name FROM mobility_operator INNER JOIN transport_mode ON (mobility_operator.transport_modes & transport_mode.flag) != 0 WHERE transport_mode_name == ? GROUP BY mobility_operator.id");
        try {
            // A null name binds SQL NULL, and NULL == NULL is not true in SQL, so the WHERE clause
            // then matches no rows and the list comes back empty.
            if (modeName == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, modeName);
            }
            // Column indexes are looked up once, by name, before stepping; a missing column throws
            // here, before any row is read.
            int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int nameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int onDemandColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_on_demand");
            int transportModesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "transport_modes");
            int webUrlColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "web_url");
            int androidAppUrlColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "android_app_url");
            int iosAppUrlColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ios_app_url");
            int androidDiscoveryUrlColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "android_discovery_url");
            int iosDiscoveryUrlColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ios_discovery_url");
            int termsOfUseUrlColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "terms_of_use_url");
            int contactPhoneColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contact_phone");
            int paymentMethodsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payment_methods");
            int parkingProviderColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_parking_provider");
            int pricingUrlColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pricing_url");
            int emailColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "email");
            int orderByPhoneColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "order_by_phone");
            int transportModeNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "transport_mode_name");
            int paymentMethodNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payment_method_name");
            operators = new ArrayList();
            // Mode matching example: an operator with transport_modes 5 joined to a mode with flag
            // 4 gives 5 & 4 = 4, so it is included, while flag 2 gives 0 and it is not.
            while (statement.step()) {
                IptMobilityOperator operator = new IptMobilityOperator();
                String paymentMethodName = null;
                if (statement.isNull(idColumn)) {
                    // savedIdColumn and isTrue carry no state between rows: the id column index is
                    // put back unchanged at the end of each pass, and isTrue is always true.
                    savedIdColumn = idColumn;
                    isTrue = true;
                    operator.id = null;
                } else {
                    savedIdColumn = idColumn;
                    isTrue = true;
                    operator.id = statement.getText(idColumn);
                }
                operator.name = statement.isNull(nameColumn) ? null : statement.getText(nameColumn);
                // Any non-zero stored value, such as 1 or 2, becomes true, and zero becomes false.
                operator.isOnDemand = ((int) statement.getLong(onDemandColumn)) != 0 ? isTrue : false;
                // The 64-bit column value is narrowed to int, keeping its low 32 bits.
                operator.transportModes = (int) statement.getLong(transportModesColumn);
                operator.webUrl = statement.isNull(webUrlColumn) ? null : statement.getText(webUrlColumn);
                operator.androidAppUrl = statement.isNull(androidAppUrlColumn) ? null : statement.getText(androidAppUrlColumn);
                operator.iosAppUrl = statement.isNull(iosAppUrlColumn) ? null : statement.getText(iosAppUrlColumn);
                operator.androidDiscoveryUrl = statement.isNull(androidDiscoveryUrlColumn) ? null : statement.getText(androidDiscoveryUrlColumn);
                operator.iosDiscoveryUrl = statement.isNull(iosDiscoveryUrlColumn) ? null : statement.getText(iosDiscoveryUrlColumn);
                operator.termsOfUseUrl = statement.isNull(termsOfUseUrlColumn) ? null : statement.getText(termsOfUseUrlColumn);
                operator.contactPhone = statement.isNull(contactPhoneColumn) ? null : statement.getText(contactPhoneColumn);
                // Also narrowed to int, like transport_modes.
                operator.paymentMethods = (int) statement.getLong(paymentMethodsColumn);
                // Non-zero means true, the same rule as is_on_demand.
                operator.isParkingProvider = (int) statement.getLong(parkingProviderColumn) != 0;
                operator.pricingUrl = statement.isNull(pricingUrlColumn) ? null : statement.getText(pricingUrlColumn);
                operator.email = statement.isNull(emailColumn) ? null : statement.getText(emailColumn);
                operator.orderByPhone = statement.isNull(orderByPhoneColumn) ? null : statement.getText(orderByPhoneColumn);
                // Because of the equality filter, this is the name that was bound.
                operator.transportModeName = statement.isNull(transportModeNameColumn) ? null : statement.getText(transportModeNameColumn);
                if (!statement.isNull(paymentMethodNameColumn)) {
                    paymentMethodName = statement.getText(paymentMethodNameColumn);
                }
                operator.paymentMethodName = paymentMethodName;
                operators.add(operator);
                idColumn = savedIdColumn;
            }
        } finally {
            // Runs whether the loop finishes or throws, and on a throw no list is returned.
            statement.close();
        }
        // Rows come in whatever order the database yields them, since the query has no ORDER BY.
        return operators;
    }
}
