package cz.pelvedex.praguepublictransport.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cz.pelvedex.praguepublictransport.database.data.DbIptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.AdvancedFilters;

import unnamed.LayoutRes;
import unnamed.StackNavigator;
import unnamed.LocationActivity;
import unnamed.NavigatorConfig;
import unnamed.ViewIds;
import unnamed.FragmentNavigator;
import unnamed.DefaultAnimations;
import unnamed.MobilityOperatorDetailFragment;

/**
 * Screen for IPT mobility operators details.
 */
public class MobilityOperatorDetailActivity extends LocationActivity implements StackNavigator.Listener, FragmentNavigator {

	/**
	 * Hosts a single detail fragment for one mobility operator inside a StackNavigator.
	 */
	public static final int DEFAULT_VALUE = 0x00;

	public DbIptMobilityOperator mobilityOperator;
	public String transportMode;
	public AdvancedFilters originalFilters;
	public AdvancedFilters changedFilters;

	public MobilityOperatorDetailFragment detailFragment;
	public StackNavigator fragmentNavigator;

	public static Intent newIntent(final Context context,
								   final DbIptMobilityOperator mobilityOperator,
								   final String transportMode,
								   final AdvancedFilters originalFilters,
								   final AdvancedFilters changedFilters) {
		return new Intent(context, MobilityOperatorDetailActivity.class)
				.putExtra("cz.pelvedex.praguepublictransport.EXTRA_MOBILITY_OPERATOR", mobilityOperator)
				.putExtra("cz.pelvedex.praguepublictransport.EXTRA_TRANSPORT_MODE", transportMode)
				.putExtra("cz.pelvedex.praguepublictransport.activities.EXTRA_ORIG_FILTERS", originalFilters)
				.putExtra("cz.pelvedex.praguepublictransport.activities.EXTRA_CHANGED_FILTERS", changedFilters);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutRes.activity_mobility_operator_detail);

		// Missing extras or a missing operator finish the screen immediately, and no navigator is
		// created.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mobilityOperator = bundle.getParcelable("cz.pelvedex.praguepublictransport.EXTRA_MOBILITY_OPERATOR");
			// Transport mode defaults to "" when the extra is absent.
			transportMode = bundle.getString("cz.pelvedex.praguepublictransport.EXTRA_TRANSPORT_MODE", "");

			originalFilters = bundle.getParcelable("cz.pelvedex.praguepublictransport.activities.EXTRA_ORIG_FILTERS");
			changedFilters = bundle.getParcelable("cz.pelvedex.praguepublictransport.activities.EXTRA_CHANGED_FILTERS");

			if (mobilityOperator != null) {
				fragmentNavigator = new StackNavigator(getSupportFragmentManager(), ViewIds.fragment_container);
				fragmentNavigator.listener = this;
				fragmentNavigator.animations = new DefaultAnimations();
				fragmentNavigator.startIndex = 1;

				NavigatorConfig.Builder configBuilder = new NavigatorConfig.Builder();
				configBuilder.backStackEnabled = true;
				fragmentNavigator.config = new NavigatorConfig(configBuilder);
				fragmentNavigator.init(savedInstanceState);
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		// Navigator state is written before super saves fragment state.
		if (fragmentNavigator != null) fragmentNavigator.saveState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public int getNavigationMode() {
		return 1;
	}

	@Override
	public Fragment getTopFragment() {
		return fragmentNavigator.getTopFragment();
	}

	@Override
	public Fragment createFragment(final int index) {
		// Only one detail fragment is created and then reused, and it is returned for every index.
		if (detailFragment == null) {
			detailFragment = MobilityOperatorDetailFragment.newInstance(mobilityOperator, transportMode, originalFilters, changedFilters);
		}
		return detailFragment;
	}

	@Override
	public void showFragment(final Fragment fragment) {
		if (isFinishing()) return;

		if (fragmentNavigator != null) {
			fragmentNavigator.show(fragment);
		}
	}

	@Override
	public void popBackStack() {
		if (isFinishing()) return;

		if (fragmentNavigator != null && !fragmentNavigator.isAtRoot()) {
			fragmentNavigator.pop();
		}
	}

	@Override
	public void replaceFragment(final Fragment fragment) {
		if (isFinishing()) return;

		if (fragmentNavigator != null) {
			// Not at root, the stack is first cleared back to the current index and then the new
			// fragment is shown. A null fragment only clears.
			if (!fragmentNavigator.isAtRoot()) {
				NavigatorConfig config = fragmentNavigator.config;
				fragmentNavigator.clearStack(fragmentNavigator.currentIndex, config);
			}

			if (fragment != null) {
				showFragment(fragment);
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (!isFinishing()) {
			// Back pops inside the navigator until the root is reached. After that, or while
			// finishing, default back handling runs.
			if (fragmentNavigator != null && !fragmentNavigator.isAtRoot()) {
				fragmentNavigator.pop();
				return;
			}
		}
		getOnBackPressedDispatcher().onBackPressed();
	}
}
