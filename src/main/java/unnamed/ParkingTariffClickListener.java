/*
 * Opens the parking tariffs bottom sheet from a route segment detail. onClick groups workday and
 * holiday tariffs into sorted maps and stores them, with the selected tariff id, in the sheet's
 * arguments. It then closes the main activity's dialog fragments and adds the sheet to the segment
 * fragment's child fragment manager.
 */
package unnamed;

import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariffsSorted;

import java.util.TreeMap;

public final class ParkingTariffClickListener implements View.OnClickListener
{
	public final IptRouteSegmentDetailFragment fragment;
	public final Parking parking;
	public final ParkingPriceTariffsSorted tariffs;

	public ParkingTariffClickListener(
			IptRouteSegmentDetailFragment iptRouteSegmentDetailFragment, Parking parking,
			ParkingPriceTariffsSorted tariffs)
	{
		super();
		fragment = iptRouteSegmentDetailFragment;
		this.parking = parking;
		this.tariffs = tariffs;
	}

	@Override
	public final void onClick(View view)
	{
		Integer d = null;
		if (parking.getTariff() != null) {
			d = parking.getTariff().id;
		}
		ParkingPriceTariffsSorted parkingPriceTariffsSorted = tariffs;
		TreeMap workdayTariffs =
				ParkingPriceTariffsSorted.groupTariffs(parkingPriceTariffsSorted.workdayTariffs);
		TreeMap holidayTariffs =
				ParkingPriceTariffsSorted.groupTariffs(parkingPriceTariffsSorted.holidayTariffs);
		Bundle bundle = new Bundle();
		bundle.putSerializable(ParkingTariffsFragment.KEY_WORKDAY_TARIFFS, workdayTariffs);
		bundle.putSerializable(ParkingTariffsFragment.KEY_HOLIDAY_TARIFFS, holidayTariffs);
		int intValue;
		// Integer.MIN_VALUE stands for no selected tariff, because a Bundle int cannot hold null.
		if (d != null) {
			intValue = d.intValue();
		} else {
			intValue = Integer.MIN_VALUE;
		}
		bundle.putInt(ParkingTariffsFragment.KEY_SELECTED_TARIFF, intValue);
		ParkingTariffsFragment bottomSheetDialogFragment = new ParkingTariffsFragment();
		bottomSheetDialogFragment.setArguments(bundle);
		final IptRouteSegmentDetailFragment iptRouteSegmentDetailFragment = fragment;
		// Dialog fragments already open on the main activity are dismissed before the sheet is
		// added.
		iptRouteSegmentDetailFragment.mainActivity.dismissDialogFragments();
		final FragmentManager childFragmentManager =
				iptRouteSegmentDetailFragment.getChildFragmentManager();
		FragmentTransaction backStackRecord = childFragmentManager.beginTransaction();
		// Container id 0 adds the fragment without placing it in a view, under the tag s12.
		// commitAllowingStateLoss avoids an exception when state is already saved, but the change
		// may be lost on restore.
		backStackRecord.add(0, bottomSheetDialogFragment, "s12");
		backStackRecord.commitAllowingStateLoss();
	}
}
