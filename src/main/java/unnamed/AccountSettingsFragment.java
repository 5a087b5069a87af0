/*
 * Shows the account settings screen and carries out an optional pending action passed in when the
 * fragment is created. newInstance stores origin, action type and data value in the arguments.
 * onViewCreated copies them into fields and then drops the arguments. processPendingAction opens
 * the matching screen and clears the fields. It runs from both onViewCreated and onResume, and the
 * clearing makes sure an action fires at most once. Pausing or hiding the screen discards an
 * action that has not run yet.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

public class AccountSettingsFragment extends ToolbarFragment<AccountBinding> {

    /**
     * Argument keys for the pending action. newInstance writes them and onViewCreated reads them,
     * so both must use these same constants.
     */
    private static final String ATTR_ACTION_TYPE = "cz.pelvedex.praguepublictransport.BUNDLE_ACTION_TYPE";
    private static final String ATTR_DATA_VALUE = "cz.pelvedex.praguepublictransport.BUNDLE_DATA_VALUE";
    /**
     * Set in onAttach only when the host context implements the interface, otherwise it stays
     * null, which is why onScreenShown checks it.
     */
    public AccountChangeListener accountChangeListener;

    /**
     * Defaults to "more" when no arguments are present. It is passed on to the screens opened by
     * processPendingAction.
     */
    public String origin = "more";

    /**
     * A pending action exists only while actionType is non-empty and dataValue is non-null. Both
     * are set back to null after dispatch or when the screen is hidden.
     */
    public String actionType;
    public String dataValue;

    /**
     * The open event is logged here, when the fragment is built, not when it is shown.
     */
    public static AccountSettingsFragment newInstance(String origin, String actionType, String dataValue) {
        AnalyticsLogger.instance.logSettingOpen("account", origin);
        Bundle arguments = new Bundle();
        arguments.putString("cz.pelvedex.praguepublictransport.BUNDLE_ORIGIN", origin);
        arguments.putString(ATTR_ACTION_TYPE, actionType);
        arguments.putString(ATTR_DATA_VALUE, dataValue);
        AccountSettingsFragment fragment = new AccountSettingsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public boolean isConnectionDetail() {
        return true;
    }

    @Override
    public void onScreenHidden() {
        actionType = null;
        dataValue = null;
    }

    @Override
    public void onScreenShown() {
        if (accountChangeListener != null) {
            accountChangeListener.hideFab();
        }
        super.onScreenShown();
    }

    /**
     * Returns without doing anything unless both values are set. Seven action types go to the
     * passes screen with the same type and data. "open_profile" logs and opens the profile screen.
     * Any other type leaves the fields set. Example: "new-pass" with data "7" in onViewCreated
     * navigates and clears both fields, so the onResume call right after it does nothing.
     */
    public void processPendingAction(String origin) {
        if (TextUtils.isEmpty(actionType)) {
            return;
        }
        // Even "open_profile" needs a non-null data value, although it does not use it.
        if (dataValue == null)
            return;

        switch (actionType) {
            case "add-identifier":
            case "identifier-registration":
            case "identifier-blocked":
            case "new-purchase":
            case "identifier-expiration":
            case "new-pass":
            case "pass-expiration":
                navigate(PassesFragment.newInstance(origin, actionType, dataValue));
                // Clearing here stops a second navigation when onResume calls this again.
                actionType = null;
                dataValue = null;
                break;

            case "open_profile":
                AnalyticsLogger.instance.logSettingOpen("account_profile", origin);
                navigate(new AccountProfileFragment());
                actionType = null;
                dataValue = null;
                break;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof AccountChangeListener)
            accountChangeListener = (AccountChangeListener) context;
    }

    @Override
    public void onPause() {
        // Pausing counts as hiding, so an action not yet handled is dropped before the fragment
        // pauses.
        onScreenHidden();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A second dispatch point. Because actions are cleared once handled, it only acts on
        // values still pending.
        processPendingAction(origin);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are read once per view creation.
        Bundle arguments = getArguments();
        if (arguments != null) {
            origin = arguments.getString("cz.pelvedex.praguepublictransport.BUNDLE_ORIGIN", "more");
            actionType = arguments.getString(ATTR_ACTION_TYPE, null);
            dataValue = arguments.getString(ATTR_DATA_VALUE, null);

            // Setting arguments after the state is saved throws IllegalStateException, so they are
            // cleared only when that is allowed. Clearing them keeps a recreated view from
            // repeating the action.
            if (!isStateSaved())
                setArguments(null);
        }

        // Each row gets its own click handler, built with 0 and this fragment.
        binding.handlerRow.setOnClickListener(new ClickHandler5(0, this));
        binding.actionRow.setOnClickListener(new ActionClickListener11(0, this));
        binding.accountRow.setOnClickListener(new AccountClickListenerThree(0, this));
        binding.secondAccountRow.setOnClickListener(new AccountClickListenerFour(0, this));
        binding.secondActionRow.setOnClickListener(new ActionClickListener13(0, this));
        binding.navigationRow.setOnClickListener(new NavigationClickListener2(0, this));

        processPendingAction(origin);
    }

    @Override
    public void addStatusBarScrim(@NonNull View view) {
        super.addStatusBarScrim(view);

        // requestApplyInsets makes the new listener run now instead of waiting for the next inset
        // change.
        ViewCompat.setOnApplyWindowInsetsListener(view, new WindowInsetsApplier3(0));
        ViewCompat.requestApplyInsets(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_settings;
    }

    @Override
    public Integer getTitleResId() {
        return R.string.settings_my_account;
    }
}
