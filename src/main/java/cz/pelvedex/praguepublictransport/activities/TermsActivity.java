/*
 * Shows the terms screen for an Account passed in through the "bundle_account" Parcelable extra;
 * without one it reports RESULT_CANCELED and finishes. The icon is pushed below the status bar,
 * four clickable views get listener objects, and TermsInsetsListener handles insets on the root
 * view. Going back always reports RESULT_CANCELED to the caller.
 */
package cz.pelvedex.praguepublictransport.activities;

import androidx.core.view.ViewCompat;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cz.pelvedex.praguepublictransport.models.Account;

import java.util.WeakHashMap;

import unnamed.ActivityTermsBinding;
import unnamed.ActionClickListener6;
import unnamed.ActionClickListener7;
import unnamed.ActionClickListener8;
import unnamed.AppUtilsKt;
import unnamed.BaseActivity;
import unnamed.BindingInflater;
import unnamed.LayoutRes;
import unnamed.TermsInsetsListener;
import unnamed.ViaFieldClick;

public class TermsActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public ActivityTermsBinding binding;

    /**
     * Account read from the launching intent; it stays null only on the path that finishes
     * immediately.
     */
    public Account account;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityTermsBinding) BindingInflater.setContentViewAndBind(this, LayoutRes.activity_terms);

        applyWindowInsets();

        account = (Account) getIntent().getParcelableExtra("bundle_account");
        if (account == null) {
            setResult(RESULT_CANCELED);
            finish();
        }

        ((RelativeLayout.LayoutParams) binding.icon.getLayoutParams()).topMargin = AppUtilsKt.getStatusBarHeight(this);

        binding.icon.setOnClickListener(new ActionClickListener7(7, this));
        binding.title.setOnClickListener(new ActionClickListener6(8, this));
        binding.primaryButton.setOnClickListener(new ActionClickListener8(8, this));
        binding.secondaryButton.setOnClickListener(new ViaFieldClick(5, this));
    }

    @Override
    public final void applyWindowInsets() {
        if (binding != null) {
            View root = binding.getRoot();
            TermsInsetsListener listener = new TermsInsetsListener(this, root);
            ViewCompat.setOnApplyWindowInsetsListener(root, listener);
            ViewCompat.requestApplyInsets(root);
        }
    }

    @Override
    public final void onBackPressed() {
        // The cancel result is set before finish so the caller receives it, then the back
        // dispatcher still runs.
        setResult(RESULT_CANCELED);
        finish();
        getOnBackPressedDispatcher().onBackPressed();
    }
}
