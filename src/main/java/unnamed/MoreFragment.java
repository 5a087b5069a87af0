/*
 * Menu screen with nine items, each wired to its own click listener, that can also open a
 * requested action when it arrives. Fragment arguments supply either an action with a data value
 * or a changes type. onViewCreated stores them, and dispatchPendingAction posts the matching
 * runnable 5 ms later. onResume and onPause route through onScreenShown and onScreenHidden, so a
 * pending request is retried when the screen shows and dropped when it hides.
 */
package unnamed;

import androidx.core.view.ViewCompat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cz.pelvedex.praguepublictransport.activities.MainActivity;

public class MoreFragment extends ToolbarFragment<MoreFragmentBinding> {

    /**
     * Set in onCreate; the cast fails with ClassCastException if the host activity is not a
     * MainActivity.
     */
    public MainActivity activity;

    public String pendingAction;
    public String pendingDataValue;
    public String pendingChangesType;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    public final Integer getTitleResId() {
        return R.string.more_title;
    }

    /**
     * Clears everything pending, so a request not yet posted is lost once the screen is paused.
     */
    @Override
    public final void onScreenHidden() {
        pendingAction = null;
        pendingDataValue = null;
        pendingChangesType = null;
    }

    @Override
    public final void onScreenShown() {
        super.onScreenShown();

        dispatchPendingAction();
    }

    /**
     * Posts at most one request per call, and an action with a data value takes precedence. A
     * changes type left set is posted by the next call, for example the one from onResume. Each
     * posted field is nulled right away so it is not posted twice. The Handler runs the runnable
     * later, after the current call has returned.
     */
    public final void dispatchPendingAction() {
        if (!TextUtils.isEmpty(pendingAction) && pendingDataValue != null) {
            new Handler().postDelayed(new OpenActionRunnable(this, pendingAction, pendingDataValue), 5);
            pendingAction = null;
            pendingDataValue = null;
        } else if (!TextUtils.isEmpty(pendingChangesType)) {
            new Handler().postDelayed(new OpenFragmentRunnable(this, pendingChangesType), 5);
            pendingChangesType = null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = (MainActivity) getActivity();
    }

    @Override
    public final void onPause() {
        onScreenHidden();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        onScreenShown();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            pendingAction = args.getString("cz.pelvedex.praguepublictransport.BUNDLE_ACTION_TYPE", null);
            pendingDataValue = args.getString("cz.pelvedex.praguepublictransport.BUNDLE_DATA_VALUE", null);
            pendingChangesType = args.getString("cz.pelvedex.praguepublictransport.BUNDLE_CHANGES_TYPE", null);

            // setArguments throws once the fragment's state is saved, hence this check. When it is
            // skipped, the arguments stay and are read again on a later view creation.
            if (!isStateSaved()) {
                // Consume the arguments so they are not processed again.
                setArguments(null);
            }
        }

        binding.firstItem.setOnLayoutClickListener(new ClickDispatcher8(1, this));
        binding.secondItem.setOnLayoutClickListener(new ScooterClick(3, this));
        binding.thirdItem.setOnLayoutClickListener(new ClickDispatcher9(2, this));
        binding.fourthItem.setOnLayoutClickListener(new DialogClickListener(0, this));
        binding.fifthItem.setOnLayoutClickListener(new ClickActionHandler(6, this));
        binding.sixthItem.setOnClickListener(new MultiActionClickListener4(4, this));
        binding.seventhItem.setOnLayoutClickListener(new ActionClickListener14(3, this));
        binding.eighthItem.setOnLayoutClickListener(new ClickDispatcher2(2, this));
        binding.ninthItem.setOnLayoutClickListener(new SharedClickListener(3, this));

        // Handles arguments as soon as the view exists; onResume calls this again through
        // onScreenShown.
        dispatchPendingAction();
    }

    @Override
    public final void addStatusBarScrim(View scrim) {
        super.addStatusBarScrim(scrim);

        MoreScrimInsetsListener listener = new MoreScrimInsetsListener();
        // requestApplyInsets starts a new insets pass, so the newly set listener is invoked with
        // the current insets.
        ViewCompat.setOnApplyWindowInsetsListener(scrim, listener);
        ViewCompat.requestApplyInsets(scrim);
    }

}
