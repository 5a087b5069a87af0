package unnamed;

import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;

import java.util.Comparator;

/**
 * Orders routes by earliest arrival, then by lower price, then by fewer interchanges.
 */
public final class RouteComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        IptRoute r1 = (IptRoute) o1;
        IptRoute r2 = (IptRoute) o2;
        long arrivalTime1 = r1.getEndLocation().getDateTime().getTime();
        long arrivalTime2 = r2.getEndLocation().getDateTime().getTime();
        if (arrivalTime1 == arrivalTime2) {
            // A route without a price counts as the dearest.
            double totalCost1 = r1.getStats().getPriceAndPayment() != null ? r1.getStats().getPriceAndPayment().getPriceInCzk() : Double.MAX_VALUE;
            double totalCost2 = r2.getStats().getPriceAndPayment() != null ? r2.getStats().getPriceAndPayment().getPriceInCzk() : Double.MAX_VALUE;
            // Double.compare orders NaN after every other price.
            return totalCost1 == totalCost2 ? Integer.compare(r1.getPtInterchangeCount(), r2.getPtInterchangeCount()) : Double.compare(totalCost1, totalCost2);
        } else {
            return Long.compare(arrivalTime1, arrivalTime2);
        }
    }
}
