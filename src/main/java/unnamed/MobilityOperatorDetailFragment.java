/*
 * Shows one mobility operator, read from the fragment arguments, as a titled list of setting rows.
 * Each contact or link row appears only when the matching operator field is set, and vehicle
 * filters show only for shared transport modes. newInstance packs the operator, mode label and two
 * filter sets under keys that onViewCreated reads back. The rows then get rounded corners and
 * separators so the visible ones read as one grouped card. openTrafficPlan sends PDF links to a
 * PDF viewer and any other link to a custom tab. If the arguments hold no operator, the fragment
 * pops itself off the back stack.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cz.pelvedex.praguepublictransport.database.data.DbIptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.AdvancedFilters;
import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

import java.util.Locale;

public class MobilityOperatorDetailFragment extends ToolbarFragment<FragmentMobilityOperatorDetailBinding> {

    /**
     * The bundle keys here must stay identical to those read in onViewCreated, or the operator is
     * not found and the screen closes at once.
     */
    public static MobilityOperatorDetailFragment newInstance(DbIptMobilityOperator mobilityOperator, String transportModeLabel, AdvancedFilters origAdvancedFilters, AdvancedFilters changedAdvancedFilters) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("cz.pelvedex.praguepublictransport.BUNDLE_MOBILITY_OPERATOR", mobilityOperator);
        bundle.putString("cz.pelvedex.praguepublictransport.BUNDLE_TRANSPORT_MODE", transportModeLabel);
        bundle.putParcelable("cz.pelvedex.praguepublictransport.BUNDLE_ORIG_ADVANCED_FILTERS", origAdvancedFilters);
        bundle.putParcelable("cz.pelvedex.praguepublictransport.BUNDLE_CHANGED_ADVANCED_FILTERS", changedAdvancedFilters);
        MobilityOperatorDetailFragment fragment = new MobilityOperatorDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public final boolean isConnectionDetail() {
        return true;
    }

    /**
     * The PDF test is a substring match on the lowercased URL, so "Plan.PDF?v=2" counts as a PDF
     * but "plan.pd" does not.
     */
    public final void openTrafficPlan(String trafficPlanUrl) {
        boolean isPdf = trafficPlanUrl.toLowerCase(Locale.ROOT).contains(".pdf");

        if (isPdf) {
            Uri trafficPlanUri = Uri.parse(trafficPlanUrl);
            try {
                Intent viewTrafficPlanIntent = new Intent(Intent.ACTION_VIEW);
                viewTrafficPlanIntent.setDataAndType(trafficPlanUri, "application/pdf");
                // NEW_TASK lets the viewer run in its own task apart from this activity's stack.
                viewTrafficPlanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A chooser opens only when some installed app handles application/pdf; with none,
                // the link goes to a custom tab.
                if (AppUtils.canResolveIntent(context, viewTrafficPlanIntent)) {
                    startActivity(Intent.createChooser(viewTrafficPlanIntent, getString(StringRes.traffic_plans_chooser_title)));
                } else {
                    AppUtilsKt.openCustomTab(getContext(), trafficPlanUrl);
                }
            } catch (Exception e) {
                AppUtilsKt.openCustomTab(getContext(), trafficPlanUrl);
            }
        } else {
            AppUtilsKt.openCustomTab(getContext(), trafficPlanUrl);
        }
    }

    /**
     * Fills and shows or hides each row from the operator's fields, then restyles the setting
     * rows. With no operator it pops back.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The scrim view may be absent from the layout, so it is only shown when found.
        View statusBarScrim = view.findViewById(ViewIds.status_bar_scrim);
        if (statusBarScrim != null) {
            statusBarScrim.setVisibility(View.VISIBLE);
        }

        DbIptMobilityOperator mobilityOperator = null;
        Bundle args = getArguments();

        // If the arguments or the operator key are missing, mobilityOperator stays null and the
        // check at the end closes the fragment.
        if (args != null && args.containsKey("cz.pelvedex.praguepublictransport.BUNDLE_MOBILITY_OPERATOR")) {
            mobilityOperator = args.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_MOBILITY_OPERATOR");
            String transportModeLabel = args.getString("cz.pelvedex.praguepublictransport.BUNDLE_TRANSPORT_MODE", null);

            AdvancedFilters origAdvancedFilters = args.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_ORIG_ADVANCED_FILTERS");
            AdvancedFilters changedAdvancedFilters = args.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_CHANGED_ADVANCED_FILTERS");

            if (mobilityOperator != null) {
                setActionBarTitle(mobilityOperator.name);
                if (!TextUtils.isEmpty(transportModeLabel)) {
                    // Only the four shared vehicle modes show the vehicle filter row; any other
                    // non-empty label hides it, as an empty or null label does.
                    switch (transportModeLabel) {
                        case "SHARED_BIKE":
                        case "SHARED_CAR":
                        case "SHARED_SCOOTER":
                        case "SHARED_MOPED":
                            binding.vehicleFilters.setOnLayoutClickListener(new VehicleFilterClickListener(this, mobilityOperator, origAdvancedFilters, changedAdvancedFilters));
                            binding.vehicleFilters.setVisibility(View.VISIBLE);
                            break;
                        default:
                            binding.vehicleFilters.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    binding.vehicleFilters.setVisibility(View.GONE);
                }

                // This branch only wires the pricing row's click handler and leaves its visibility
                // as the layout set it; only the empty case changes visibility.
                if (!TextUtils.isEmpty(mobilityOperator.pricingUrl)) {
                    binding.pricing.setOnLayoutClickListener(new OperatorPricingClickListener(this, mobilityOperator, 1));
                } else {
                    binding.pricing.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(mobilityOperator.termsOfUseUrl)) {
                    binding.serviceArea.setOnLayoutClickListener(new OperatorServiceAreaClickListener(this, mobilityOperator, 1));
                } else {
                    binding.serviceArea.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(mobilityOperator.androidAppUrl)) {
                    // The row title is the localized "open app" text, a space, then the operator's
                    // name.
                    binding.openApp.setTitle(context.getString(StringRes.ipt_mobility_operator_detail_open_app) + " " + mobilityOperator.name);
                    binding.openApp.setOnLayoutClickListener(new OpenAppClickListener(2, this, mobilityOperator));
                } else {
                    binding.openApp.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(mobilityOperator.contactPhone)) {
                    binding.phone.setValue(mobilityOperator.contactPhone);
                    binding.phone.setOnLayoutClickListener(new PhoneClickListener(4, this, mobilityOperator));
                } else {
                    binding.phone.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(mobilityOperator.email)) {
                    binding.email.setValue(mobilityOperator.email);
                    binding.email.setOnLayoutClickListener(new EmailClickListener(this, mobilityOperator, 2));
                } else {
                    binding.email.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(mobilityOperator.webUrl)) {
                    binding.web.setValue(mobilityOperator.webUrl);
                    binding.web.setOnLayoutClickListener(new WebClickListener(2, this, mobilityOperator));
                } else {
                    binding.web.setVisibility(View.GONE);
                }

                // The first pass records the indices of the first and last visible setting rows;
                // hidden rows and other child views are skipped.
                int settingsCount = binding.settingsContainer.getChildCount();
                int firstVisible = -1;
                int lastVisible = 1;

                for (int index = 0; index < settingsCount; index++) {
                    View child = binding.settingsContainer.getChildAt(index);
                    if (child instanceof RopidEditableSettingView && child.getVisibility() == View.VISIBLE) {
                        if (firstVisible == -1) {
                            firstVisible = index;
                        }
                        lastVisible = index;
                    }
                }

                // Round the outer corners of the visible group and hide the separator under its last item
                for (int index = 0; index < settingsCount; index++) {
                    // This pass styles every setting row, hidden ones included. If rows 0, 2 and 3
                    // are visible, row 0 gets the top-rounded background with a separator, row 3
                    // the bottom-rounded background with none, and rows 1 and 2 no background with
                    // a separator.
                    View child = binding.settingsContainer.getChildAt(index);
                    if (child instanceof RopidEditableSettingView) {
                        RopidEditableSettingView settingView = (RopidEditableSettingView) child;

                        Drawable background;
                        boolean showDivider;
                        if (firstVisible != lastVisible) {
                            if (firstVisible == index) {
                                background = ContextCompat.getDrawable(context, DrawableResources2.background_rounded_corners_pre_medium_top);
                                showDivider = true;
                            } else if (lastVisible == index) {
                                background = ContextCompat.getDrawable(context, DrawableResources2.background_rounded_corners_pre_medium_bottom);
                                showDivider = false;
                            } else {
                                background = null;
                                showDivider = true;
                            }
                        } else {
                            // When first and last visible are the same row, that single row is
                            // rounded on all sides with no separator.
                            background = ContextCompat.getDrawable(context, DrawableResources2.background_rounded_corners_pre_medium);
                            showDivider = false;
                        }

                        settingView.setLayoutBackground(background);
                        settingView.separatorView.setVisibility(showDivider ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }

        // Reached when the arguments held no operator or it parsed to null.
        if (mobilityOperator == null) {
            popBackStack();
        }
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.fragment_mobility_operator_detail;
    }
}
