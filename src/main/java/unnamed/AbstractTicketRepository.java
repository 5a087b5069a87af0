/*
 * Abstract ticket store over DaoBase declaring lookups by id, tid and date, plus two concrete
 * write paths that keep an already stored etd when the incoming ticket's etd is null or empty.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class AbstractTicketRepository extends DaoBase<Ticket> {
    public AbstractTicketRepository() {
        super(0);
    }

    public abstract List<Ticket> getAll();

    public abstract Ticket getById(int i);

    public abstract List<Ticket> getAllActive();

    public abstract Ticket findByTid(int i);

    public abstract List<Ticket> findByTidAfter(int i, Date date);

    public abstract List<Ticket> getAfter(Date date);

    public abstract void clearAll();

    public abstract List<Ticket> getFromDate(Date date);

    public abstract Integer countSince(Date date);

    public abstract List<Ticket> getFromDateWithLimit(Date date, long j);

    public final void saveTicket(Ticket ticket) {
        // A known tid goes through insert after the etd merge; an unknown tid goes to getId2
        // unchanged.
        Ticket findByTid = findByTid(ticket.getTid());
        if (findByTid != null) {
            String etd = findByTid.getEtd();
            // E.g. an incoming empty etd with a stored non-empty etd takes the stored value; a
            // non-empty incoming etd always wins.
            if (ticket.getEtd() == null || ticket.getEtd().isEmpty()) {
                if (etd != null && !etd.isEmpty()) {
                    ticket.setEtd(etd);
                }
            }
            insert(ticket);
            return;
        }
        getId2(ticket);
    }

    @Override
    public final void addMissing(List<Ticket> list) {
        if (!(list == null)) {
            // The loop assumes insertIds returns one id per ticket in list order, so index i maps
            // back to list.get(i).
            List ids = insertIds(list);
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < ids.size(); i++) {
                // -1: the ticket was not inserted because it already exists
                if (((Long) ids.get(i)).longValue() == -1) {
                    Ticket ticket = list.get(i);
                    String etd = findByTid(ticket.getTid()).getEtd();
                    if (ticket.getEtd() == null || ticket.getEtd().isEmpty()) {
                        if (etd != null && !etd.isEmpty()) {
                            ticket.setEtd(etd);
                        }
                    }
                    arrayList.add(ticket);
                }
            }
            // Tickets rejected as existing are passed to removeAll in one batch, and the call is
            // skipped when none were rejected.
            if (!arrayList.isEmpty()) {
                removeAll(arrayList);
            }
        }
    }
}
