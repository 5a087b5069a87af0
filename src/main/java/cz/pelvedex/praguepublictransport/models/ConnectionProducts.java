/*
 * Mutable holder for one product offer on a connection, keeping the current and original product,
 * time and stops side by side with a price and two flags.
 */
package cz.pelvedex.praguepublictransport.models;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class ConnectionProducts {
    public Product product;
    public Product originalProduct;
    public DateTime time;
    public DateTime originalTime;
    public ArrayList<String> stops;
    public ArrayList<String> originalStops;
    public float price;

    public boolean cancelled = false;

    public boolean pricedByTariff = false;

    /**
     * Leaves originalProduct, originalTime, originalStops and cancelled as they were.
     */
    public final void setProductDetails(Product product, DateTime time, ArrayList<String> stops, float price, boolean pricedByTariff) {
        this.product = product;
        this.time = time;
        this.stops = stops;
        this.price = price;
        this.pricedByTariff = pricedByTariff;
    }
}
