/*
 * Turns the licence plates response into the filter screen's car rows: onResult clears the adapter
 * and hides the cars title and list, and onSuccess clears again and then either keeps them hidden
 * or shows them filled with one selectable row per plate.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingFilterActivity;
import cz.pelvedex.praguepublictransport.models.LicencePlate;
import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingInvoiceFilterCar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * The invoice filter screen's licence plates load: fills the cars list, one row per plate, selected
 * when the incoming filter names that plate or has no plate filter (as ParkingCallback3 does for cards).
 */
public final class LicencePlatesCallback extends ParkingResponseCallback<BaseParkingResponse<List<LicencePlate>>> {
    public final ParkingFilterActivity activity;

    public LicencePlatesCallback(ParkingFilterActivity activity, Retrofit retrofit, int type) {
        super(retrofit);
        this.activity = activity;
    }

    @Override
    public final void onResult(BaseParkingResponse<List<LicencePlate>> response, boolean cancelled) {
        activity.licencePlateAdapter.clear();
        activity.binding.carsTitle.setVisibility(View.GONE);
        activity.binding.licencePlatesRecycler.setVisibility(View.GONE);
    }

    @Override
    public final void onSuccess(BaseParkingResponse<List<LicencePlate>> response) {
        // With no activity attached the screen is left as it was and no rows are built.
        if (activity.activity == null) {
            return;
        }
        // A null response, null data and an empty list are all handled the same way: the adapter
        // stays empty and both views stay hidden.
        List<LicencePlate> plates = response == null ? null : response.getData();
        activity.licencePlateAdapter.clear();
        if (plates == null || plates.isEmpty()) {
            activity.binding.licencePlatesRecycler.setVisibility(View.GONE);
            activity.binding.carsTitle.setVisibility(View.GONE);
            return;
        }
        activity.binding.licencePlatesRecycler.setVisibility(View.VISIBLE);
        activity.binding.carsTitle.setVisibility(View.VISIBLE);
        ArrayList<ListItem> items = new ArrayList<>();
        for (LicencePlate plate : plates) {
            // With no filter or no plate list in it, every plate starts selected; otherwise a
            // plate is selected only when its text equals one in the filter, so filter plates 1A2
            // and 3B4 against response plates 1A2 and 5C6 select only 1A2, and an empty filter
            // list selects none.
            boolean isSelected = activity.invoiceFilter == null || activity.invoiceFilter.licencePlates == null;
            if (!isSelected) {
                for (LicencePlate selected : activity.invoiceFilter.licencePlates) {
                    if (plate.getLicensePlate().equals(selected.getLicensePlate())) {
                        isSelected = true;
                        break;
                    }
                }
            }
            ParkingInvoiceFilterCar car = new ParkingInvoiceFilterCar();
            car.licencePlate = plate;
            car.selected = isSelected;
            car.setViewType(1);
            items.add(car);
        }
        activity.licencePlateAdapter.replaceItems(items, false);
    }
}
