package unnamed;

import cz.pelvedex.praguepublictransport.models.Pass;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class PassDaoBase {

    public abstract void clearAll();

    public abstract Integer countPasses(Date date, boolean isDigital);

    public abstract List<Pass> getExpiredPasses(Date date);

    public abstract Pass getPassById(int id);

    public abstract List<Pass> getPassesValidBetween(Date startDate, Date endDate);

    public abstract List<Pass> getPassesByType(int ticketType, Date date);

    public abstract List<Pass> getPassesForType(int ticketType, Date date);

    public abstract List<Pass> getPassesForTypeAfter(int ticketType, Date date);

    public abstract List<Pass> getValidPasses(Date date);

    public abstract long insert(Object pass);

    public abstract List<Long> insertAll(List<? extends Pass> passes);

    /** Updates the pass's row. */
    public abstract void delete(Object pass);

    /** Updates the rows of the given passes. */
    public abstract void deleteAll(ArrayList passes);

    /** Inserts the pass, or updates its row when one with its id already stands. */
    public void savePass(Object pass) {
        if (insert(pass) == -1L) {
            delete(pass);
        }
    }

    /** Inserts the new passes and updates those that already stand. */
    public void savePasses(List<Pass> passes) {
        if (passes == null) {
            return;
        }
        List<Long> ids = insertAll(passes);
        ArrayList<Pass> standing = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i) == -1L) {
                standing.add(passes.get(i));
            }
        }
        if (!standing.isEmpty()) {
            deleteAll(standing);
        }
    }
}
