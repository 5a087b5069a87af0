/*
 * Callable that runs a three-string queryRecords lookup on the preference DAO of the owner's
 * MeasurementService. call first runs ensureInitialized and then checks the DAO with
 * verifyInitialized, so the DAO is queried only after both steps. Any exception from these steps
 * propagates to the caller of call.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ProductLookupTask implements Callable {
    public final Repository2 owner;
    public final String queryFirst;
    public final String querySecond;
    public final String queryThird;

    public ProductLookupTask(Repository2 owner, String queryFirst, String querySecond, String queryThird) {
        this.queryFirst = queryFirst;
        this.querySecond = querySecond;
        this.queryThird = queryThird;
        this.owner = owner;
    }

    @Override
    public final Object call() throws Exception {
        MeasurementService service = this.owner.measurementService;
        service.ensureInitialized();
        PreferenceDao dao = service.preferenceDao;
        MeasurementService.verifyInitialized(dao);
        String second = this.querySecond;
        String third = this.queryThird;
        return dao.queryRecords(this.queryFirst, second, third);
    }
}
