package unnamed;

import android.animation.AnimatorSet;

import com.google.android.material.textfield.TextInputLayout;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPaidActivity;
import cz.pelvedex.praguepublictransport.models.LoadingItem;

/**
 * Behaviour depends on the action code, and target must have the matching type. A mismatch throws
 * ClassCastException in run.
 */
public final class DeferredAction implements Runnable {
    public final int action;
    public final Object target;

    public DeferredAction(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Code 0 appends a LoadingItem row to the history adapter.
                HeaderedListAdapter headeredListAdapter = ((ParkingHistoryLoader) obj).activity.adapter;
                headeredListAdapter.getClass();
                headeredListAdapter.addItem(new LoadingItem());
                return;
            case 1:
                ParkingPaidActivity parkingPaidActivity = (ParkingPaidActivity) obj;
                int unusedState = ParkingPaidActivity.UNSET_VALUE;
                // A finishing activity is skipped, which also stops the one-second rescheduling.
                if (!parkingPaidActivity.isFinishing()) {
                    ServerClock clock = ServerClock.instance;
                    if (clock != null) {
                        // While the session end is still ahead, shows the remaining time and
                        // reposts refreshTask every 1000 ms. Once the end has passed, shows the
                        // expired text once and stops.
                        if (clock.now().before(parkingPaidActivity.parkingSession.getTo())) {
                            parkingPaidActivity.binding.infoLayout4.setSubTitle(parkingPaidActivity.getString(StringRes.parking_paid_info_hint, ParkingViewUtils.formatRelativeTime(parkingPaidActivity, parkingPaidActivity.parkingSession.getTo(), false), PragueDateUtilsKt.formatDate(parkingPaidActivity.parkingSession.getTo(), "H:mm", "?")));
                            parkingPaidActivity.handler4.postDelayed(parkingPaidActivity.refreshTask, 1000L);
                        } else {
                            parkingPaidActivity.binding.infoLayout4.setSubTitle(parkingPaidActivity.getString(StringRes.parking_expired_hint, PragueDateUtilsKt.formatDate(parkingPaidActivity.parkingSession.getTo(), "H:mm", "?"), ParkingViewUtils.formatRelativeTime(parkingPaidActivity, parkingPaidActivity.parkingSession.getTo(), true)));
                        }
                    } else {
                        // Without a ServerClock instance, the refresh is logged and not reposted.
                        Logger2.error("ServerTime not initialized. Call init(context) first.");
                    }
                }
                return;
            case 2:
                com.google.android.material.search.e animationHelper = (com.google.android.material.search.e) obj;
                AnimatorSet animatorSet = animationHelper.e(true);
                animatorSet.addListener(new com.google.android.material.search.a(animationHelper));
                animatorSet.start();
                return;
            // Every code other than 0, 1 and 2 takes this branch, so target must be a
            // TextInputLayout.
            default:
                TextInputLayout textInputLayout = (TextInputLayout) obj;
                textInputLayout.d.requestLayout();
                return;
        }
    }
}
