/*
 * Base for fragments whose view comes from a data-binding layout. onCreateView inflates the layout
 * named by getLayoutId into binding, and onViewCreated then adds a status-bar scrim, turns on the
 * options menu and sets the title, using the overridable getters. Navigation calls go through
 * host, which is the attached context when that context implements FragmentNavigator; without such
 * a host they do nothing. The title and menu calls cast the activity to BaseActivity.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import java.util.WeakHashMap;

public abstract class BaseBindingFragment<T extends ViewDataBinding> extends BaseFragment {
	public Context context;
	public T binding;
	/**
	 * Set only in onAttach. It stays null when the context is not a FragmentNavigator, so every
	 * navigation method below checks it.
	 */
	public FragmentNavigator host;

	/**
	 * IdentifierInspectionFragment never turns on an options menu. Every other subclass turns one on only when
	 * getOptionsMenuId is non-null.
	 */
	public boolean allowsOptionsMenu()
	{
		return !(this instanceof IdentifierInspectionFragment);
	}

	/**
	 * Null by default, meaning no menu: onViewCreated then passes false to setHasOptionsMenu, and
	 * onCreateOptionsMenu inflates nothing.
	 */
	public Integer getOptionsMenuId()
	{
		return null;
	}

	public Integer getTitleResId()
	{
		return null;
	}

	public abstract int getLayoutId();

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		if (context instanceof FragmentNavigator) {
			host = (FragmentNavigator) context;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Assigned here rather than in onAttach, so this field is null until onCreate runs.
		context = getContext();
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// Cleared first so that items left by the activity or by other fragments do not stay next
		// to this fragment's menu.
		menu.clear();
		if (getOptionsMenuId() != null) inflater.inflate(getOptionsMenuId(), menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The root is not attached to container here; the fragment framework adds it later.
		binding = BindingInflater.inflate(inflater, getLayoutId(), container, false, null);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		addStatusBarScrim(view);
		if (allowsOptionsMenu()) setHasOptionsMenu(getOptionsMenuId() != null);

		if (getTitleResId() != null) setActionBarTitle(getString(getTitleResId()));
	}

	public final Fragment getHostFragment()
	{
		if (host != null) {
			return host.getTopFragment();
		}
		else {
			return null;
		}
	}

	public final void openFragment(Fragment fragment)
	{
		if (host != null) {
			host.showFragment(fragment);
		}
	}

	/**
	 * navigate and showFragment are final aliases of openFragment, and popBackStack is one of
	 * navigateBack, so every route reaches the host the same way.
	 */
	public final void navigate(Fragment fragment)
	{
		openFragment(fragment);
	}

	public final void showFragment(Fragment fragment)
	{
		openFragment(fragment);
	}

	public final void popBackStack()
	{
		navigateBack();
	}

	public final void navigateBack()
	{
		if (host != null) {
			host.popBackStack();
		}
	}

	public void setActionBarTitle(String title)
	{
		// A null title leaves the current title as it is. The hosting activity must be a
		// BaseActivity, or the cast throws.
		if (title != null) {
			((BaseActivity) getActivity()).setTitle(title);
		}
	}

	/**
	 * Like setActionBarTitle, this throws ClassCastException unless the activity is a
	 * BaseActivity.
	 */
	public final void invalidateMenu()
	{
		((BaseActivity) getActivity()).invalidateOptionsMenu();
	}

	public void addStatusBarScrim(View view)
	{
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;

			// The tag check keeps a second call on the same view from adding a second scrim.
			if (group.findViewWithTag("status_bar_scrim") == null) {
				if (group instanceof ScrollView || group instanceof androidx.core.widget.NestedScrollView || group instanceof HorizontalScrollView) {
					// scroll containers get no scrim
				}
				else if (group instanceof FrameLayout) {
					// The scrim starts at height 0 and is added after the existing children, so it
					// is drawn over them at the top; its height is left to the insets listener set
					// below.
					View scrimView = new View(requireContext());
					scrimView.setTag("status_bar_scrim");
					scrimView.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorResources.litacka_primary));
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
					params.gravity = Gravity.TOP;
					CompatUtils insetsListener = new CompatUtils();
					ViewCompat.setOnApplyWindowInsetsListener(scrimView, insetsListener);
					group.addView(scrimView, params);
					ViewCompat.requestApplyInsets(scrimView);
				}
				else if (group instanceof RelativeLayout) {
					View scrimView = new View(requireContext());
					scrimView.setTag("status_bar_scrim");
					scrimView.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorResources.litacka_primary));
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					// Same as the FrameLayout branch, but pinned with ALIGN_PARENT_TOP and given a
					// ScrimInsetsListener instead of CompatUtils.
					ScrimInsetsListener insetsListener = new ScrimInsetsListener(1);
					ViewCompat.setOnApplyWindowInsetsListener(scrimView, insetsListener);
					group.addView(scrimView, params);
					ViewCompat.requestApplyInsets(scrimView);
				}
			}
		}

		// Reached for every view, including scroll containers and views that are not groups, so
		// the root always gets its own insets listener. requestApplyInsets asks for a new insets
		// pass so that the listeners run.
		ViewInsetsListener rootInsetsListener = new ViewInsetsListener(1);
		ViewCompat.setOnApplyWindowInsetsListener(view, rootInsetsListener);
		ViewCompat.requestApplyInsets(view);
	}
}
