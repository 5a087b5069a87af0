package cz.pelvedex.praguepublictransport.activities.advancedFilters;

import android.content.Context;
import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.activities.MobilityOperatorsMapActivity;
import cz.pelvedex.praguepublictransport.database.IptDatabase;
import cz.pelvedex.praguepublictransport.database.IptSettingsDatabase;
import cz.pelvedex.praguepublictransport.models.AdvancedFilters;
import cz.pelvedex.praguepublictransport.models.InitialAdvancedFilters;
import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;
import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.BaseToolbarActivity;
import unnamed.ColorResources;
import unnamed.DrawableResources2;
import unnamed.FloatListener;
import unnamed.ViewIds;
import unnamed.IptMapUtils;
import unnamed.MenuResources;
import unnamed.ProviderInfoClickListener;
import unnamed.ScrollInsetsListener;
import unnamed.StringResources;
import unnamed.WindowInsetsHandler;

/**
 * Subclasses supply the layout, title and filter type. All edits go into changedFilters, which is returned as
 * the result when leaving with back.
 */
public abstract class BaseAdvancedFiltersActivity<T extends ViewDataBinding> extends BaseToolbarActivity<T> {

	public static final int DEFAULT_INDEX = 0;

	// Filtry načtené při vstupu do této aktivity.
	public AdvancedFilters af;

	// Filtry, ke kterým tato aktivita přistupuje.
	public AdvancedFilters changedFilters;

	// Základní filtry.
	public InitialAdvancedFilters initialFilters;

	// ID dopravců sdílených vozidel načtených této aktivitě.
	public ArrayList<String> availableProviderIds;
	public ArrayList<String> enabledProviderIds;

	// Ikona mapy v horní liště.
	public MenuItem mapMenuItem = null;

	/**
	 * Generuje intent pro spuštění podaktivity nastavení filtrů.
	 * @param context Kontext.
	 * @param aClass Class podaktivity.
	 * @param filters Původní filtry předávané aktivitě.
	 * @param changedFilters Upravené filtry předávané aktivitě.
	 */
	public static Intent createIntent(Context context, Class<?> aClass,
									  AdvancedFilters filters,
									  AdvancedFilters changedFilters) {
		Intent intent = new Intent(context, aClass);
		// These extra keys must match the ones read in onCreate and written in onBackPressed.
		intent.putExtra("cz.pelvedex.praguepublictransport.activities.EXTRA_ORIG_FILTERS", filters);
		intent.putExtra("cz.pelvedex.praguepublictransport.activities.EXTRA_CHANGED_FILTERS", changedFilters);
		return intent;
	}

	/**
	 * Nastaví spínači výchozí hodnotu a připojí k němu posluchač změny zaškrtnutí.
	 * @param switchView View spínače.
	 * @param isChecked Defaultní hodnota zaškrtnutí spínače.
	 * @param callback Posluchač pro reakci na změnu.
	 */
	public static void bindSwitch(RopidSwitchView switchView,
								  boolean isChecked,
								  CheckedChangeCallback callback) {
		// Vypnutí posluchače, aby zbytečně nevolal při nastavení ZAPNUTÍ/VYPNUTÍ přímo zde
		// v kódu.
		switchView.setOnCheckedChangeListener(null);
		// The listener was removed first, so setting the initial state here does not call the
		// callback.
		switchView.setChecked(isChecked);
		switchView.setOnLayoutClickListener((v) -> switchView.toggle());
		switchView.setOnCheckedChangeListener((compoundButton, b) -> callback.onCheckedChanged(b));
	}

