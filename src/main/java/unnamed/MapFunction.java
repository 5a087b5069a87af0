/*
 * Kotlin Function1 with two behaviours chosen by type. Type 0 takes a SQLite connection, looks up
 * one mobility operator by operatorId together with the name of a matching transport mode, and
 * maps the first row onto an IptMobilityOperator, or returns null when no row matches. Any other
 * type takes a String and combines it with operatorId: a blank input replaces operatorId only if
 * it is at least as long, and a non-blank input is appended to it.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;

public final class MapFunction implements Function1 {
    public final int type;
    public final String operatorId;

    /**
     * operatorId is the bound query value for type 0 and the base string for the other types.
     */
    public MapFunction(String operatorId, int type) {
        this.type = type;
        this.operatorId = operatorId;
    }

    @Override
    public final Object invoke(Object connection) {
        switch (type) {
            case 0: {
                // The inner join drops an operator whose transport_modes bitmask includes no
                // transport_mode flag, so such an id returns null. GROUP BY id keeps at most one
                // row per operator. payment_method_name is always NULL in this query.
                SQLiteStatement statement = ((SQLiteConnection) connection)
                        .prepare("SELECT mobility_operator.*, transport_mode.name AS transport_mode_name, NULL AS payment_method_name FROM mobility_operator INNER JOIN transport_mode ON (mobility_operator.transport_modes & transport_mode.flag) != 0 WHERE id == ? GROUP BY mobility_operator.id");
                try {
                    // A null id binds SQL NULL, and since NULL == NULL is not true in SQLite, that
                    // lookup matches no row and returns null.
                    if (operatorId == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, operatorId);
                    }
                    // Every column index is resolved by name before stepping, so a result that
                    // lacks any of these columns throws here instead of reading wrong slots.
                    int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                    int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                    int onDemandIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_on_demand");
                    int transportModesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "transport_modes");
                    int webUrlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "web_url");
                    int androidAppUrlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "android_app_url");
                    int iosAppUrlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ios_app_url");
                    int androidDiscoveryUrlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "android_discovery_url");
                    int iosDiscoveryUrlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ios_discovery_url");
                    int termsOfUseUrlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "terms_of_use_url");
                    int contactPhoneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contact_phone");
                    int paymentMethodsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payment_methods");
                    int parkingProviderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_parking_provider");
                    int pricingUrlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pricing_url");
                    int emailIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "email");
                    int orderByPhoneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "order_by_phone");
                    int transportModeNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "transport_mode_name");
                    int paymentMethodNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payment_method_name");
                    IptMobilityOperator operator = null;
                    // Steps once, so only the first row is mapped; when there is no row, operator
                    // stays null.
                    if (statement.step()) {
                        operator = new IptMobilityOperator();
                        operator.id = statement.isNull(idIndex) ? null : statement.getText(idIndex);
                        operator.name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                        // Integer columns are read with no null check and cast to int, keeping the
                        // low 32 bits; any non-zero value counts as true, so 2 reads as true.
                        operator.isOnDemand = (int) statement.getLong(onDemandIndex) != 0;
                        operator.transportModes = (int) statement.getLong(transportModesIndex);
                        operator.webUrl = statement.isNull(webUrlIndex) ? null : statement.getText(webUrlIndex);
                        operator.androidAppUrl = statement.isNull(androidAppUrlIndex) ? null : statement.getText(androidAppUrlIndex);
                        operator.iosAppUrl = statement.isNull(iosAppUrlIndex) ? null : statement.getText(iosAppUrlIndex);
                        operator.androidDiscoveryUrl = statement.isNull(androidDiscoveryUrlIndex) ? null : statement.getText(androidDiscoveryUrlIndex);
                        operator.iosDiscoveryUrl = statement.isNull(iosDiscoveryUrlIndex) ? null : statement.getText(iosDiscoveryUrlIndex);
                        operator.termsOfUseUrl = statement.isNull(termsOfUseUrlIndex) ? null : statement.getText(termsOfUseUrlIndex);
                        operator.contactPhone = statement.isNull(contactPhoneIndex) ? null : statement.getText(contactPhoneIndex);
                        operator.paymentMethods = (int) statement.getLong(paymentMethodsIndex);
                        operator.isParkingProvider = (int) statement.getLong(parkingProviderIndex) != 0;
                        operator.pricingUrl = statement.isNull(pricingUrlIndex) ? null : statement.getText(pricingUrlIndex);
                        operator.email = statement.isNull(emailIndex) ? null : statement.getText(emailIndex);
                        operator.orderByPhone = statement.isNull(orderByPhoneIndex) ? null : statement.getText(orderByPhoneIndex);
                        // When several mode flags match, GROUP BY folds them into one row, so this
                        // holds a single mode name taken from one of them, not a list.
                        operator.transportModeName = statement.isNull(transportModeNameIndex) ? null : statement.getText(transportModeNameIndex);
                        operator.paymentMethodName = statement.isNull(paymentMethodNameIndex) ? null : statement.getText(paymentMethodNameIndex);
                    }
                    return operator;
                } finally {
                    // Runs on every path, including a throw from a missing column, so the
                    // statement is always closed.
                    statement.close();
                }
            }

            default: {
                String line = (String) connection;
                String result = operatorId;
                // Example with operatorId "ab": a blank "   " (length 3) replaces it, a blank " "
                // leaves "ab", and a non-blank "cd" gives "abcd". operatorId must be non-null on
                // this path.
                if (StringSplitter.isBlank(line)) {
                    if (line.length() >= result.length()) {
                        result = line;
                    }
                } else {
                    result = result.concat(line);
                }
                return result;
            }
        }
    }
}
