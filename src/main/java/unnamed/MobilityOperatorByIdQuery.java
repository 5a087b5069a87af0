/*
 * Query function that, when invoked with a SQLiteConnection, loads the mobility_operator row with
 * the held id and maps it to an IptMobilityOperator, or returns null if no row matches. The id is
 * bound as text, or as SQL NULL when it is null; since == NULL never matches in SQL, a null id
 * yields null. Column indexes are looked up by name once, and only the first result row is read.
 * The statement is closed in a finally block on every path, and any throwable is rethrown
 * unchecked, so invoke needs no throws clause.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;

public final class MobilityOperatorByIdQuery implements Function1 {

    public final String mobilityOperatorId;

    public MobilityOperatorByIdQuery(String str) {
        this.mobilityOperatorId = str;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            IptMobilityOperator iptMobilityOperator;
            SQLiteConnection db = (SQLiteConnection) obj;
            // The two trailing columns are always NULL here, so transport_mode_name and
            // payment_method_name appear in the result but carry no value.
            SQLiteStatement _stmt = db.prepare("SELECT mobility_operator.*, NULL AS transport_mode_name, NULL AS payment_method_name FROM mobility_operator WHERE id == ?");
            try {
                String str = this.mobilityOperatorId;
                if (str == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, str);
                }
                int columnIndexOf = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
                int columnIndexOf2 = SQLiteStatementUtil.getColumnIndex(_stmt, "name");
                int columnIndexOf3 = SQLiteStatementUtil.getColumnIndex(_stmt, "is_on_demand");
                int columnIndexOf4 = SQLiteStatementUtil.getColumnIndex(_stmt, "transport_modes");
                int columnIndexOf5 = SQLiteStatementUtil.getColumnIndex(_stmt, "web_url");
                int columnIndexOf6 = SQLiteStatementUtil.getColumnIndex(_stmt, "android_app_url");
                int columnIndexOf7 = SQLiteStatementUtil.getColumnIndex(_stmt, "ios_app_url");
                int columnIndexOf8 = SQLiteStatementUtil.getColumnIndex(_stmt, "android_discovery_url");
                int columnIndexOf9 = SQLiteStatementUtil.getColumnIndex(_stmt, "ios_discovery_url");
                int columnIndexOf10 = SQLiteStatementUtil.getColumnIndex(_stmt, "terms_of_use_url");
                int columnIndexOf11 = SQLiteStatementUtil.getColumnIndex(_stmt, "contact_phone");
                int columnIndexOf12 = SQLiteStatementUtil.getColumnIndex(_stmt, "payment_methods");
                int columnIndexOf13 = SQLiteStatementUtil.getColumnIndex(_stmt, "is_parking_provider");
                int columnIndexOf14 = SQLiteStatementUtil.getColumnIndex(_stmt, "pricing_url");
                int columnIndexOf15 = SQLiteStatementUtil.getColumnIndex(_stmt, "email");
                int columnIndexOf16 = SQLiteStatementUtil.getColumnIndex(_stmt, "order_by_phone");
                int columnIndexOf17 = SQLiteStatementUtil.getColumnIndex(_stmt, "transport_mode_name");
                int columnIndexOf18 = SQLiteStatementUtil.getColumnIndex(_stmt, "payment_method_name");
                // step() returns false when no row matched; only the first row is read, because id
                // equality is expected to pick at most one row.
                if (_stmt.step()) {
                    iptMobilityOperator = new IptMobilityOperator();
                    iptMobilityOperator.id = _stmt.isNull(columnIndexOf) ? null : _stmt.getText(columnIndexOf);
                    iptMobilityOperator.name = _stmt.isNull(columnIndexOf2) ? null : _stmt.getText(columnIndexOf2);
                    // Integer columns are read with getLong and no null check; in SQLite a NULL
                    // cell reads as 0, so isOnDemand becomes false and counts become 0.
                    iptMobilityOperator.isOnDemand = ((int) _stmt.getLong(columnIndexOf3)) != 0;
                    // transportModes and paymentMethods keep the low 32 bits of the stored long.
                    iptMobilityOperator.transportModes = (int) _stmt.getLong(columnIndexOf4);
                    iptMobilityOperator.webUrl = _stmt.isNull(columnIndexOf5) ? null : _stmt.getText(columnIndexOf5);
                    iptMobilityOperator.androidAppUrl = _stmt.isNull(columnIndexOf6) ? null : _stmt.getText(columnIndexOf6);
                    iptMobilityOperator.iosAppUrl = _stmt.isNull(columnIndexOf7) ? null : _stmt.getText(columnIndexOf7);
                    iptMobilityOperator.androidDiscoveryUrl = _stmt.isNull(columnIndexOf8) ? null : _stmt.getText(columnIndexOf8);
                    iptMobilityOperator.iosDiscoveryUrl = _stmt.isNull(columnIndexOf9) ? null : _stmt.getText(columnIndexOf9);
                    iptMobilityOperator.termsOfUseUrl = _stmt.isNull(columnIndexOf10) ? null : _stmt.getText(columnIndexOf10);
                    iptMobilityOperator.contactPhone = _stmt.isNull(columnIndexOf11) ? null : _stmt.getText(columnIndexOf11);
                    iptMobilityOperator.paymentMethods = (int) _stmt.getLong(columnIndexOf12);
                    iptMobilityOperator.isParkingProvider = ((int) _stmt.getLong(columnIndexOf13)) != 0;
                    iptMobilityOperator.pricingUrl = _stmt.isNull(columnIndexOf14) ? null : _stmt.getText(columnIndexOf14);
                    iptMobilityOperator.email = _stmt.isNull(columnIndexOf15) ? null : _stmt.getText(columnIndexOf15);
                    iptMobilityOperator.orderByPhone = _stmt.isNull(columnIndexOf16) ? null : _stmt.getText(columnIndexOf16);
                    // mobileAppUrl and ticketUrl take the two NULL columns, so this query always
                    // leaves them null.
                    iptMobilityOperator.mobileAppUrl = _stmt.isNull(columnIndexOf17) ? null : _stmt.getText(columnIndexOf17);
                    iptMobilityOperator.ticketUrl = _stmt.isNull(columnIndexOf18) ? null : _stmt.getText(columnIndexOf18);
                } else {
                    iptMobilityOperator = null;
                }
                return iptMobilityOperator;
            } finally {
                // Closing in finally frees the statement after both a return and an exception.
                _stmt.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable leaves unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) for flow
        // analysis.
        throw (T) thrown;
    }
}
