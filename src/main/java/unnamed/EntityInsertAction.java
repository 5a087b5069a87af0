package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import android.os.Parcelable;

import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.Ticket;

/**
 * Function that executes an action on a target object.
 * 
 * Supports two operations:
 * 
 * Type 0: PaymentCardDao insertion
 *   - Calls target.inserter.insert() with a PaymentCard
 * 
 * Any other type: TicketProvider storage
 *   - Calls target.dao.writeObject() with a ticket
 * 
 */
public final class EntityInsertAction implements Function1 {
    
    public final Object connection;      // The target object to operate on
    public final Parcelable product;                  // The data to persist
    public final int actionType;                 // 0=insert card, otherwise write ticket

    /**
     * Creates an EntityInsertAction with specified action type.
     *
     * @param target The target object (PaymentCardDao or TicketProvider)
     * @param data The data to persist
     * @param type Action type: 0 for card insertion, otherwise ticket storage
     */
    public EntityInsertAction(Object target, Parcelable data, int type) {
        this.actionType = type;
        this.connection = target;
        this.product = data;
    }

    /**
     * Executes the configured database operation.
     * 
     * Routes to the appropriate handler based on actionType.
     */
    @Override
    public final Object invoke(Object connection) {
        switch(this.actionType) {
            case 0:
                // Insert a payment card into the database
                return ((PaymentCardDao)this.connection).inserter.insertAndReturnId((SQLiteConnection)connection, (PaymentCard)this.product);
            default:
                // Write a ticket object to storage
                TicketProvider provider = (TicketProvider)this.connection;
                Ticket ticket = (Ticket)this.product;
                SQLiteConnection db = (SQLiteConnection)connection;
                provider.dao.insert(db, ticket);
                return null;
        }
    }
}
