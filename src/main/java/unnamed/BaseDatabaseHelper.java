package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseDatabaseHelper extends SQLiteOpenHelper
{

    /**
     * The schema version is fixed at 1. A null name throws at equals before the helper is reached.
     */
    public BaseDatabaseHelper(final Context context, final String databaseName)
    {

        // An empty name is passed on as null, which opens an in-memory database
        super(context, databaseName.equals("") ? null : databaseName, null, 1);

    }

}
