package unnamed;

/** The screen whose navigation shows how many tickets and parking sessions are active. */
public interface TicketsCountListener {
    /** Counts the active tickets and parking sessions again. */
    void refreshBadges();

    void setTicketsBadge(int count);

    void setParkingBadge(int count);
}
