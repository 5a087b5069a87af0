/*
 * Returns, as a Boolean, whether any vehicle station row has the given mobility operator id.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class VehicleStationExistsQuery implements Function1
{
	public final String operatorId;

	public VehicleStationExistsQuery(String oid)
	{
		super();
		operatorId = oid;
	}

	@Override
	public final Object invoke(Object obj)
	{
		// ifnull turns no match into 0, so the query gives one row holding 1 or 0.
		final SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT ifnull((SELECT 1 FROM vehicle_stations WHERE mobility_operator_id == ?), 0)");
		try {
			final String oid = operatorId;
			boolean result = true;
			if (oid == null) {
				// A null id binds NULL, and equality with NULL is never true in SQL, so the result
				// is then false.
				statement.bindNull(1);
			} else {
				statement.bindText(1, oid);
			}
			if (statement.step()) {
				if ((int) statement.getLong(0) == 0) {
					result = false;
				}
			} else {
				result = false;
			}
			return result;
		} finally {
			statement.close();
		}
	}
}
