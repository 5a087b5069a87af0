/*
 * Drives the parking-filter panel on the map. The saved ParkingFilter is loaded, each switch and
 * both selectors are bound to it, and every change goes through applyFilter, which saves the
 * filter and refreshes the map's active-filter count. Selector ranges come from the stored initial
 * advanced filters, and the current filter is clamped into them. onViewCreated must run before
 * bindFilters, since it sets the parkingFilter that bindFilters reads.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.pelvedex.praguepublictransport.api.OictApi;
import cz.pelvedex.praguepublictransport.models.InitialAdvancedFilters;
import cz.pelvedex.praguepublictransport.models.ParkingFilter;
import cz.pelvedex.praguepublictransport.models.parking.ParkingFilterInformationLinks;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BindingHolder extends Listener<MapParkingFilterBinding> {
	/**
	 * Null until onViewCreated loads it from preferences.
	 */
	public ParkingFilter parkingFilter;
	/**
	 * Read from the fragment arguments, default true. It is passed to countActiveFilters and hides
	 * the towers switch when true.
	 */
	public boolean isParkingSelection = true;
	/**
	 * Kept so a request still running from an earlier view can be cancelled.
	 */
	public Call<List<ParkingFilterInformationLinks>> parkingLinksCall;

	/**
	 * Zero gives the short-stop text; any other value is formatted into the hint, e.g. 1.5.
	 */
	public final String formatDuration(float f) {
		if (f == 0f) {
			return getString(R.string.parking_filter_duration_short_stop);
		} else {
			return getString(R.string.parking_filter_duration_hint, f);
		}
	}

	public final void applyFilter(ParkingFilter filter) {
		AppPreferences.instance.saveParkingFilter(filter);
		// The filter is saved even when no map fragment is attached; only the count update is
		// skipped.
		if (getMapFragment() != null) {
			getMapFragment().setFilterCount(filter.countActiveFilters(isParkingSelection));
		}
	}

	/**
	 * Entries are matched by informationId ignoring case, and entries with an empty id are
	 * skipped. If an id repeats, the last entry wins. A null list leaves all three links null.
	 */
	public final void bindZoneLinks(List<ParkingFilterInformationLinks> parkingFilterInformationLinks) {
		String orange = null, blue = null, violet = null;
		if (parkingFilterInformationLinks != null) {
			String language = AppState.instance.getLanguage();
			for (ParkingFilterInformationLinks link : parkingFilterInformationLinks) {
				if (!TextUtils.isEmpty(link.getInformationId())) {
					switch (link.getInformationId().toLowerCase()) {
						case "zone_blue":
							blue = link.getLocalizedLink(language);
							break;
						case "zone_orange":
							orange = link.getLocalizedLink(language);
							break;
						case "zone_violet":
							violet = link.getLocalizedLink(language);
							break;
					}
				}
			}
		}
		// The resident switch takes the blue link, mixed takes violet and visitor takes orange.
		// The info icons are shown even when a link is null.
		RopidSwitchView residentSwitch = binding.residentSwitch;
		String title = getString(R.string.parking_map_filter_category_res_title);
		residentSwitch.setImageInfoVisible(true);
		residentSwitch.setOnImageInfoClickListener(new ZoneInfoClickListener(this, blue, title));
		RopidSwitchView mixedSwitch = binding.mixedSwitch;
		title = getString(R.string.parking_map_filter_category_mix_title);
		mixedSwitch.setImageInfoVisible(true);
		mixedSwitch.setOnImageInfoClickListener(new ZoneInfoClickListener(this, violet, title));
		RopidSwitchView visitorSwitch = binding.visitorSwitch;
		title = getString(R.string.parking_map_filter_category_vis_title);
		visitorSwitch.setImageInfoVisible(true);
		visitorSwitch.setOnImageInfoClickListener(new ZoneInfoClickListener(this, orange, title));
	}

	public final void bindFilters(InitialAdvancedFilters initialAdvancedFilters) {
		float minPrice = initialAdvancedFilters.getMinParkingMaxPrice();
		float maxPrice = initialAdvancedFilters.getMaxParkingMaxPrice();
		Float currentlySelectedMaxPrice = parkingFilter.getMaxPrice();
		// Duration bounds are divided by 60, so 90 and 240 become 1.5 and 4.0.
		float minDuration = initialAdvancedFilters.getMinParkingMaxDuration() / 60f;
		float maxDuration = initialAdvancedFilters.getMaxParkingMaxDuration() / 60f;
		float currentlySelectedMinDuration = parkingFilter.getMaxDuration();
		// Price is clamped only from above, and a null price means no limit and is left as is.
		// Each clamp is saved through applyFilter.
		if (currentlySelectedMaxPrice != null && currentlySelectedMaxPrice > maxPrice) {
			parkingFilter.setMaxPrice(maxPrice);
			applyFilter(parkingFilter);
		}
		ArrayList<Integer> priceList = new ArrayList<>();
		// Tracing min 15 and max 70: 15 is added, snapped down to 0, then 20, 40 and 60 are added,
		// and 70 is appended, giving [15, 20, 40, 60, 70]. A minimum of 0 starts at 20 instead.
		int mn = (int) minPrice;
		int mx = (int) maxPrice;
		if (mn == 0) {
			mn = 20;
		}
		do {
			priceList.add(mn);
			// Snaps an off-grid start down to a multiple of 20, so later steps fall on 20, 40 and
			// so on.
			if (mn % 20 != 0) {
				mn = (mn / 20) * 20;
			}
			mn += 20;
		} while (mn < mx);
		priceList.add(mx);
		// The price may have just been clamped, so the label is refreshed here.
		updatePriceText(parkingFilter.getMaxPrice());
		binding.priceSelector.setOnLayoutClickListenerForPopup(new ListPopupDispatcher(this, priceList, 1));
		// Duration is clamped on both sides, and each adjustment is saved.
		if (currentlySelectedMinDuration < minDuration) {
			parkingFilter.setMaxDuration(minDuration);
			applyFilter(parkingFilter);
		}
		if (currentlySelectedMinDuration > maxDuration) {
			parkingFilter.setMaxDuration(maxDuration);
			applyFilter(parkingFilter);
		}
		ArrayList<Integer> durationList = new ArrayList<>();
		mn = (int) minDuration;
		mx = (int) maxDuration;
		// The bounds are truncated to int and every step is added, so 1.5 to 4.0 gives [1, 2, 3,
		// 4].
		for (int i = mn; i <= mx; i++) {
			durationList.add(i);
		}
		binding.durationSelector.setOnLayoutClickListenerForPopup(new ClickActionListener6(3, this, durationList));
		binding.durationSelector.setValue(formatDuration(parkingFilter.getMaxDuration()));
	}

	public final void updatePriceText(Float maxPrice) {
		// Null shows the no-limit text, zero shows the free text, and any other value is formatted
		// as a price.
		if (maxPrice == null) {
			binding.priceSelector.setValue(getString(R.string.parking_price_no_limitations));
		} else if (maxPrice == 0) {
			binding.priceSelector.setValue(getString(R.string.ipt_route_detail_parking_free));
		} else {
			binding.priceSelector.setValue(getString(R.string.ipt_route_detail_price_hint, maxPrice));
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_map_parking_filter;
	}

	/**
	 * The type is added or removed from the filter's set and the result is saved at once;
	 * toggleParkingZone does the same for zones.
	 */
	public final void toggleParkingType(ParkingFilter filter, String type, boolean checked) {
		if (checked) {
			filter.getParkingTypes().add(type);
		} else {
			filter.getParkingTypes().remove(type);
		}
		applyFilter(filter);
	}

	public final void toggleParkingZone(ParkingFilter filter, String type, boolean checked) {
		if (checked) {
			filter.getParkingZones().add(type);
		} else {
			filter.getParkingZones().remove(type);
		}
		applyFilter(filter);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bundle = getArguments();
		parkingFilter = AppPreferences.instance.getParkingFilter();
		// Each switch starts from the saved filter. For the unknown-tag switch, a null entry in
		// the types stands for parking without a type.
		bindSwitch(binding.parkAndRideSwitch, parkingFilter.getParkingTypes().contains("park_and_ride"), new CallbackDispatcher2(2, this));
		bindSwitch(binding.kissAndRideSwitch, parkingFilter.getParkingTypes().contains("kiss_and_ride"), new MultiCallbackAdapter(this));
		bindSwitch(binding.commercialSwitch, parkingFilter.getParkingTypes().contains("commercial"), new SwitchCheckDispatcher(2, this));
		bindSwitch(binding.customerOnlySwitch, parkingFilter.getParkingTypes().contains("customer_only"), new CallbackDispatcher(4, this));
		bindSwitch(binding.unknownTagSwitch, parkingFilter.getParkingTypes().contains(null), new ResultCallbackDispatcher(2, this));
		bindSwitch(binding.residentSwitch, parkingFilter.getParkingZones().contains("blue"), new CallbackAdapter4(1, this));
		bindSwitch(binding.mixedSwitch, parkingFilter.getParkingZones().contains("violet"), new ClickAdapter(1, this));
		bindSwitch(binding.visitorSwitch, parkingFilter.getParkingZones().contains("orange"), new CheckStateDispatcher(2, this));
		bindSwitch(binding.towersSwitch, parkingFilter.isShowParkingTowers(), new SwitchingCallback(3, this));
		bindSwitch(binding.noReservationSwitch, parkingFilter.isNoReservationRequired(), new RefreshListener(this));
		bindSwitch(binding.disabledSwitch, parkingFilter.isAccessDisabled(), new MultiCallbackAdapter2(this));
		bindSwitch(binding.chargingSwitch, parkingFilter.isAccessCharging(), new CallbackAdapter2(4, this));
		// isParkingSelection is set before bindFilters, because any clamp it makes calls
		// applyFilter, which counts filters using this flag.
		if (bundle != null) {
			isParkingSelection = bundle.getBoolean("cz.pelvedex.praguepublictransport.BUNDLE_IS_PARKING_SELECTION", true);
			binding.towersSwitch.setVisibility(isParkingSelection ? View.GONE : View.VISIBLE);
			bindFilters(AppPreferences.instance.getInitialAdvancedFilters());
		} else {
			bindFilters(AppPreferences.instance.getInitialAdvancedFilters());
		}
		// Binding with no links first makes the info icons clickable before any links arrive.
		bindZoneLinks(null);
		// get links
		if (parkingLinksCall != null) {
			parkingLinksCall.cancel();
		}
		// the shared Retrofit instance is created on first use
		Retrofit retrofit = OictApi.retrofit;
		if (retrofit == null) {
			// The Gson instance writes null fields into request bodies instead of omitting them.
			Gson gson = new GsonBuilder().serializeNulls().create();
			Retrofit.Builder builder = new Retrofit.Builder();
			RetrofitInfo config = RetrofitInfo.getInstance();
			String baseUrl = config.apiBaseUrl;
			// On first use the base URL is picked from one of two encoded values, depending on
			// whether two other encoded strings match. It is then cached in the config so later
			// calls reuse it.
			if (baseUrl == null) {
				if (StringDecoder.decode(-14316553085752L).equals(StringDecoder.decode(-14350912824120L))) {
					baseUrl = StringDecoder.decode(-14385272562488L);
					config.apiBaseUrl = baseUrl;
				} else {
					baseUrl = StringDecoder.decode(-14552776287032L);
					config.apiBaseUrl = baseUrl;
				}
			}
			retrofit = builder.baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create(gson)).build();
			OictApi.retrofit = retrofit;
		}
		// The request runs asynchronously, and its result goes to ParkingLinksCallback, which is
		// given this fragment.
		parkingLinksCall = retrofit.create(OictApi.StorageApi.class).getParkingFilterInformationLinks();
		ParkingLinksCallback callback = new ParkingLinksCallback();
		callback.fragment = this;
		parkingLinksCall.enqueue(callback);
	}
}
