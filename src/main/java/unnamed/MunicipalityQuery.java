/*
 * Runs a query on a given SQLite connection. It returns municipalities whose normalized name
 * matches a LIKE pattern, sorted by normalized name and capped at limit rows. invoke prepares the
 * statement, binds the pattern and limit, and looks up eight column indexes by name. It then steps
 * through the rows, building one Municipality per row into an ArrayList. The statement is closed
 * in a finally block whether reading succeeds or throws, and any Throwable is rethrown unchanged.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.database.data.Municipality;

import java.util.ArrayList;

public final class MunicipalityQuery implements Function1 {
	/**
	 * Bound to LIKE as given, so callers add any % or _ wildcards themselves. For example, "abc%"
	 * matches names starting with abc.
	 */
	public final String namePattern;
	/**
	 * Bound as the LIMIT value. In SQLite, a negative limit means no upper bound.
	 */
	public final int limit;

	public MunicipalityQuery(String namePattern, int limit) {
		this.namePattern = namePattern;
		this.limit = limit;
	}

	@Override
	public final Object invoke(Object _connection) {
		try {
			String _sql = "SELECT * FROM municipality WHERE name_norm LIKE ? ORDER BY name_norm LIMIT ?";
			SQLiteStatement _stmt = ((SQLiteConnection)_connection).prepare(_sql);
	        try {
	            // Bind indexes are 1-based and follow the order of the ? placeholders: the pattern
	            // is 1 and the limit is 2.
	            _stmt.bindText(1, namePattern);
	            int _argIndex = 2;
	            _stmt.bindLong(_argIndex, (long)limit);
	            // Looking up indexes by name keeps the code independent of column order in SELECT
	            // *. A missing column throws before any row is read.
	            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
	            int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
	            int _columnIndexOfNameNorm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name_norm");
	            int _columnIndexOfDistrict = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "district");
	            int _columnIndexOfMunicipality = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "municipality");
	            int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
	            int _columnIndexOfLon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lon");
	            int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
	            ArrayList _result = new ArrayList();
	            while (_stmt.step()) {
	                Municipality _item;
	                final long _tmpId;
	                // id is the only column read without a null check, because it is held as a
	                // primitive long.
	                _tmpId = (long)(_stmt.getLong((int)_columnIndexOfId));
	                final String _tmpName;
	                if ((_stmt.isNull((int)_columnIndexOfName))) {
	                    _tmpName = null;
	                } else {
	                    _tmpName = (_stmt.getText((int)_columnIndexOfName));
	                }
	                final String _tmpName_norm;
	                if ((_stmt.isNull((int)_columnIndexOfNameNorm))) {
	                    _tmpName_norm = null;
	                } else {
	                    _tmpName_norm = (_stmt.getText((int)_columnIndexOfNameNorm));
	                }
	                final String _tmpDistrict;
	                if ((_stmt.isNull((int)_columnIndexOfDistrict))) {
	                    _tmpDistrict = null;
	                } else {
	                    _tmpDistrict = (_stmt.getText((int)_columnIndexOfDistrict));
	                }
	                final String _tmpMunicipality;
	                if ((_stmt.isNull((int)_columnIndexOfMunicipality))) {
	                    _tmpMunicipality = null;
	                } else {
	                    _tmpMunicipality = (_stmt.getText((int)_columnIndexOfMunicipality));
	                }
	                final Double _tmpLat;
	                // lat and lon are boxed Double values, so a NULL coordinate stays null rather
	                // than becoming 0.0.
	                if ((_stmt.isNull((int)_columnIndexOfLat))) {
	                    _tmpLat = null;
	                } else {
	                    _tmpLat = ((double)(_stmt.getDouble((int)_columnIndexOfLat)));
	                }
	                final Double _tmpLon;
	                if ((_stmt.isNull((int)_columnIndexOfLon))) {
	                    _tmpLon = null;
	                } else {
	                    _tmpLon = ((double)(_stmt.getDouble((int)_columnIndexOfLon)));
	                }
	                final String _tmpIcon;
	                if ((_stmt.isNull((int)_columnIndexOfIcon))) {
	                    _tmpIcon = null;
	                } else {
	                    _tmpIcon = (_stmt.getText((int)_columnIndexOfIcon));
	                }
	                _item = new Municipality(_tmpId, _tmpName, _tmpName_norm, _tmpDistrict, _tmpMunicipality, _tmpLat, _tmpLon, _tmpIcon);
	                _result.add(_item);
	            }
	            // A query matching no rows returns an empty list, not null.
	            return _result;
	        } finally {
	            // Closing in finally releases the statement on both the return path and the
	            // exception path.
	            _stmt.close();
	        }
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	// Rethrows checked exceptions from the statement without wrapping them.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The unchecked cast to T lets a checked Throwable leave invoke, which declares none. The
		// RuntimeException return type only lets callers write throw in front of the call.
		throw (T) thrown;
	}
}
