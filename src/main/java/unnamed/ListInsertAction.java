/*
 * Function run on a SQLite connection: it inserts the stored items through the DAO's insertion
 * adapter and returns the list of ids that call gives back.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ListInsertAction implements Function1
{
	public final TimeKeyDaoImpl dao;
	public final List items;

	public ListInsertAction(TimeKeyDaoImpl timeKeyDaoImpl, List list)
	{
		super();
		dao = timeKeyDaoImpl;
		items = list;
	}

	@Override
	public final Object invoke(Object db)
	{
		// The argument must be a SQLiteConnection, or the cast throws.
		final SQLiteConnection db2 = (SQLiteConnection) db;
		return dao.insertionAdapter.insertAndReturnIdsList(db2, items);
	}
}
