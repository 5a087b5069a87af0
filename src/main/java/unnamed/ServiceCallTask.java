/*
 * Callable that prepares the owner's MeasurementService and then looks up a value in its
 * preference DAO by the three stored strings; an exception from any step propagates out of call.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ServiceCallTask implements Callable {

    public final String firstArg;
    public final String secondArg;
    public final String thirdArg;
    public final Repository2 owner;

    public ServiceCallTask(Repository2 owner, String firstArg, String secondArg, String thirdArg) {
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.owner = owner;
    }

    @Override
    public final Object call() throws Exception {
        MeasurementService service = owner.service;
        // Readiness is ensured before the DAO field is read and checked.
        service.ensureReady();
        PreferenceDao preferenceDao = service.preferenceDao;
        MeasurementService.checkDao(preferenceDao);
        return preferenceDao.findValue(firstArg, secondArg, thirdArg);
    }
}
