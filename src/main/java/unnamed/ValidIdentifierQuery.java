/*
 * Runs a Room-style query on a given SQLite connection. It returns every identifier row that has
 * no cancel reason and whose validity ends after a cutoff date. Each row's columns are read by
 * name and turned into an Identifier, with timestamps converted back to Dates. The statement is
 * always closed, and any failure is rethrown unchecked.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Identifier;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Raw Function1: invoke takes a SQLiteConnection and returns a List of Identifier.
 */
public final class ValidIdentifierQuery implements Function1 {
	
	/**
	 * Exclusive lower bound: only rows whose validUntil is strictly later than this are returned.
	 */
	public final Date cutoff;

	public ValidIdentifierQuery(Date cutoff) {
		this.cutoff = cutoff;
	}

	@Override
	public Object invoke(Object obj) {
		try {
			SQLiteConnection _connection = (SQLiteConnection) obj;
			// "IS NULL" keeps only identifiers that were never cancelled.
			String _sql = "SELECT * FROM identifier WHERE cancelReason IS NULL AND validUntil > ?";
			SQLiteStatement _statement = _connection.prepare(_sql);
			try {
				int _argIndex = 1;
				Long _tmp = DateConverter.toTimestamp(cutoff);
				// If the cutoff converts to null, the comparison with NULL is never true, so no
				// rows match.
				if (_tmp == null) {
					_statement.bindNull(_argIndex);
				} else {
					_statement.bindLong(_argIndex, _tmp);
				}
				// Columns are looked up by name, so the query does not depend on the table's
				// column order.
				final int _idx_id = SQLiteStatementUtil.getColumnIndex(_statement, "id");
				final int _idx_name = SQLiteStatementUtil.getColumnIndex(_statement, "name");
				final int _idx_type = SQLiteStatementUtil.getColumnIndex(_statement, "type");
				final int _idx_isPersonalized = SQLiteStatementUtil.getColumnIndex(_statement, "isPersonalized");
				final int _idx_validUntil = SQLiteStatementUtil.getColumnIndex(_statement, "validUntil");
				final int _idx_cancelReason = SQLiteStatementUtil.getColumnIndex(_statement, "cancelReason");
				final int _idx_cancelledAt = SQLiteStatementUtil.getColumnIndex(_statement, "cancelledAt");
				final int _idx_deviceId = SQLiteStatementUtil.getColumnIndex(_statement, "deviceId");
				final int _idx_etd = SQLiteStatementUtil.getColumnIndex(_statement, "etd");
				final List<Identifier> _contents = new ArrayList<Identifier>();
				while (_statement.step()) {
					final Identifier _entity;
					final int _res_id;
					// The stored 64-bit value is cut down to an int for the id.
					_res_id = (int) _statement.getLong(_idx_id);
					final String _res_name;
					if (_statement.isNull(_idx_name)) {
						_res_name = null;
					} else {
						_res_name = _statement.getText(_idx_name);
					}
					final String _res_type;
					if (_statement.isNull(_idx_type)) {
						_res_type = null;
					} else {
						_res_type = _statement.getText(_idx_type);
					}
					final boolean _res_isPersonalized;
					final int _tmp_1;
					// Stored as an integer: any non-zero value reads as true, so 1 and 2 both
					// become true.
					_tmp_1 = (int) _statement.getLong(_idx_isPersonalized);
					_res_isPersonalized = _tmp_1 != 0;
					final Date _res_validUntil;
					final Long _tmp_2;
					// Null timestamps stay null, and the converter receives that null in place of
					// a long.
					if (_statement.isNull(_idx_validUntil)) {
						_tmp_2 = null;
					} else {
						_tmp_2 = _statement.getLong(_idx_validUntil);
					}
					_res_validUntil = DateConverter.fromTimestamp(_tmp_2);
					final String _res_cancelReason;
					if (_statement.isNull(_idx_cancelReason)) {
						_res_cancelReason = null;
					} else {
						_res_cancelReason = _statement.getText(_idx_cancelReason);
					}
					final Date _res_cancelledAt;
					final Long _tmp_3;
					if (_statement.isNull(_idx_cancelledAt)) {
						_tmp_3 = null;
					} else {
						_tmp_3 = _statement.getLong(_idx_cancelledAt);
					}
					_res_cancelledAt = DateConverter.fromTimestamp(_tmp_3);
					final String _res_deviceId;
					if (_statement.isNull(_idx_deviceId)) {
						_res_deviceId = null;
					} else {
						_res_deviceId = _statement.getText(_idx_deviceId);
					}
					final String _res_etd;
					if (_statement.isNull(_idx_etd)) {
						_res_etd = null;
					} else {
						_res_etd = _statement.getText(_idx_etd);
					}
					_entity = new Identifier(_res_id, _res_name, _res_type, _res_isPersonalized, _res_validUntil, _res_cancelReason, _res_cancelledAt, _res_deviceId, _res_etd);
					_contents.add(_entity);
				}
				final List<Identifier> _result = _contents;
				// An empty result returns an empty list, never null.
				return _result;
			} finally {
				// Runs on both return and exception, so the statement never outlives this call.
				_statement.close();
			}
		} catch (Throwable error) {
			// Checked and unchecked errors alike pass through unchanged, because invoke cannot
			// declare checked exceptions.
			throw sneakyThrow(error);
		}
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
