/*
 * Shows the coupon tariffs a pass can be bought with and preselects one. onAttach requires the
 * host to implement OnPassesBuyActionListener, whose onNextStep the retry button calls.
 * onViewCreated reads a BuyPassSummary from the fragment arguments, keeps the tariffs whose
 * profile name matches the one already chosen, picks a selection, builds an optional hint from the
 * user's age or split customer profiles, and fills the adapter. The chosen tariff and customer
 * profile name are written back into that same summary, and missing input leaves the error layout
 * visible.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.BuyPassSummary;
import cz.pelvedex.praguepublictransport.models.CouponTariff;
import cz.pelvedex.praguepublictransport.models.TariffCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment for displaying tariff selection for buying new pass.
 */

public class PassBuyTariffSelectionFragment extends BaseBindingFragment<FragmentPassBuyTariffSelectionBinding> {

    /**
     * Set in onAttach and cleared in onDetach, which is why the retry click checks it for null.
     */
    public OnPassesBuyActionListener mListener;
    public CouponTariffAdapter mTariffAdapter;
    public BuyPassSummary mBuyPassSummary;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnPassesBuyActionListener) {
            mListener = (OnPassesBuyActionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnPassesBuyActionListener");
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_pass_buy_tariff_selection;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Start in the loading state; each later branch hides loading and shows either the
        // selection or the error layout.
        binding.layoutLoadingError.setVisibility(View.GONE);
        binding.layoutLoading.setVisibility(View.VISIBLE);
        binding.layoutTariffSelection.setVisibility(View.GONE);
        binding.layoutTariffSelectionInfo.setVisibility(View.GONE);

        binding.btnErrorRetry.setOnClickListener(v -> { if (mListener != null) mListener.onNextStep(); });

        mTariffAdapter = new CouponTariffAdapter(context, new ArrayList<>(), R.layout.item_basic_selection);
        // -1 marks that nothing is selected until a tariff is picked below.
        mTariffAdapter.selectedTariffId = -1;

        binding.listTariffs.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        binding.listTariffs.setAdapter(mTariffAdapter);
        binding.listTariffs.setNestedScrollingEnabled(false);

        mTariffAdapter.listener = new TariffSelectionItemListener(this);

        Bundle args = this.getArguments();
        // Missing arguments or a missing summary key show the error layout and stop before any
        // list is filled.
        if (args == null || !args.containsKey("cz.pelvedex.praguepublictransport.BUNDLE_BUY_PASS_SUMMARY")) {
            binding.layoutLoading.setVisibility(View.GONE);
            binding.layoutLoadingError.setVisibility(View.VISIBLE);
            return;
        }

        mBuyPassSummary = args.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_BUY_PASS_SUMMARY");
        if (mBuyPassSummary == null) {
            binding.layoutLoading.setVisibility(View.GONE);
            binding.layoutLoadingError.setVisibility(View.VISIBLE);
            return;
        }

        binding.layoutLoading.setVisibility(View.GONE);
        String selectedTariffProfileName = mBuyPassSummary.getSelectedTariffProfileName();
        String selectedCustomerProfileName = mBuyPassSummary.getSelectedCustomerProfileName();

        // Coupon tariffs must be showable and a tariff profile name must already be chosen;
        // otherwise the error layout is shown.
        if (mBuyPassSummary.canShowCouponTariffs() && selectedTariffProfileName != null) {
            List<CouponTariff> tariffs = new ArrayList<>();
            HashMap<String, String> customerProfileNameBySplitTariff = new HashMap<>();
            CouponTariff selectedTariff = null;
            String tariffProfileIdentifier = null;
            // Only tariffs with the chosen profile name are kept. tariffProfileIdentifier takes
            // the first non-empty tp among them, and selectedTariff ends up as the last kept
            // tariff whose customer profile name equals the chosen one.
            for (CouponTariff t : mBuyPassSummary.getCouponTariffs()) {
                if (selectedTariffProfileName.equals(t.getTariffProfileName())) {
                    tariffs.add(t);
                    if (TextUtils.isEmpty(tariffProfileIdentifier)) {
                        tariffProfileIdentifier = t.getTp();
                    }
                    if (t.getCustomerProfileName().equals(selectedCustomerProfileName)) {
                        selectedTariff = t;
                    }
                    // For split tariffs, the cp and cp2 codes other than "1" are mapped to their
                    // customer profile names, and the first name seen for a code is kept.
                    if (t.getSplitDate() != null) {
                        // split tariff, store splited tariff names
                        if (!"1".equals(t.getCp()) && !customerProfileNameBySplitTariff.containsKey(t.getCp())) {
                            customerProfileNameBySplitTariff.put(t.getCp(), t.getCustomerProfileName());
                        }
                        if (!"1".equals(t.getCp2()) && !customerProfileNameBySplitTariff.containsKey(t.getCp2())) {
                            customerProfileNameBySplitTariff.put(t.getCp2(), t.getCustomerProfileName2());
                        }
                    }
                }
            }

            if (!tariffs.isEmpty()) {
                binding.layoutTariffSelection.setVisibility(View.VISIBLE);
                binding.layoutTariffSelectionInfo.setVisibility(View.VISIBLE);
                binding.layoutLoadingError.setVisibility(View.GONE);

                String hint = null;
                String text17To26YEnd = getString(R.string.pass_buy_tariff_selection_17_to_26_year_info_end);

                // Exactly one hint source applies, checked in this order: tp "57", then a single
                // kept tariff, then a non-empty split map. Several tariffs with no split entries
                // get no hint.
                if ("57".equals(tariffProfileIdentifier)) {
                    // hint 5 mesice (only)
                    hint = getString(R.string.pass_buy_tariff_selection_5_months_info);
                } else if (tariffs.size() == 1) {
                    // only one selection
                    CouponTariff onlyTariff = tariffs.get(0);
                    // A single tariff gets an age hint only when it is not split, its cp is "1"
                    // and an account is stored.
                    if (onlyTariff.getSplitDate() == null && "1".equals(onlyTariff.getCp())) {
                        // only one selection and not split tariff
                        Account account = AppPreferences.instance.getAccount();
                        if (account != null) {
                            // account loaded - get user age at pass start date
                            int ageAtStartDate = account.getUserAgeAt(mBuyPassSummary.getStartDate());
                            // Ages 15 to 17 get the 15–18 hint. Any other age under 26, including
                            // under 15, gets the 18–26 hint, with the end text as its argument
                            // when tp is "32". Ages 60 to 69 get the 60 hint, and all other ages
                            // get none; for example, age 20 with tp "32" gets the 18–26 hint with
                            // the end text.
                            if (ageAtStartDate >= 15 && ageAtStartDate < 18) {
                                hint = getString(R.string.pass_buy_tariff_selection_15_to_18_info_hint);
                            } else if (ageAtStartDate < 26) {
                                hint = getString(R.string.pass_buy_tariff_selection_18_to_26_info_hint, "32".equals(tariffProfileIdentifier) ? text17To26YEnd : "");
                            } else if (ageAtStartDate >= 60 && ageAtStartDate < 70) {
                                hint = getString(R.string.pass_buy_tariff_selection_60_info);
                            }
                        }
                    }
                } else if (!customerProfileNameBySplitTariff.isEmpty()) {
                    // The split hint needs the account's customer profiles, which supply each
                    // profile's valid-until date.
                    Account account = AppPreferences.instance.getAccount();
                    if (account != null) {
                        List<TariffCategory> customerProfiles = account.getCustomerProfiles();
                        if (customerProfiles != null) {
                            String dateFormat = getString(R.string.passes_detail_date_format);
                            StringBuilder sb = new StringBuilder();
                            for (TariffCategory profile : customerProfiles) {
                                // Profile cp values are ints, so they are turned into strings to
                                // match the map keys taken from the tariffs.
                                String profileName = Integer.toString(profile.getCp());
                                if (!"1".equals(profileName) && customerProfileNameBySplitTariff.containsKey(profileName)) {
                                    // Each matching profile adds one sentence with its name and
                                    // its valid-until date in the detail date format, with "?"
                                    // passed as formatDate's third argument, followed by a space.
                                    sb.append(getString(R.string.pass_buy_tariff_selection_split_info_hint, customerProfileNameBySplitTariff.get(profileName), PragueDateUtilsKt.formatDate(profile.getValidUntil(), dateFormat, "?")));
                                    sb.append(" ");
                                }
                            }
                            // An empty builder means no account profile matched, so no hint is
                            // set.
                            if (sb.length() > 0) {
                                // delete last space
                                sb.deleteCharAt(sb.length() - 1);
                                hint = getString(R.string.pass_buy_tariff_selection_split_info_end, sb);
                                // Users aged 15 to 17 at the pass start date get one more sentence
                                // after the split hint.
                                int ageAtStartDate = account.getUserAgeAt(mBuyPassSummary.getStartDate());
                                if (ageAtStartDate >= 15 && ageAtStartDate < 18) {
                                    hint = hint + " " + getString(R.string.pass_buy_tariff_selection_15_to_18_split_info_hint, "32".equals(tariffProfileIdentifier) ? text17To26YEnd : "");
                                }
                            }
                        }
                    }
                }

                // When no kept tariff matched the chosen customer profile name, the first kept
                // tariff is used; tariffs is non-empty here.
                if (selectedTariff == null) {
                    selectedTariff = tariffs.get(0);
                }
                if (hint == null) {
                    binding.txtHint.setVisibility(View.GONE);
                } else {
                    binding.txtHint.setText(hint);
                    binding.txtHint.setVisibility(View.VISIBLE);
                }

                // The adapter's selection and the shared summary are updated here, so the summary
                // holds a tariff even if the user never taps one.
                mTariffAdapter.selectedTariffId = selectedTariff.getTariffId();
                mBuyPassSummary.setSelectedCustomerProfileName(selectedTariff.getCustomerProfileName());
                mBuyPassSummary.setSelectedTariff(selectedTariff);
                mTariffAdapter.replaceItems(tariffs, false);
            } else {
                binding.layoutTariffSelection.setVisibility(View.GONE);
                binding.layoutTariffSelectionInfo.setVisibility(View.GONE);
                binding.layoutLoadingError.setVisibility(View.VISIBLE);
            }
        } else {
            binding.layoutTariffSelection.setVisibility(View.GONE);
            binding.layoutTariffSelectionInfo.setVisibility(View.GONE);
            binding.layoutLoadingError.setVisibility(View.VISIBLE);
        }
    }
}
