/*
 * Ticket contract adding a name and a TaskResultCache to TicketBase.
 */
package unnamed;

public interface TicketInfo extends TicketBase {
   String getName();

   TaskResultCache getResultCache();
}
