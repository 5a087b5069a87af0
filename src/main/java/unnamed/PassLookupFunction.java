package unnamed;

import cz.pelvedex.praguepublictransport.models.Pass;

public final class PassLookupFunction implements DatabaseFunction {
    public final Pass pass;
    public final PassDao_Impl viewModel;

    @Override
    public final Object invoke(Object obj) {
        return this.viewModel.passQueries.execute((DatabaseConnection) obj, this.pass);
    }

    public PassLookupFunction(PassDao_Impl dao, Pass pass) {
        this.viewModel = dao;
        this.pass = pass;
    }
}
