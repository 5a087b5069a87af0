package unnamed;

import cz.pelvedex.praguepublictransport.models.Pass;

import java.util.Date;
import java.util.List;

public abstract class PassDaoBase extends GmsClientBase {
    public PassDaoBase() {
        super(0);
    }

    public abstract void clearAll();

    public abstract Integer countPasses(Date date, boolean isDigital);

    public abstract List<Pass> getExpiredPasses(Date date);

    public abstract Pass getPassById(int id);

    public abstract List<Pass> getPassesBetween(Date startDate, Date endDate);

    public abstract List<Pass> getPassesByType(int ticketType, Date date);

    public abstract List<Pass> getPassesForType(int ticketType, Date date);

    public abstract List<Pass> getPassesForTypeAfter(int ticketType, Date date);

    public abstract List<Pass> getPassesByIdentifier(int identifierId, Date date);

    public abstract List<Pass> getValidPasses(Date date);
}
