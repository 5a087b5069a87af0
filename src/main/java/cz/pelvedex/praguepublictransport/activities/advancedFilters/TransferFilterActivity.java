package cz.pelvedex.praguepublictransport.activities.advancedFilters;

import android.os.Bundle;

import unnamed.LayoutRes;
import unnamed.SettingsEditorBinding;
import unnamed.StringResources;

/**
 * Aktivita pro nastavení filtrů pro přestupy.
 */
public class TransferFilterActivity extends BaseAdvancedFiltersActivity<SettingsEditorBinding> {

	public static final int DEFAULT_INDEX4 = 0;

	@Override
	public final int getLayoutId() {
		return LayoutRes.activity_transfer_filter;
	}

	@Override
	public final Integer getTitleRes() {
		return StringResources.advanced_transfer;
	}

	@Override
	public final String getFilterType() {
		return "PT";
	}

	@Override
	public final boolean isSharedVehicleFilter() {
		return false;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Max. počet přestupů.
		binding.maxInterchanges0Setting.setOnLayoutClickListener((view) -> {
            updateInterchangesSelection(0);
        });
        binding.maxInterchanges1Setting.setOnLayoutClickListener((view) -> {
            updateInterchangesSelection(1);
        });
        binding.maxInterchanges2Setting.setOnLayoutClickListener((view) -> {
            updateInterchangesSelection(2);
        });
        binding.maxInterchanges3Setting.setOnLayoutClickListener((view) -> {
            updateInterchangesSelection(3);
        });
        binding.maxInterchanges4Setting.setOnLayoutClickListener((view) -> {
            updateInterchangesSelection(4);
        });
        binding.maxInterchangesUnlimitedSetting.setOnLayoutClickListener((view) -> {
            updateInterchangesSelection(-1);
        });
		// Listeners are attached first, then the stored value is applied. This call also writes
		// that value back to changedFilters. The value -1 means unlimited. A value outside 0..4 and -1 shows
		// no checkmark.
		updateInterchangesSelection(changedFilters.getMaxInterchanges());

		// Vybrané typy přestupů.
        binding.transferTypeIntraPtSetting.setOnLayoutClickListener((view) -> {
            // The transfer type codes are negative: -3 for the intra PT option, -1 for rails only
            // and -2 for no rails. These must match the comparisons in
            // updateTransferTypeSelection.
            updateTransferTypeSelection(-3);
        });
        binding.transferTypeRailsOnlySetting.setOnLayoutClickListener((view) -> {
            updateTransferTypeSelection(-1);
        });
        binding.transferTypeNoRailsSetting.setOnLayoutClickListener((view) -> {
            updateTransferTypeSelection(-2);
        });

		// A stored type other than -3, -1 or -2 leaves all three options unchecked, and it is
		// still written back to changedFilters.
		updateTransferTypeSelection(changedFilters.getTransferType());
	}

	@Override
	public final boolean isModeEnabled() {
		// This is always true, so the transfer filter never counts as switched off.
		return true;
	}

	/**
	 * Updatuje výběr zobrazení max. počtu přestupů a uloží ho do datového objektu.
	 * @param v Max. počet přestupů, který se má vybrat.
	 */
	public final void updateInterchangesSelection(int v) {
        // The value is saved before the checkmarks change. Every call stores it, including the
        // initial one from onCreate.
        changedFilters.setMaxInterchanges(v);

		binding.maxInterchanges0Setting.setCheckmarkVisible(v == 0);
        binding.maxInterchanges1Setting.setCheckmarkVisible(v == 1);
        binding.maxInterchanges2Setting.setCheckmarkVisible(v == 2);
        binding.maxInterchanges3Setting.setCheckmarkVisible(v == 3);
        binding.maxInterchanges4Setting.setCheckmarkVisible(v == 4);
        binding.maxInterchangesUnlimitedSetting.setCheckmarkVisible(v == -1);
	}

	/**
	 * Updatuje výběr zobrazení preferovaných typů přestupů a uloží ho do datového objektu.
	 * @param v Typ přestupu, který se má vybrat.
	 */
	public final void updateTransferTypeSelection(int v) {
        changedFilters.setTransferType(v);

        // Exactly one checkmark is visible only for the three known codes.
        binding.transferTypeIntraPtSetting.setCheckmarkVisible(v == -3);
        binding.transferTypeRailsOnlySetting.setCheckmarkVisible(v == -1);
        binding.transferTypeNoRailsSetting.setCheckmarkVisible(v == -2);
	}
}
