/*
 * Checks, on a repeating schedule, whether the purchase activity's price list has expired
 * according to the server clock. An expired list shows the refresh indicator and reloads the list;
 * a list that is still valid re-posts the activity's refreshRunnable one second later, which
 * continues the polling.
 */
package unnamed;

import android.util.Log;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;

import java.util.Date;

public final class PriceListRefreshRunnable implements Runnable
{
    /**
     * Type 0 checks the price list of a ParkingPurchaseActivity.
     */
    public final int taskType;
    public final Object payload;

    public PriceListRefreshRunnable(final int taskType, final Object payload)
    {

        this.taskType = taskType;
        this.payload = payload;

    }

    @Override
    public void run()
    {

        switch (taskType) {

            case 0: {

                final ParkingPurchaseActivity context = (ParkingPurchaseActivity) payload;

                // A finishing activity returns without re-posting, which ends the polling.
                if (context.isFinishing()) {
                    return;
                }

                // The check cannot run without a price list, its expiry date and a parking, so it
                // stops here without re-posting.
                if (context.priceList == null
                    || context.priceList.getValidUntil() == null
                    || context.parking == null) {
                    return;
                }

                final Date validUntil = context.priceList.getValidUntil();
                final ServerClock serverClock = ServerClock.instance;

                if (serverClock != null) {

                    // For example, a list valid until 10:00 checked when the server clock reads
                    // 10:00:01 is reloaded, and a check at 09:59 waits one more second.
                    if (validUntil.before(serverClock.now())) {

                        context.binding.refreshLayout.setRefreshing(true);
                        context.loadPriceList(true);

                    } else {

                        context.refreshHandler.postDelayed(context.refreshRunnable, 1000L);

                    }

                } else {
                    // Without a server clock, only an error is logged and nothing is re-posted.
                    Logger2.logError("ServerTime not initialized. Call init(context) first.");
                }

                return;
            }

        }

    }

}
