package unnamed;

import java.util.List;

public final class ListInsertAction implements DatabaseFunction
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
		final DatabaseConnection db2 = (DatabaseConnection) db;
		// The whole list goes to the insertion adapter, and its result is returned unchanged.
		return dao.insertionAdapter.insertList(db2, items);
	}
}
