/*
 * Holds an order's payment URL, paid flag, pass id, creation time and quantity.
 */
package cz.pelvedex.praguepublictransport.models;

public class PendingOrder {

    public String paymentUrl;
    public boolean paid;
    public int passId;
    public long createdAt;
    public int quantity;

}
