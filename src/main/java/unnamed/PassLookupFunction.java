/*
 * Kotlin function that, when invoked with a SQLiteConnection, inserts the captured pass through
 * the DAO's passQueries and returns the result of insertAndReturnId.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Pass;

public final class PassLookupFunction implements Function1 {
    public final Pass pass;
    public final PassDao_Impl viewModel;

    @Override
    public final Object invoke(Object obj) {
        return this.viewModel.passQueries.insertAndReturnId((SQLiteConnection) obj, this.pass);
    }

    public PassLookupFunction(PassDao_Impl dao, Pass pass) {
        this.viewModel = dao;
        this.pass = pass;
    }
}
