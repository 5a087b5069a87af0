/*
 * Purchase step where the user picks a coupon tariff, that is a validity option, and sees the
 * resulting validity dates. onViewCreated reads the purchase summary from the arguments and starts
 * a background lookup of its identifier. If that lookup succeeds, the tariffs come from the
 * summary or are requested from the host through loadTariffs, and a second task builds a hint from
 * passes the pass DAO returns for the current server time. onTariffsLoaded accepts a loaded
 * result, and showCouponTariffs keeps the summary's tariffs, selected profile and start date in
 * step with the list shown. confirmSelection checks the choice against the identifier's expiry
 * before asking the host for the next step.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.activities.passes.PassesBuyActivity;
import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase;
import cz.pelvedex.praguepublictransport.database.ProductsDatabase;
import cz.pelvedex.praguepublictransport.models.BuyPassSummary;
import cz.pelvedex.praguepublictransport.models.CouponTariff;
import cz.pelvedex.praguepublictransport.models.CustomerProfile;
import cz.pelvedex.praguepublictransport.models.GetTokenTariffsResult;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.Pass;


import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PassValiditySelectionFragment extends BaseBindingFragment<PassBuyBinding> implements DialogResultListener {


    /**
     * Request code attached to the longer-validity dialog. onPositiveButtonClicked proceeds only
     * for this code.
     */
    private static final int REQUEST_BACK_SELECTION = 751;
    public CouponTariffAdapter tariffAdapter;
    /**
     * Set in onAttach and cleared in onDetach, so every use checks it for null because task
     * results can arrive after detach.
     */
    public OnPassesBuyActionListener listener;

    /**
     * Read from the arguments. showCouponTariffs and showValidityDates write back the valid
     * tariffs, the selected profile and the start date, and confirmSelection reads them.
     */
    public BuyPassSummary passSummary;
    /**
     * The cast means the hosting activity must be a PassesBuyActivity, or a ClassCastException is
     * thrown.
     */
    public PassesBuyActivity activity;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_pass_buy_validity_selection;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the callback interface, the context is passed to
        // Checks2.failMustImplement.
        if (context instanceof OnPassesBuyActionListener) {
            listener = (OnPassesBuyActionListener) context;
        } else {
            Checks2.failMustImplement(context, " must implement OnPassesBuyActionListener");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (PassesBuyActivity) this.getActivity();
    }


    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public final void onPause() {
        // cancel(false) lets a running doInBackground finish, but onPostExecute is then not
        // called, so no result touches the screen after the pause.
        cancelIdentifierTask();
        cancelPassesHintTask();
        super.onPause();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // In the initial state only the error view shows, until the identifier lookup chooses
        // between the empty state and the tariffs.
        binding.emptyStateView.setVisibility(View.GONE);
        binding.errorStateView.setVisibility(View.VISIBLE);
        binding.tariffContainer.setVisibility(View.GONE);
        binding.contentView.setVisibility(View.GONE);

        tariffAdapter = new CouponTariffAdapter(context, new ArrayList<>(), R.layout.item_basic_selection);
        // -1 means nothing is selected yet; showCouponTariffs later sets the real tariff id.
        tariffAdapter.selectedTariffId = -1;

        binding.tariffList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        binding.tariffList.setAdapter(tariffAdapter);
        // With nested scrolling off, the list scrolls together with its parent.
        binding.tariffList.setNestedScrollingEnabled(false);
        tariffAdapter.listener = new ActionCallbacks(this);

        binding.buyButton.setOnClickListener(new NavigationClickListener2(6, this));

        binding.loadingView.setOnClickListener(new ButtonClickListener(5, this));

        Bundle arguments = this.getArguments();
        // A missing summary key leads to the generic empty message instead of the error view.
        if (arguments == null || !arguments.containsKey("cz.pelvedex.praguepublictransport.BUNDLE_BUY_PASS_SUMMARY")) {
            binding.errorStateView.setVisibility(View.GONE);
            binding.emptyStateView.setVisibility(View.VISIBLE);
            binding.emptyText.setText(getString(R.string.pass_buy_validity_selection_empty));

        } else {
            passSummary = arguments.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_BUY_PASS_SUMMARY");
            if (passSummary != null && listener != null) {
                int tokenId = passSummary.getTokenId();
                // Earlier tasks are cancelled first, so an older result cannot overwrite this one.
                cancelIdentifierTask();
                cancelPassesHintTask();
                if (isAdded() && binding != null) {
                    identifierTask = new IdentifierLoadTask();
                    // The summary's token id is the key passed to identifierDao().getById.
                    identifierTask.execute(tokenId);
                }
            } else {
                binding.errorStateView.setVisibility(View.GONE);
                binding.emptyStateView.setVisibility(View.VISIBLE);
                binding.emptyText.setText(getString(R.string.pass_buy_validity_selection_empty));
            }
        }
    }

    public IdentifierLoadTask identifierTask;

    /**
     * Loads the identifier off the main thread and then decides the screen on the main thread. A
     * missing identifier shows the empty text, and an identifier of type "mobapp" that is not
     * personalized shows the invalid-identifier message. Otherwise the tariffs appear and the hint
     * task starts.
     */
    public final class IdentifierLoadTask extends AsyncTask<Integer, Void, Identifier> {

        @Override
        public final Identifier doInBackground(Integer... params) {
            return IdentifiersDatabase.getInstance(context).identifierDao().getById(params[0]);
        }

        @Override
        public final void onPostExecute(Identifier identifier) {
            // A result that arrives after the fragment is hidden or its view is gone is dropped.
            if (!isVisible() || binding == null) {
                return;
            }
            if (identifier == null) {
                binding.errorStateView.setVisibility(View.GONE);
                binding.emptyStateView.setVisibility(View.VISIBLE);
                binding.emptyText.setText(getString(R.string.pass_buy_validity_selection_empty));
            } else {
                // Only the combination of type "mobapp" and not personalized is rejected; other
                // types pass whether personalized or not.
                if ("mobapp".equals(identifier.getType()) && !identifier.isPersonalized()) {
                    binding.errorStateView.setVisibility(View.GONE);
                    binding.emptyStateView.setVisibility(View.VISIBLE);
                    binding.emptyText.setText(getString(R.string.pass_buy_validity_selection_invalid_identifier));
                } else if (passSummary == null || listener == null) {
                    binding.errorStateView.setVisibility(View.GONE);
                    binding.emptyStateView.setVisibility(View.VISIBLE);
                    binding.emptyText.setText(getString(R.string.pass_buy_validity_selection_empty));
                } else {
                    // Tariffs the summary already holds are shown directly; otherwise the host is
                    // asked to load them for the token and start date.
                    if (passSummary.canShowCouponTariffs()) {
                        showCouponTariffs(passSummary.getCouponTariffs());
                    } else {
                        listener.loadTariffs(passSummary.getTokenId(), passSummary.getStartDate(), true, null);
                    }
                    cancelPassesHintTask();
                    if (isAdded() && binding != null) {
                        // The hint stays hidden until PassesHintTask has passes to list.
                        binding.validityHintView.setVisibility(View.GONE);
                        passesHintTask = new PassesHintTask();
                        passesHintTask.execute();
                    }
                }
            }
        }
    }

    //<editor-fold desc="Coupon Tariffs">

    public final void onTariffsLoaded(final GetTokenTariffsResult result) {
        // Results are ignored while the fragment is not visible, and once it is visible the host's
        // progress dialog is hidden first.
        if (!isVisible()) {
            return;
        }
        if (listener != null) {
            listener.hideProgressDialog();
        }

        // A missing or unusable result shows the empty state only when no tariffs are on screen
        // yet. Otherwise the result's tariffs, or an empty list for a null result, go to
        // showCouponTariffs, which handles empty input itself.
        if ((result == null || !result.canShowAnyData()) && binding.tariffContainer.getVisibility() == View.GONE) {
            binding.errorStateView.setVisibility(View.GONE);
            binding.tariffContainer.setVisibility(View.GONE);
            binding.contentView.setVisibility(View.GONE);
            binding.emptyStateView.setVisibility(View.VISIBLE);
        } else {
            showCouponTariffs(result == null ? new ArrayList<>() : result.getCouponTariffs());
        }
    }

    /**
     * Drops invalid tariffs, lists one tariff per profile name and selects the one matching the
     * summary's saved profile, or else the first. Example: valid A (profile X), B (X) and C (Y)
     * with saved profile Y give the list [A, C] with C selected, while the summary keeps all three
     * valid tariffs.
     */
    public final void showCouponTariffs(List<CouponTariff> couponTariffs) {
        binding.errorStateView.setVisibility(View.GONE);

        if (couponTariffs == null || couponTariffs.isEmpty()) {
            // With no tariffs on screen yet, an empty input shows the empty state.
            if (binding.tariffContainer.getVisibility() == View.GONE) {
                binding.tariffContainer.setVisibility(View.GONE);
                binding.contentView.setVisibility(View.GONE);
                binding.emptyStateView.setVisibility(View.VISIBLE);
                binding.emptyText.setText(getString(R.string.pass_buy_validity_selection_empty));
            } else {
                activity.showAlertDialog(getString(R.string.dialog_error), getString(R.string.pass_buy_validity_selection_empty) + ".", -1);
                // Tariffs become visible only after a non-empty valid list has been saved to the
                // summary, so this recursive call alerts and then redraws that previous list.
                showCouponTariffs(passSummary.getCouponTariffs());
            }
        } else {
            List<CouponTariff> couponTariffsValid = new ArrayList<>();
            List<CouponTariff> couponTariffsList = new ArrayList<>();
            CouponTariff selectedCouponTariff = null;
            String selectedTariffProfileName = passSummary.getSelectedTariffProfileName();
            for (CouponTariff ct : couponTariffs) {
                if (ct.isValid()) {
                    couponTariffsValid.add(ct);

                    //only pick unique profiles
                    boolean profileInserted = false;
                    // A later tariff with an already listed profile name stays in
                    // couponTariffsValid but is not listed again.
                    for (CouponTariff cti : couponTariffsList) {
                        if (ct.getTariffProfileName().equals(cti.getTariffProfileName())) {
                            profileInserted = true;
                            break;
                        }
                    }
                    if (profileInserted) {
                        continue;
                    }

                    //select selected tariff
                    if (selectedCouponTariff == null) {
                        // The first listed tariff whose profile equals the saved name wins. A null
                        // saved name never matches, because equals is called on the tariff's name.
                        if (ct.getTariffProfileName().equals(selectedTariffProfileName)) {
                            selectedCouponTariff = ct;
                        }
                    }

                    couponTariffsList.add(ct);
                }
            }

            // If every tariff was invalid, the empty state is shown and the summary is left
            // unchanged.
            if (couponTariffsList.isEmpty()) {
                binding.tariffContainer.setVisibility(View.GONE);
                binding.contentView.setVisibility(View.GONE);
                binding.emptyStateView.setVisibility(View.VISIBLE);
                binding.emptyText.setText(getString(R.string.pass_buy_validity_selection_empty));
                return;
            }

            if (selectedCouponTariff == null) {
                // No saved profile matched, so the first listed tariff becomes the selection.
                selectedCouponTariff = couponTariffsList.get(0);
            }

            binding.tariffContainer.setVisibility(View.VISIBLE);
            binding.contentView.setVisibility(View.VISIBLE);
            binding.emptyStateView.setVisibility(View.GONE);

            // The summary keeps all valid tariffs, duplicates of a profile included, so
            // confirmSelection can find the choice by profile name.
            passSummary.setCouponTariffs(couponTariffsValid);
            passSummary.setSelectedTariffProfileName(selectedCouponTariff.getTariffProfileName());

            showValidityDates(selectedCouponTariff);
            tariffAdapter.selectedTariffId = selectedCouponTariff.getTariffId();
            tariffAdapter.replaceItems(couponTariffsList, false);
        }
    }

    public final void cancelIdentifierTask() {
        // Only tasks that are pending or running are cancelled; finished tasks are left as they
        // are.
        if (identifierTask != null && (identifierTask.getStatus() == AsyncTask.Status.PENDING || identifierTask.getStatus() == AsyncTask.Status.RUNNING)) {
            identifierTask.cancel(false);
        }
    }

    public final void cancelPassesHintTask() {
        if (passesHintTask != null && (passesHintTask.getStatus() == AsyncTask.Status.PENDING || passesHintTask.getStatus() == AsyncTask.Status.RUNNING)) {
            passesHintTask.cancel(false);
        }
    }

    public PassesHintTask passesHintTask;

    /**
     * Fetches passes from the pass DAO for the current server time and fills in each pass's
     * localized profile name under the products database write lock. It then shows the passes as a
     * single sentence in the validity hint.
     */
    public final class PassesHintTask extends AsyncTask<Void, Void, List<Pass>> {

        @Override
        public final List<Pass> doInBackground(Void... voids) {
            PassDaoBase identifierDao = IdentifiersDatabase.getInstance(context).passDao();
            ServerClock serverTime = ServerClock.instance;
            // Without an initialized server clock the task logs an error and returns null, which
            // later hides the hint.
            if (serverTime == null) {
                Logger2.error("ServerTime not initialized. Call init(context) first.");
                return null;
            }
            List<Pass> passes = identifierDao.getExpiredPasses(serverTime.now());

            if (passes != null) {
                // The write lock is held across the profile lookups for all passes at once.
                ProductsDatabase.lockWrite();
                ProductsDatabase productsDatabase = ProductsDatabase.getInstance(context);
                String lang = AppState.instance.getLanguage();
                for (Pass pass : passes) {
                    CustomerProfile cp = productsDatabase.getProductDao().getProfile(pass.getCp(), lang);
                    if (cp != null) {
                        // A pass with no profile in the current language keeps its existing type
                        // translation.
                        pass.setTypeTranslation(cp.getLocalizedName());
                    }
                }
                ProductsDatabase.unlockWrite();
            }
            return passes;
        }

        @Override
        public final void onPostExecute(List<Pass> passes) {
            if (!isVisible() || binding == null) {
                return;
            }
            if (passes == null || passes.isEmpty()) {
                binding.validityHintView.setVisibility(View.GONE);
            } else {
                // The sentence opens with a plural intro chosen by the number of passes, followed
                // by one formatted clause per pass.
                StringBuilder sb = new StringBuilder(context.getResources().getQuantityString(R.plurals.pass_buy_validity_selection_valid_passes_hint, passes.size()));

                String dateFormatText = getString(R.string.passes_detail_date_format);
                for (int i = 0, passesSize = passes.size(); i < passesSize; i++) {
                    String zonesText;
                    Pass pass = passes.get(i);
                    Date dateUntil = pass.getValidUntil();
                    String zones = pass.getDisplayableZones();
                    // Non-empty zone lists are formatted and any commas in the result are turned
                    // into plus signs.
                    if (!zones.isEmpty()) {
                        zones = TicketUtils.formatZonesForDisplay(zones);
                        zones = zones.replace(",", "+");
                    }

                    // A plus sign means several zones, which selects the plural form for quantity
                    // 2; otherwise quantity 1 is used.
                    if (zones.contains("+")) {
                        zonesText = context.getResources().getQuantityString(R.plurals.zones_hint, 2, zones);
                    } else {
                        zonesText = context.getResources().getQuantityString(R.plurals.zones_hint, 1, zones);
                    }

                    sb.append(getString(R.string.pass_buy_validity_selection_valid_pass,
                            PragueDateUtilsKt.formatDate(dateUntil, dateFormatText, "?"),
                            zonesText));

                    // The last clause ends with a period, the one before it gets the localized
                    // "and" text, and earlier clauses get a comma. With 3 passes, i=0 gets "," (3
                    // > 2), i=1 gets the "and" text (3 <= 3) and i=2 gets "." (3 <= 3).
                    if (passesSize <= i + 1) {
                        sb.append(".");
                    } else if (passesSize <= i + 2) {
                        sb.append(getString(R.string.pass_buy_validity_selection_valid_passes_and));
                    } else {
                        sb.append(",");
                    }

                }
                binding.validityHintView.setText(sb.toString());
                binding.validityHintView.setVisibility(View.VISIBLE);
            }
        }
    }

    //</editor-fold>

    public final void showValidityDates(CouponTariff ct) {
        // The summary's start date becomes the tariff's new coupon start, and both new coupon
        // dates are shown in the passes detail date format.
        passSummary.setStartDate(ct.getNewCouponValidFrom());

        binding.validFromView.setText(PragueDateUtilsKt.formatDate(ct.getNewCouponValidFrom(), getString(R.string.passes_detail_date_format), "-"));
        binding.validTillView.setText(PragueDateUtilsKt.formatDate(ct.getNewCouponValidTill(),  getString(R.string.passes_detail_date_format), "-"));
    }

    /**
     * Takes the first summary tariff accepted by TariffOrPlaceFilter and continues to the next
     * step, unless its new validity runs past the identifier's expiry. In that case a confirmation
     * dialog is shown whose positive button continues through onPositiveButtonClicked. A missing
     * identifier or tariff shows an unknown-error alert.
     */
    public final void confirmSelection() {
        Identifier selectedIdentifier = passSummary.getIdentifier();
        List<CouponTariff> couponTariffs = passSummary.getCouponTariffs();

        CouponTariff selectedTariff = null;

        // The lookup is skipped when the summary has no tariffs or no selected profile name, which
        // ends in the error alert.
        if (couponTariffs != null && !TextUtils.isEmpty(passSummary.getSelectedTariffProfileName())) {
            selectedTariff = (CouponTariff) passSummary.getCouponTariffs().stream()
                    .filter(new TariffOrPlaceFilter(0, this))
                    .findFirst().orElse(null);
        }

        if (selectedIdentifier != null && selectedTariff != null) {
            // Only an end date strictly after the identifier's expiry triggers the warning; an
            // equal date goes straight on.
            if (selectedTariff.getNewCouponValidTill().after(selectedIdentifier.getValidUntil())) {
                MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(context, getParentFragmentManager());
                builder.title = getString(R.string.pass_buy_validity_selection_longer_validity_dialog_title);
                builder.message = AppUtilsKt.fromHtmlCompat(getString(R.string.pass_buy_validity_selection_longer_validity_dialog_msg,
                        selectedIdentifier.getNameWithType(context), TicketUtils.getIdentifierExpiryText(context, selectedIdentifier)));
                builder.positiveButton = getString(R.string.dialog_understood);
                builder.negativeButton = getString(R.string.dialog_back);
                // The dialog targets this fragment with REQUEST_BACK_SELECTION, and the method
                // returns so the next step waits for the user's answer.
                activity.attachDialog((MessageDialogFragment.MessageDialogBuilder) builder.setTarget(this, REQUEST_BACK_SELECTION));
                return;
            }

            if (listener != null) {
                listener.onNextStep();
            }
        } else {
            activity.showAlertDialog(getString(R.string.dialog_error), getString(R.string.err_unknown_error), -1);
        }
    }

    @Override
    public final void onPositiveButtonClicked(int requestCode) {
        // Any other request code is ignored.
        if (requestCode == REQUEST_BACK_SELECTION) {
            if (listener != null) {
                listener.onNextStep();
            }
        }
    }
}
