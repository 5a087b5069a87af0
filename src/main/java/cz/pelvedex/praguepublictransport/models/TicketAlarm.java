/*
 * Small alarm record ordered by sortKey. Its Builder carries a sortKey and a type that defaults to
 * -1.
 */
package cz.pelvedex.praguepublictransport.models;

public class TicketAlarm implements Comparable
{
    public int sortKey;
    public int type;
    public int flags;

    @Override
    public final int compareTo(Object obj)
    {
        TicketAlarm ticketAlarm = (TicketAlarm) obj;
        if (sortKey > ticketAlarm.sortKey) return 1;
        if (sortKey < ticketAlarm.sortKey) return -1;
        return 0;
    }

    public static final class Builder
    {
        public int sortKey;
        public int type = -1;

        private Builder()
        {
        }

        public Builder(int sortKey)
        {
            this();
            this.sortKey = sortKey;
        }
    }
}