	@Override
	public final void applyWindowInsets() {
		super.applyWindowInsets();

		// Insets are applied only when the root contains a scroll_view; otherwise nothing is
		// handled here.
		if (binding != null && binding.getRoot() != null) {
			// Scrollovací view v kořenovém view.
			View scrollView = binding.getRoot().findViewById(ViewIds.scroll_view);
			if (scrollView != null) {
				// Zpracování window insets pro kořenové i scrollovací view.
				ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new WindowInsetsHandler(2));
				ViewCompat.requestApplyInsets(binding.getRoot());
				ViewCompat.setOnApplyWindowInsetsListener(scrollView, new ScrollInsetsListener());
				ViewCompat.requestApplyInsets(scrollView);
			}
		}
	}

	/**
	 * Při kliknutí mimo aktuálně zaměřené view schová klávesnici a zruší focus.
	 */
	@Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			View view = getCurrentFocus();
			if (view != null) {
				// The event is dispatched first so the focus change caused by this tap can be
				// seen.
				boolean ret = super.dispatchTouchEvent(event);

				View newView = getCurrentFocus();
				if (newView == null) {
					newView = view;
				}

				// If focus stayed on the same view and the tap landed inside its bounds, the
				// keyboard stays open.
				if (newView.equals(view)) {
					// Kliknutí dovnitř zaměřeného view focus nemění.
					Rect rect = new Rect();
					int[] scrcoords = new int[2];
					view.getLocationOnScreen(scrcoords);
					rect.set(scrcoords[0], scrcoords[1], view.getWidth() + scrcoords[0],
							view.getHeight() + scrcoords[1]);
					if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
						return ret;
					}
				} else if (newView instanceof EditText) {
					return ret;
				}

				// In every other case the keyboard is hidden and focus is cleared.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					view.clearFocus();
				}
				newView.clearFocus();
				return ret;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	public boolean isEdgeToEdgeEnabled() {
		return true;
	}

	@Override
	public final void onBackPressed() {
		// Získá typ aktuálních filtrů.
		String filterType = getFilterType();

		// A null type becomes "", which matches no case and skips all checks.
		switch (filterType != null ? filterType : "") {
			case "SHARED_MOPED":
			case "SHARED_BIKE":
			case "SHARED_CAR":
			case "TAXI":
			case "SHARED_SCOOTER":
				// Zjistí, jestli je nastaven alespoň jeden dopravce.
				if (changedFilters.getTransportModes().contains(filterType)
						&& availableProviderIds.size() > 0 && enabledProviderIds.size() == 0) {
					showDialog(StringResources.dialog_alert, StringResources.advanced_at_least_one_provider, -1);
					return;
				}

				// Pro sdílená auta a mopedy zkontroluje, že je povolen alespoň jeden typ pohonu.
				if (("SHARED_CAR".equals(filterType)
						&& !changedFilters.isSharedCarsAllowCombustion()
						&& !changedFilters.isSharedCarsAllowElectric())
						|| ("SHARED_MOPED".equals(filterType)
						&& !changedFilters.isSharedMotorcyclesAllowCombustion()
						&& !changedFilters.isSharedMotorcyclesAllowElectric())) {
					showDialog(StringResources.dialog_alert, StringResources.advanced_at_least_one_engine_type, -1);
					return;
				}
				break;
			case "PT":
				// Kontrola, jestli je nastaven alespoň jeden druh dopravy.
				if (changedFilters.getTransportModes().contains(filterType)
						&& changedFilters.getMeansOfTransport().size() == 0) {
					showDialog(StringResources.dialog_alert, StringResources.advanced_at_least_one_means_of_transport, -1);
					return;
				}
				break;
		}

		// Uložení změněných filtrů a ukončení aktivity.
		Intent backIntent = new Intent();
		// Only changedFilters is returned; af is not sent back.
		backIntent.putExtra("cz.pelvedex.praguepublictransport.activities.EXTRA_CHANGED_FILTERS", changedFilters);
		setResult(RESULT_OK, backIntent);
		getOnBackPressedDispatcher().onBackPressed();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Zpracování intentu (předání filtrů).
	    af = (AdvancedFilters) getIntent().getParcelableExtra("cz.pelvedex.praguepublictransport.activities.EXTRA_ORIG_FILTERS");
        changedFilters = (AdvancedFilters) getIntent().getParcelableExtra("cz.pelvedex.praguepublictransport.activities.EXTRA_CHANGED_FILTERS");
        // Without changed filters the activity finishes and initialFilters stays unset.
        if (changedFilters != null) {
            // Načtení základních filtrů.
            initialFilters = AppPreferences.instance.getInitialAdvancedFilters();
        } else {
            finish();
            return;
        }

        // Both lists start empty because onBackPressed and updateMenuItemVisibility read them
        // before the loader has finished.
        availableProviderIds = new ArrayList<>();
	    enabledProviderIds = new ArrayList<>();
    }

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Only shared-vehicle filters get a menu. Otherwise mapMenuItem stays null and
		// updateMenuItemVisibility does nothing.
		if (isSharedVehicleFilter()) {
			getMenuInflater().inflate(MenuResources.menu_advanced_filters_shared_vehicle, menu);
		}
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}

		if (item.getItemId() ==  ViewIds.option_map) {
			// Načtení názvu.
			String title = "";
			String filterType = getFilterType();
			// A filter type other than the four listed leaves the map title empty.
			switch (filterType != null ? filterType : "") {
				case "SHARED_BIKE":
					title = getString(StringResources.advanced_bike_shared_title);
					break;
				case "SHARED_CAR":
					title = getString(StringResources.advanced_car_shared_title);
					break;
				case "SHARED_MOPED":
					title = getString(StringResources.advanced_motorcycles_shared_title);
					break;
				case "SHARED_SCOOTER":
					title = getString(StringResources.advanced_scooter_shared_title);
					break;
			}

			// Aktivita s mapou.
			Intent intent = new Intent(BaseAdvancedFiltersActivity.this,
					MobilityOperatorsMapActivity.class)
					.putExtra("cz.pelvedex.praguepublictransport.EXTRA_TITLE", title)
					.putExtra("cz.pelvedex.praguepublictransport.EXTRA_PROVIDERS_IDS", enabledProviderIds)
					.putExtra("cz.pelvedex.praguepublictransport.activities.EXTRA_ORIG_FILTERS", af)
					.putExtra("cz.pelvedex.praguepublictransport.activities.EXTRA_CHANGED_FILTERS", changedFilters);
			// Handling still falls through to super after the map activity starts.
			startActivity(intent);

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		// The item is kept so that later mode or provider changes can show or hide it.
		mapMenuItem = menu.findItem(ViewIds.option_map);
		if (mapMenuItem != null) {
			// Obarvení ikony mapy.
			Drawable icon = ContextCompat.getDrawable(this, DrawableResources2.ic_menu_map);
			Drawable tintedIcon;
			if (icon != null) {
				tintedIcon = DrawableCompat.wrap(icon);
				DrawableCompat.setTint(tintedIcon.mutate(), ContextCompat.getColor(this, ColorResources.colorAppWhite));
			} else {
				tintedIcon = null;
			}
			mapMenuItem.setIcon(tintedIcon);
			// The icon's initial visibility follows the current mode and enabled providers.
			updateMenuItemVisibility();
		}
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Načte seznam dopravců pro aktuálně zadaný filtr a dynamicky vytvoří další elementy se
	 * spínači. Změny výběru se předávají přes {@code callback}.
	 * @param container Element
	 * @param excludedProviders Množina ID vyřazených dopravců pro daný filtr.
	 * @param callback Posluchač změny vyřazených dopravců.
	 */
    public final void loadProviders(LinearLayout container,
							   HashSet<String> excludedProviders,
							   ProvidersCallback callback) {
        // Vyvolání vlákna pro zpracování dat.
        ProviderListLoader load = new ProviderListLoader(container, excludedProviders, getFilterType(), callback);
        // The query runs off the UI thread; the views are built in onPostExecute.
        load.execute();
	}

	/**
	 * Nastaví editovatelné nastavení vzdálenosti.
	 */
	public final void setupDistanceSetting(RopidEditableSettingView distanceSetting, String allowedRange, float initialValue, float min, float max, FloatListener callback) {
		distanceSetting.setTitleTextColor(ContextCompat.getColor(this, ColorResources.grey_5_dark));
		distanceSetting.setType(6);
		distanceSetting.setNumberInputData(allowedRange, min, max, initialValue,
				(value) -> callback.onProgress(value));
	}

	/**
	 * Nastaví spínač módu cestování.
	 * @param modeContainer Rodičovský kontejner zobrazovaný podle změny spínače.
	 * @param modeSwitch Spínač.
	 */
    public final void setupModeSwitch(LinearLayout modeContainer,
								 RopidSwitchView modeSwitch) {
        modeSwitch.setOnCheckedChangeListener(null);
		// The initial state comes from changedFilters' transport modes. The listener is detached, so this
		// does not add or remove the mode.
		modeSwitch.setChecked(changedFilters.getTransportModes().contains(getFilterType()));
        modeSwitch.setOnLayoutClickListener((v) -> modeSwitch.toggle());
        modeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
				// Přidá mód cestování do seznamu nastavených módů v instanci načtených filtrů.
				changedFilters.getTransportModes().add(getFilterType());
            } else {
				// Odstranění módu ze seznamu.
				changedFilters.getTransportModes().remove(getFilterType());
            }
            updateMenuItemVisibility();
			modeContainer.setVisibility(buttonView.isChecked() ? View.VISIBLE : View.GONE);
        });
        // Visibility is set here because setChecked above did not run the listener.
        modeContainer.setVisibility(modeSwitch.switchView.isChecked() ? View.VISIBLE : View.GONE);
    }

	/**
	 * Nastaví tři typy rychlostí.
	 * @param slowSetting Nastavení pomalé rychlosti.
	 * @param mediumSetting Nastavení střední rychlosti.
	 * @param quickSetting Nastavení rychlé rychlosti.
	 */
	public final void setupSpeedSettings(RopidEditableSettingView slowSetting,
									RopidEditableSettingView mediumSetting,
									RopidEditableSettingView quickSetting) {
		// Pro pomalou rychlost.
		slowSetting.setOnLayoutClickListener((v) -> {
			updateSpeedCheckmarks(slowSetting, mediumSetting, quickSetting,
					"SLOW");
		});
		// Pro střední rychlost.
		mediumSetting.setOnLayoutClickListener((v) -> {
			updateSpeedCheckmarks(slowSetting, mediumSetting, quickSetting,
					"MEDIUM");
		});
		// Pro rychlou rychlost.
		quickSetting.setOnLayoutClickListener((v) -> {
			updateSpeedCheckmarks(slowSetting, mediumSetting, quickSetting,
					"QUICK");
		});
		// Výchozí rychlost.
		String speedType = "MEDIUM";
		if (getFilterType() != null) {
			switch (getFilterType()) {
				case "SHARED_BIKE":
					speedType = changedFilters.getSharedBikesSpeedType();
					if (TextUtils.isEmpty(speedType)) {
						speedType = initialFilters.getInitialSharedBikesSpeedType();
					}
					break;
				case "BICYCLE":
					speedType = changedFilters.getOwnBikeSpeedType();
					if (TextUtils.isEmpty(speedType)) {
						speedType = initialFilters.getInitialOwnBikeSpeedType();
					}
					break;
				case "WALK":
					speedType = changedFilters.getWalkSpeedType();
					if (TextUtils.isEmpty(speedType)) {
						speedType = initialFilters.getInitialWalkSpeedType();
					}
					break;
			}
		}
		// This initial call also writes the chosen speed into changedFilters.
		updateSpeedCheckmarks(slowSetting, mediumSetting, quickSetting, speedType);
	}

	/**
	 * Updatuje výběr rychlosti podle uvedeného typu a uloží změnu do instance filtrů
	 * {@link #changedFilters}.
	 * @param slowSetting Nastavení pomalé rychlosti.
	 * @param mediumSetting Nastavení střední rychlosti.
	 * @param quickSetting Nastavení rychlé rychlosti.
	 * @param speedType Typ rychlosti.
	 */
	public final void updateSpeedCheckmarks(RopidEditableSettingView slowSetting,
									   RopidEditableSettingView mediumSetting,
									   RopidEditableSettingView quickSetting,
									   String speedType) {
		// For other filter types only the checkmarks change and nothing is saved.
		if (getFilterType() != null) {
			// Uložení aktuálně vybrané rychlosti do filtrů.
			switch (getFilterType()) {
				case "SHARED_BIKE":
					changedFilters.setSharedBikesSpeedType(speedType);
					break;
				case "BICYCLE":
					changedFilters.setOwnBikeSpeedType(speedType);
					break;
				case "WALK":
					changedFilters.setWalkSpeedType(speedType);
					break;
			}
		}
		// A speed type other than SLOW, MEDIUM or QUICK shows no checkmark.
		slowSetting.setCheckmarkVisible("SLOW".equals(speedType));
		mediumSetting.setCheckmarkVisible("MEDIUM".equals(speedType));
		quickSetting.setCheckmarkVisible("QUICK".equals(speedType));
	}

	/**
	 * Updatuje dostupnost ikony mapy v horní liště.
	 */
	public final void updateMenuItemVisibility() {
		if (mapMenuItem != null) {
			// The map icon is shown only when the mode is on and at least one provider is enabled.
			mapMenuItem.setVisible(isModeEnabled() && enabledProviderIds.size() > 0);
		}
	}

	/**
	 * @return Název typu filtrů.
	 */
	public abstract String getFilterType();

	/**
	 * @return {@code true}, pokud jde o filtr sdílených vozidel, u kterého se zobrazuje
	 * menu s ikonou mapy; {@code false} jinak.
	 */
	public abstract boolean isSharedVehicleFilter();

	/**
	 * @return {@code true}, pokud je daný druh dopravy zapnutý.
	 */
	public abstract boolean isModeEnabled();

	/**
	 * Zjednodušený posluchač pro reakci na změnu zaškrtnutí spínače.
	 */
	public interface CheckedChangeCallback {
		void onCheckedChanged(boolean isChecked);
	}

	/**
	 * Asynchronní načtení dopravců a vytvoření jejich spínačů.
	 */
	public final class ProviderListLoader extends AsyncTask<Void, Void, List<IptMobilityOperator>> {
		public final LinearLayout container;
		public final HashSet<String> excludedProviderIds;
		public final String filterType;
		public final ProvidersCallback callback;

		public ProviderListLoader(LinearLayout container,
								   HashSet<String> excludedProviderIds,
								   String filterType,
								   ProvidersCallback callback) {
			this.container = container;
			this.excludedProviderIds = excludedProviderIds;
			this.filterType = filterType;
			this.callback = callback;
		}

		@Override
		public final List<IptMobilityOperator> doInBackground(Void... params) {
			// Both databases stay locked for write during the query and are unlocked in the same
			// order afterwards.
			IptDatabase.lockForWrite();
			IptSettingsDatabase.lockForWrite();
			List<IptMobilityOperator> operators = IptMapUtils.getMobilityOperators(
					IptDatabase.getInstance(BaseAdvancedFiltersActivity.this),
					IptSettingsDatabase.getInstance(BaseAdvancedFiltersActivity.this),
					this.filterType, true, false);
			IptDatabase.unlockForWrite();
			IptSettingsDatabase.unlockForWrite();
			return operators;
		}

		@Override
		public final void onPostExecute(List<IptMobilityOperator> data) {
			super.onPostExecute(data);

			// Kontrola, že aktivita, která vytvořila thread, nebyla zničena.
			if (isFinishing()) {
				return;
			}

			// Odstranění předchozích odkazů a updatnutí.
			this.container.removeAllViews();
			// The list is rebuilt from scratch for this load.
			availableProviderIds = new ArrayList<>();

			if (data != null && !data.isEmpty()) {
				for (IptMobilityOperator mo : data) {
					// Vytvoření nového přepínače pro poskytovatele.
					RopidSwitchView providerSwitch = new RopidSwitchView(this.container.getContext());
					// excludedProviderIds is the set passed in and is changed in place. The
					// callback receives that same instance.
					boolean useProvider = !this.excludedProviderIds.contains(mo.id);
					if (mo.isEnabled) {
						// Dopravce je dostupný.
						availableProviderIds.add(mo.id);

						// The state is set before the listener is attached, so the initial value
						// does not call the callback.
						providerSwitch.setChecked(useProvider);
						if (useProvider) {
							enabledProviderIds.add(mo.id);
						}
						providerSwitch.setTitle(mo.name);
						// Kliknutí na nastavení spínače je stejné jako hlavní spínač.
						providerSwitch.setOnLayoutClickListener((v) -> {
							providerSwitch.toggle();
						});
						providerSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
							if (b) {
								this.excludedProviderIds.remove(mo.id);
								enabledProviderIds.add(mo.id);
							} else {
								this.excludedProviderIds.add(mo.id);
								enabledProviderIds.remove(mo.id);
							}
							this.callback.onProvidersSelected(this.excludedProviderIds);

							updateMenuItemVisibility();
						});
					} else {
						// Dopravce je aktuálně nedostupný.
						providerSwitch.setTitle(getString(StringResources.advanced_provider_now_unavailable, mo.name));
						providerSwitch.setTitleTextColor(ContextCompat.getColor(
								BaseAdvancedFiltersActivity.this, ColorResources.grey_light));
						// Unavailable providers are never added to availableProviderIds or
						// enabledProviderIds. They do not count for the back check or the map
						// icon, and their excluded state is left unchanged.
						providerSwitch.setChecked(false);
						providerSwitch.setSwitchEnabled(false);
					}
					// Zobrazení ikonky s informacemi o dopravci.
					providerSwitch.setImageInfoVisible(true);
					providerSwitch.setOnImageInfoClickListener(
							new ProviderInfoClickListener(BaseAdvancedFiltersActivity.this, mo, filterType, 0));
					this.container.addView(providerSwitch);
				}
			}

			// This runs even with no data, so the map icon hides when no provider is enabled.
			updateMenuItemVisibility();
		}
	}

	/**
	 * Posluchač změny množiny vyřazených dopravců.
	 */
	public interface ProvidersCallback {
		void onProvidersSelected(HashSet<String> excludedProviders);
	}
}
