/*
 * Hosts the account profile screen. On first creation it adds the profile fragment to the
 * container, and on every creation it logs the settings-open event, connects the header views and
 * sets the floating action button's click handler. Callers drive the button through showFab,
 * hideFab and performFabClick, and refresh the header through refreshHeader; each of these does
 * nothing once the activity is finishing. Window insets are passed to a listener installed on the
 * root view.
 */
package cz.pelvedex.praguepublictransport.activities;

import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import cz.pelvedex.praguepublictransport.view.ScrollAwareFABBehavior;

import unnamed.AccountChangeListener;
import unnamed.AccountProfileFragment;
import unnamed.ActionClickListener9;
import unnamed.AnalyticsLogger;
import unnamed.AnimatedFabBinding;
import unnamed.BaseAccountFragment;
import unnamed.BaseBindingActivity;
import unnamed.DrawableResources2;
import unnamed.ErrorLogger;
import unnamed.LayoutRes;
import unnamed.NavigationListener;
import unnamed.ProfileInsetsListener;
import unnamed.ViewIds;

public class ProfileActivity extends BaseBindingActivity<AnimatedFabBinding> implements AccountChangeListener, NavigationListener {
    public static final int DEFAULT_VALUE = 0;

    public BaseAccountFragment profileHelper;

    @Override
    public final int getLayoutId() {
        return LayoutRes.activity_profile;
    }

    @Override
    public final void setHeaderIndicatorVisible(final boolean visible) {
        if (binding != null) {
            binding.contentLayout.headerIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void refreshHeader() {
        if (!isFinishing()) {
            // Rebinds the header texts and the photo-warning icon. It is skipped while finishing
            // so that the views of a closing screen are not touched.
            observeAnnouncements(binding.contentLayout.headerTitle, binding.contentLayout.headerSubtitle,
                binding.contentLayout.headerDetail);
            setupAccountPhotoWarning(binding.contentLayout.headerIcon, binding.contentLayout.headerIndicator);
        }
    }

    @Override
    public final void applyWindowInsets() {
        if (binding != null) {
            View root = binding.getRoot();
            if (root != null) {
                final ProfileInsetsListener insetsListener = new ProfileInsetsListener(this, root);
                ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
                // Requesting insets makes the system dispatch them again, so the newly set
                // listener receives them without waiting for the next inset change.
                ViewCompat.requestApplyInsets(root);
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observeWorkers(binding.contentLayout.headerRoot, binding.contentLayout.headerContainer,
            binding.contentLayout.headerBackground, binding.contentLayout.headerTitle,
            binding.contentLayout.headerSubtitle, binding.contentLayout.headerDetail,
            binding.contentLayout.headerIcon, binding.contentLayout.headerIndicator);

        final FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // This sits outside the savedInstanceState check, so the event is logged on every
        // creation, including recreation after a configuration change.
        AnalyticsLogger.instance.logSettingOpen("account_profile", "more");
        // On recreation the fragment manager restores the earlier AccountProfileFragment by
        // itself; adding another one here would stack a duplicate in fl_container.
        if (savedInstanceState == null) {
            ft.add(ViewIds.fl_container, new AccountProfileFragment(), null);
            ft.commit();
        }

        // The handler receives this activity. performFabClick triggers this same listener.
        binding.fab.setOnClickListener(new ActionClickListener9(5, this));
    }

    @Override
    public final void showFab(final int position) {
        if (!isFinishing()) {
            // The cast requires the button's direct parent to be a CoordinatorLayout; any other
            // parent throws ClassCastException here and in hideFab.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) binding.fab.getLayoutParams();
            if (params != null) {
                // A new ScrollAwareFABBehavior is attached on every selection; hideFab
                // removes it again, so the button follows it only while this screen is shown.
                params.setBehavior(new ScrollAwareFABBehavior(binding.fab.getContext(), null));
            }
            binding.fab.setImageDrawable(ContextCompat.getDrawable(this, DrawableResources2.ic_edit_white));
            // A changed behavior on existing layout params only takes effect after a new layout
            // pass, hence requestLayout here and in hideFab.
            binding.fab.requestLayout();
            binding.fab.show();
        }
    }

    @Override
    public final void hideFab() {
        if (!isFinishing()) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) binding.fab.getLayoutParams();
            if (params != null) {
                params.setBehavior(null);
            }
            binding.fab.requestLayout();
            binding.fab.hide();
        }
    }

    @Override
    public final void performFabClick() {
        if (!isFinishing()) {
            // Runs the click listener set in onCreate as if the user had tapped the button.
            binding.fab.performClick();
        }
    }
}
