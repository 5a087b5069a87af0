/*
 * Routes a view click to one of five fixed actions chosen by an integer kind. The target field
 * holds the screen or callback that performs the action, and argument holds its data. Kinds 0 to 3
 * each cast target and argument to one specific pair of types, and every other kind opens a URL
 * string from a TrainFragment. A kind paired with the wrong objects fails with ClassCastException
 * on click.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.SharedBikesFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingSessionDetailActivity;
import cz.pelvedex.praguepublictransport.connections.activity.AdvancedOptionsActivity;
import cz.pelvedex.praguepublictransport.connections.fragment.TrainFragment;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapParkingTower;

public final class ActivityActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. The constructor does not check it, so the caller must pair
     * kind, target and argument correctly.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActivityActionClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Kind 0 launches the shared-bikes filter screen through the given result
                // launcher, passing both the initial and the current filters so the result returns
                // to that launcher's callback.
                AdvancedOptionsActivity activity = (AdvancedOptionsActivity) target;
                ActivityResultLauncher launcher = (ActivityResultLauncher) argument;
                int defaultValue = AdvancedOptionsActivity.DEFAULT_VALUE;
                launcher.launch(BaseAdvancedFiltersActivity.createIntent(
                        activity,
                        SharedBikesFilterActivity.class,
                        activity.initialFilters,
                        activity.currentFilters
                ));
                break;
            case 1:
                BottomSheetMapParkingTower.Callbacks listener = (BottomSheetMapParkingTower.Callbacks) target;
                ParkingTower tower = (ParkingTower) argument;
                int flag = BottomSheetMapParkingTower.FLAG;
                String description = tower.description;
                // Calling getClass on a null description throws NullPointerException, so a tower
                // without one fails here before any dialling.
                description.getClass();
                // Assumes the listener is a TowerSheetActions.
                MapFragment host = ((TowerSheetActions) listener).host;
                // The phone call starts only while the host map fragment is visible; otherwise the
                // click does nothing.
                if (host.isVisible()) {
                    IntentHelper.dialPhone(host.context, description);
                }
                break;
            case 2:
                IptRouteSegmentDetailFragment fragment = (IptRouteSegmentDetailFragment) target;
                IptRouteSegment segment = (IptRouteSegment) argument;
                // Kind 2 logs the segment event before building the dialog label from the
                // segment's transport mode.
                IptMapUtils.logSegmentEvent(segment, "ipt_segment");
                String navigateToLabel = IptMapUtils.getNavigateToLabel(fragment.context, segment.getTransportMode());
                fragment.showNavigationDialog(navigateToLabel);
                break;
            case 3:
                ParkingSessionDetailActivity activity1 = (ParkingSessionDetailActivity) target;
                ParkingSession parkingSession = (ParkingSession) argument;
                int defaultFlag = ParkingSessionDetailActivity.DEFAULT_FLAG;
                // Kind 3 opens a purchase for the session's parking and licence plate with a fixed
                // source tag. It then finishes the detail screen, so back navigation skips it.
                activity1.startActivity(ParkingPurchaseActivity.createIntent(
                        activity1.activity,
                        parkingSession.getParking(),
                        null,
                        parkingSession.getLicensePlate(),
                        "parking_detail_buy_again",
                        parkingSession.getParking().getName(),
                        "zone",
                        parkingSession.getParking().getFilter()
                ));
                activity1.finish();
                break;
            // Any kind other than 0 to 3 lands here, so the default branch is the URL action and
            // not a no-op.
            default:
                TrainFragment fragment1 = (TrainFragment) target;
                String url = (String) argument;
                // Any exception from parsing the URL or starting the view intent, such as no app
                // being able to handle it, is swallowed and shown as a long generic error toast.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    fragment1.startActivity(intent);
                } catch (Exception ignored) {
                    Toast.makeText(fragment1.context, StringRes.err_unknown_error, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
