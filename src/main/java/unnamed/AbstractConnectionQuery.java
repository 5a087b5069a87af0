/*
 * Declares an abstract data-access base on DaoBase that can clear all its stored data and fetch
 * the announcements active at a given date from two raw lists.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.Announcement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class AbstractConnectionQuery extends DaoBase {
    public AbstractConnectionQuery() {
        super(0);
    }

    public abstract void clearAll();

    public abstract List<Announcement> getActiveAnnouncements(ArrayList arrayList, Date date, ArrayList arrayList2);
}
