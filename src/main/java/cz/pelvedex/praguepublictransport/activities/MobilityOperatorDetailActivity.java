/*
 * Shows the details of one IPT mobility operator as the root of a NavigationStack in
 * fragment_container. onCreate reads the operator, transport mode and two filter sets from the
 * intent extras, and finishes at once if the extras or the operator are missing. The root fragment
 * is built lazily from those values. showFragment pushes more fragments, replaceFragment clears
 * back to the root before pushing, and Back pops until the root is reached, then falls back to the
 * default handling. The stack's state is saved with the activity state.
 */
package cz.pelvedex.praguepublictransport.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cz.pelvedex.praguepublictransport.database.data.DbIptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.AdvancedFilters;

import unnamed.LayoutRes;
import unnamed.NavigationStack;
import unnamed.LocationActivity;
import unnamed.StackConfig;
import unnamed.ViewIds;
import unnamed.FragmentNavigator;
import unnamed.HashUtils;
import unnamed.MobilityOperatorDetailFragment;

/**
 * Screen for IPT mobility operators details.
 */
public class MobilityOperatorDetailActivity extends LocationActivity implements NavigationStack.RootFragmentListener, FragmentNavigator {

	/**
	 * Hosts a single detail fragment for one mobility operator inside a NavigationStack.
	 */
	public static final int DEFAULT_VALUE = 0x00;

	/**
	 * Filled from the intent extras in onCreate and passed unchanged to the detail fragment;
	 * transportMode defaults to "" when absent.
	 */
	public DbIptMobilityOperator mobilityOperator;
	public String transportMode;
	public AdvancedFilters originalFilters;
	public AdvancedFilters changedFilters;

	/**
	 * Cached so repeated root requests return the same fragment instance.
	 */
	public MobilityOperatorDetailFragment detailFragment;
	public NavigationStack fragmentNavigator;

	/**
	 * The extra keys here must match the ones onCreate reads back.
	 */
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

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mobilityOperator = bundle.getParcelable("cz.pelvedex.praguepublictransport.EXTRA_MOBILITY_OPERATOR");
			transportMode = bundle.getString("cz.pelvedex.praguepublictransport.EXTRA_TRANSPORT_MODE", "");

			originalFilters = bundle.getParcelable("cz.pelvedex.praguepublictransport.activities.EXTRA_ORIG_FILTERS");
			changedFilters = bundle.getParcelable("cz.pelvedex.praguepublictransport.activities.EXTRA_CHANGED_FILTERS");

			if (mobilityOperator != null) {
				// The listener, strategies and default config are all set before initialize, which
				// gets savedInstanceState so the stack can be rebuilt after recreation.
				fragmentNavigator = new NavigationStack(getSupportFragmentManager(), ViewIds.fragment_container);
				fragmentNavigator.rootFragmentListener = this;
				fragmentNavigator.hashStrategy = new HashUtils();
				fragmentNavigator.hideStrategy = 1;

				StackConfig.Builder configBuilder = new StackConfig.Builder();
				configBuilder.allowStateLoss = true;
				fragmentNavigator.defaultConfig = new StackConfig(configBuilder);
				fragmentNavigator.initialize(savedInstanceState);
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		// The navigator is null when onCreate finished early, so there is nothing to save then.
		if (fragmentNavigator != null) fragmentNavigator.saveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public int getRootFragmentCount() {
		return 1;
	}

	@Override
	public Fragment getTopFragment() {
		return fragmentNavigator.getCurrentFragment();
	}

	@Override
	public Fragment getRootFragment(final int index) {
		// There is only one root, so index is ignored and the fragment is created on the first
		// request.
		if (detailFragment == null) {
			detailFragment = MobilityOperatorDetailFragment.newInstance(mobilityOperator, transportMode, originalFilters, changedFilters);
		}
		return detailFragment;
	}

	@Override
	public void showFragment(final Fragment fragment) {
		if (isFinishing()) return;

		if (fragmentNavigator != null) {
			fragmentNavigator.pushFragment(fragment);
		}
	}

	@Override
	public void popBackStack() {
		if (isFinishing()) return;

		// The root fragment is never popped here.
		if (fragmentNavigator != null && !fragmentNavigator.isRootFragment()) {
			fragmentNavigator.popFragment();
		}
	}

	@Override
	public void replaceFragment(final Fragment fragment) {
		if (isFinishing()) return;

		if (fragmentNavigator != null) {
			// Clears the current stack back to its root with the default config, then pushes the
			// new fragment. For example, root plus two fragments becomes root plus the new one,
			// and a null fragment just leaves the root.
			if (!fragmentNavigator.isRootFragment()) {
				StackConfig config = fragmentNavigator.defaultConfig;
				fragmentNavigator.clearStack(fragmentNavigator.currentStackIndex, config);
			}

			if (fragment != null) {
				showFragment(fragment);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back pops a pushed fragment when there is one; at the root, or while finishing, it goes
		// to the default dispatcher.
		if (!isFinishing()) {
			if (fragmentNavigator != null && !fragmentNavigator.isRootFragment()) {
				fragmentNavigator.popFragment();
				return;
			}
		}
		getOnBackPressedDispatcher().onBackPressed();
	}
}
