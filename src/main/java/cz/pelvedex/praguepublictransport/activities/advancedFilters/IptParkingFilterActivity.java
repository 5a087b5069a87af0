/*
 * Lets the user edit the parking part of the advanced filters: which parking types are wanted,
 * which paid zones are allowed, a maximum price and a maximum parking duration. The `filters` and
 * `limits` objects come in through `createIntent` and are held by `BaseFilterActivity`. Each
 * toggle writes straight into a collection on `filters`: parking types are kept as an included
 * set, while zones are kept as an excluded set, so zone toggles work the other way round. In
 * `onCreate` the stored price is clamped into the limits and written back, but the duration is
 * clamped only for display. The duration dialog reports back through `onMaxDurationChanged`, which
 * stores the value and refreshes the label.
 */
package cz.pelvedex.praguepublictransport.activities.advancedFilters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.models.AdvancedFilters;

import java.util.Locale;

import unnamed.TimeFormatter;

import unnamed.ActivityIptParkingFilterBinding;

import unnamed.DurationPickerDialog;

public class IptParkingFilterActivity extends BaseFilterActivity<ActivityIptParkingFilterBinding>
		implements DurationPickerDialog.OnMaxDurationChangedListener {
	public static Intent newIntent(Context context, AdvancedFilters filters, AdvancedFilters limits) {
		return createIntent(context, IptParkingFilterActivity.class, filters, limits);
	}

	private String formatParkingDuration(float maxDuration) {
		// The value is multiplied by 60 and rounded to whole minutes before formatting, so 1.5
		// becomes 90 and 0.26 becomes 16 (15.6 rounded).
		return TimeFormatter.formatMinutes(this, Math.round(maxDuration * 60));
	}

	private void toggleParkAndRide(boolean enabled) {
		setParkingType("PARK_AND_RIDE", enabled);
	}

	private void toggleCommercialParking(boolean enabled) {
		setParkingType("COMMERCIAL_PARKING", enabled);
	}

	private void showDurationPicker(float minMaxDuration, float maxMaxDuration, View anchor) {
		// The dialog starts from the value held in `filters` and gets the bounds from `limits`.
		// This activity is its listener, so a chosen value comes back through
		// `onMaxDurationChanged`.
		DurationPickerDialog dialog = DurationPickerDialog.newInstance(filters.getParkingMaxDuration(), minMaxDuration, maxMaxDuration);
		dialog.setListener(this);
		// The dialog is attached as a tagged fragment through a transaction rather than shown
		// directly.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(dialog, DurationPickerDialog.TAG);
		ft.commit();
	}

	private void toggleZtp(boolean enabled) {
		setParkingType("ZTP", enabled);
	}

	private void toggleParkSharing(boolean enabled) {
		setParkingType("PARK_SHARING", enabled);
	}

	private void toggleOtherParking(boolean enabled) {
		setParkingType("OTHER", enabled);
	}

	private void toggleBlueZone(boolean enabled) {
		setExcludedZone("BLUE_ZONE", enabled);
	}

	private void toggleVioletZone(boolean enabled) {
		setExcludedZone("VIOLET_ZONE", enabled);
	}

	private void toggleOrangeZone(boolean enabled) {
		setExcludedZone("ORANGE_ZONE", enabled);
	}

	private void applyMaxPrice(float value) {
		filters.setParkingMaxPrice(value);
	}

	private void onValuePickerClicked(View v) {
		// Tapping the value text forwards to the layout's click, so both parts of the picker open
		// the same dialog.
		viewBinding.durationPicker.getLayoutView().performClick();
	}

	private void updateDurationValue(float maxDuration) {
		viewBinding.durationPicker.setValue(formatParkingDuration(maxDuration));
	}

	/**
	 * Adds or removes the type string in the parking-type collection; `onCreate` reads it back
	 * with `contains` to set each toggle's starting state.
	 */
	private void setParkingType(String type, boolean enabled) {
		if (enabled) filters.getParkingTypes().add(type);
		else filters.getParkingTypes().remove(type);
	}

	// Zones are stored as exclusions, so an enabled zone is removed from the list
	private void setExcludedZone(String type, boolean enabled) {
		if (enabled) filters.getParkingExcludedZones().remove(type);
		else filters.getParkingExcludedZones().add(type);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_ipt_parking_filter;
	}

	@Override
	protected boolean hasToolbarBackButton() {
		return true;
	}

	@Override
	public Integer getTitleResId() {
		return R.string.account_settings_parking_title;
	}

	@Override
	protected String getSubtitle() {
		return null;
	}

	@Override
	protected boolean hasBottomBar() {
		return false;
	}

	@Override
	protected boolean hasSaveButton() {
		return true;
	}

	@Override
	public void onMaxDurationChanged(float value) {
		// Store first, then refresh the label, so the displayed text always matches the saved
		// value.
		filters.setParkingMaxDuration(value);
		updateDurationValue(value);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		float minMaxPrice = limits.getMinParkingMaxPrice();
		float maxMaxPrice = limits.getMaxParkingMaxPrice();
		float currentMaxPrice = filters.getParkingMaxPrice();
		float minMaxDuration = limits.getMinParkingMaxDuration();
		float maxMaxDuration = limits.getMaxParkingMaxDuration();
		float currentMaxDuration = filters.getParkingMaxDuration();

		// The string key is passed to the base class to identify this option group.
		setupOptionHeader(viewBinding.optionHeader, viewBinding.optionContainer, "OPTION_TYPE_IPT_PARKING");
		IptParkingFilterActivity activity = this;
		bindToggle(viewBinding.parkAndRideToggle, filters.getParkingTypes().contains("PARK_AND_RIDE"), activity::toggleParkAndRide);
		bindToggle(viewBinding.commercialParkingToggle, filters.getParkingTypes().contains("COMMERCIAL_PARKING"), activity::toggleCommercialParking);
		bindToggle(viewBinding.ztpToggle, filters.getParkingTypes().contains("ZTP"), activity::toggleZtp);
		bindToggle(viewBinding.parkSharingToggle, filters.getParkingTypes().contains("PARK_SHARING"), activity::toggleParkSharing);
		bindToggle(viewBinding.otherParkingToggle, filters.getParkingTypes().contains("OTHER"), activity::toggleOtherParking);
		// Zone toggles start switched on when the zone is absent from the excluded set, mirroring
		// `setExcludedZone`.
		bindToggle(viewBinding.blueZoneToggle, !filters.getParkingExcludedZones().contains("BLUE_ZONE"), activity::toggleBlueZone);
		bindToggle(viewBinding.violetZoneToggle, !filters.getParkingExcludedZones().contains("VIOLET_ZONE"), activity::toggleVioletZone);
		bindToggle(viewBinding.orangeZoneToggle, !filters.getParkingExcludedZones().contains("ORANGE_ZONE"), activity::toggleOrangeZone);
		// Out-of-range stored prices are written back, so the saved filter stays inside the limits
		// even if the slider is never touched. With limits 0 to 200 and a stored 250, both the
		// slider and `filters` get 200.
		if (currentMaxPrice < minMaxPrice) {
			currentMaxPrice = minMaxPrice;
			filters.setParkingMaxPrice(currentMaxPrice);
		} else if (currentMaxPrice > maxMaxPrice) {
			currentMaxPrice = maxMaxPrice;
			filters.setParkingMaxPrice(currentMaxPrice);
		}
		viewBinding.priceMaxHint.setText(getString(R.string.advanced_price_max_hint,
				minMaxPrice, maxMaxPrice, getString(R.string.tickets_price_currency))
		);
		// The slider label shows the range with no decimals, for example "0 - 200".
		bindSlider(viewBinding.priceSlider, String.format(Locale.getDefault(), "%.0f - %.0f", minMaxPrice, maxMaxPrice),
				currentMaxPrice, minMaxPrice, maxMaxPrice, price -> activity.applyMaxPrice(price));

		// Clamping here affects only the label; `filters` keeps its stored duration until the
		// dialog reports a new one.
		if (currentMaxDuration < minMaxDuration) {
			currentMaxDuration = minMaxDuration;
		} else if (currentMaxDuration > maxMaxDuration) {
			currentMaxDuration = maxMaxDuration;
		}
		updateDurationValue(currentMaxDuration);
		// Value clicks go through `onValuePickerClicked` to the layout, whose listener on the next
		// line opens the dialog.
		viewBinding.durationPicker.setOnValueClickListener(activity::onValuePickerClicked);
		viewBinding.durationPicker.setOnLayoutClickListener(v -> activity.showDurationPicker(minMaxDuration, maxMaxDuration, v));
	}
}
