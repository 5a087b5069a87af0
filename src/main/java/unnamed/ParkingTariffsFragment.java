package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;
import cz.pelvedex.praguepublictransport.view.ParkingZoneTariffsLayout;

import java.util.List;
import java.util.TreeMap;

/**
 * The tariffs of a parking as a bottom sheet: the working-day table, and the holiday one when
 * there is one (ParkingTariffClickListener puts them, grouped by day types, in the arguments).
 */
public class ParkingTariffsFragment extends BottomSheetDialogFragment {
    public static final String KEY_WORKDAY_TARIFFS = "ParkingTariffsFragment.workdayTariffs";
    public static final String KEY_HOLIDAY_TARIFFS = "ParkingTariffsFragment.holidayTariffs";
    public static final String KEY_SELECTED_TARIFF = "ParkingTariffsFragment.selectedTariff";

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ParkingZoneTariffsLayout view = new ParkingZoneTariffsLayout(requireContext());
        view.setData((TreeMap<List<Integer>, List<ParkingPriceTariff>>) requireArguments().getSerializable(KEY_WORKDAY_TARIFFS),
                (TreeMap<List<Integer>, List<ParkingPriceTariff>>) requireArguments().getSerializable(KEY_HOLIDAY_TARIFFS), null);
        return view;
    }
}
