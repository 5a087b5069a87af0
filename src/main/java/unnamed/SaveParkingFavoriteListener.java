package unnamed;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPaidActivity;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSection;

/**
 * The name given to the just paid session's place: saved among the favourite parking places, and
 * the offer to save it hides.
 */
public final class SaveParkingFavoriteListener implements DialogHelper.SelectionCallback {
    public final ParkingPaidActivity activity;

    public SaveParkingFavoriteListener(ParkingPaidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String name) {
        Parking parking = activity.parkingSession.getParking();
        ParkingViewUtils.updateFavoriteParking(new ParkingSection(name, activity.parkingSession.getPlace()), parking.getName(), parking.getFilter());
        activity.binding.infoLayout2.setVisibility(activity.getFavoriteVisibility());
    }
}
