/*
 * Shows a ticket recommendation screen built from a RecommendedProducts object passed in the
 * launching Intent. onCreate fills a header card with the main product (price, zones, duration,
 * type, buy button) and a subtitle, then lists alternative products under a title; the wording of
 * each text depends on the account's ticket purchase offer type. Activation goes through
 * showActivationDialog and activateTicket, which hand the ticket to TicketActivationManager and
 * show one shared progress dialog fragment. The ticket and offerActivation fields carry state from
 * a dialog being shown to the result callbacks, which either continue activation or clear that
 * state.
 */
package cz.pelvedex.praguepublictransport.activities.tickets;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.RecommendedProducts;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import unnamed.AppPreferences;
import unnamed.AppUtilsKt;
import unnamed.BaseActivity;
import androidx.databinding.DataBindingUtil;
import unnamed.DialogFragmentHolder;
import unnamed.DialogResultListener;
import unnamed.DrawableResources2;
import unnamed.HeaderedListAdapter;
import unnamed.DialogNegativeListener;
import unnamed.InsetsAccessibilityListener;
import unnamed.LayoutRes;
import unnamed.MenuRes;
import unnamed.MessageDialogFragment;
import unnamed.DeviceStateUtils;
import unnamed.OrderListener;
import unnamed.PluralResources;
import unnamed.PragueDateUtilsKt;
import unnamed.RecommendedTicketActivationDialog;
import unnamed.ScrollableListBinding;
import unnamed.StringRes;
import unnamed.TextFormatUtils;
import unnamed.RecommendedTicketActivationCallback;
import unnamed.TicketActivationManager;
import unnamed.TicketBuyClickListener;
import unnamed.TicketListAdapter;
import unnamed.TicketUtils;
import unnamed.DialogCancelListener;
import unnamed.WarningConfirmListener;
import unnamed.TicketsRecommendationInsetsListener;

/**
 * Dialogs opened from here report their results back through the callbacks below, each identified
 * by an integer dialog code.
 */
public class TicketsRecommendationActivity extends BaseActivity implements DialogResultListener, DialogNegativeListener,
        OrderListener, DialogCancelListener {

    public static final int defaultCode = 0;

    /**
     * Set back to true by every cancel path below; code 752 in onPositiveButtonClicked passes its
     * current value to activateTicket.
     */
    public boolean offerActivation = true;
    /**
     * Read from the intent in onCreate and passed on when the user picks buy-now in the activation
     * dialog; stays null if the intent has no extras.
     */
    public String origin;

    /**
     * Intent extra keys: createIntent writes them and onCreate reads them back, so both sides must
     * use these same constants.
     */
    private static final String PARAM_RECOMMENDED_PRODUCTS = "cz.pelvedex.praguepublictransport.EXTRA_RECOMMENDED_PRODUCTS";
    private static final String PARAM_OFFER_ACTIVATION = "cz.pelvedex.praguepublictransport.EXTRA_OFFER_ACTIVATION";
    private static final String PARAM_ORIGIN = "cz.pelvedex.praguepublictransport.ORIGIN";
    /**
     * Fragment tag of the progress dialog; onCreate uses it to find a progress dialog that is
     * still attached after the activity is recreated.
     */
    private static final String DIALOG_PROGRESS = "TicketsRecommendationActivity.dialogProgress";

    public ScrollableListBinding binding;
    /**
     * Ticket waiting for a dialog result: set in the activation flow's onError and cleared by the
     * cancel paths; the positive-button codes call methods on it, so it must be set before those
     * codes arrive.
     */
    public Ticket ticket;
    /**
     * Found again by tag in onCreate, replaced by whatever showProgressDialog returns, and
     * dismissed when the activation flow fails or is cancelled.
     */
    public DialogFragmentHolder progressDialog;

    /**
     * The products object is stored with putExtra and read back with getParcelable, so it travels
     * as a Parcelable.
     */
    public static Intent createIntent(Context context, RecommendedProducts products, String origin, boolean offerActivation) {
        return new Intent(context, TicketsRecommendationActivity.class)
                .putExtra(PARAM_RECOMMENDED_PRODUCTS, products)
                .putExtra(PARAM_OFFER_ACTIVATION, offerActivation)
                .putExtra(PARAM_ORIGIN, origin);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is kept in a field because every later view access and applyWindowInsets go
        // through it.
        binding = (ScrollableListBinding) DataBindingUtil.setContentView(this, LayoutRes.activity_tickets_recommendation);


        binding.toolbar.setTitle(StringRes.ticket_recommendation_title);
        setSupportActionBar(binding.toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
        }

        observeWorkers(binding.header.headerRoot, binding.header.headerContainer,
                binding.header.headerBackground, binding.header.headerTitle, binding.header.headerSubtitle,
                binding.header.headerDetail, binding.header.headerIcon,
                binding.header.headerIndicator);

        RecommendedProducts recommendedProducts = null;
        // This is a local variable, not the field; the intent's value reaches only the buy button
        // listener, while the field keeps its own value.
        boolean offerActivation = true;
        // Without extras recommendedProducts stays null, which leads to the error message and
        // finish further down.
        if (getIntent().getExtras() != null) {
            recommendedProducts = getIntent().getExtras().getParcelable(PARAM_RECOMMENDED_PRODUCTS);
            offerActivation = getIntent().getBooleanExtra(PARAM_OFFER_ACTIVATION, true);
            origin = getIntent().getStringExtra(PARAM_ORIGIN);
        }

        if (recommendedProducts != null) {
            // codes and tags are compared below: addTags collects each entry of codes missing from
            // tags, in order. For example codes [A, B, C] with tags [A, B] give [C]; if either
            // list is null, addTags stays empty.
            ArrayList<String> unionTags = recommendedProducts.codes;
            DateTime validFrom = recommendedProducts.validFrom;
            Product mainProduct = recommendedProducts.product;
            if (mainProduct != null) {
                Account account = AppPreferences.instance.getAccount();
                ArrayList<String> tags = recommendedProducts.tags;
                ArrayList<String> addTags = new ArrayList<>();
                if (unionTags != null && tags != null) {
                    for (String tag : unionTags) {
                        if (!tags.contains(tag)) {
                            addTags.add(tag);
                        }
                    }
                }
                // A "-" result from joinOrDash is treated below as nothing to list; any other
                // result has its commas replaced with "+", so "A,B" is shown as "A+B".
                String addTagsList = TicketUtils.joinOrDash(",", TicketUtils.normalizeZones(addTags));
                String tagsList = TicketUtils.joinOrDash(",", tags != null ? TicketUtils.normalizeZones(tags) : null);
                String mainZoneCode = mainProduct.getFrom();
                // The start time is formatted as hour and minutes without a leading zero on the
                // hour, e.g. 7:05.
                String validFromTime = PragueDateUtilsKt.formatDate(validFrom.toDate(), "H:mm", "");
                int addTagsCount = addTags.size();
                int tagsCount = tags != null ? tags.size() : 0;
                // The main-ticket text uses minSeconds; the alternatives title further down uses
                // maxSeconds.
                long maxSeconds = recommendedProducts.minSeconds;


                if (!tagsList.equals("-")) {
                    tagsList = tagsList.replace(",", "+");
                }
                if (!addTagsList.equals("-")) {
                    addTagsList = addTagsList.replace(",", "+");
                } else {
                    // With no extra codes the count is forced to 0, so the extra-zone sentence is
                    // skipped and addTagsInfo keeps its one-space default.
                    addTagsCount = 0;
                }

                // One space fills the extra-zone slot of the subtitle format when there is nothing
                // to add.
                String addTagsInfo = " ";
                if (account != null && account.getSettings() != null) {
                    String strPlan = account.getSettings().getTicketPurchaseOfferType();
                    // Only "manual" and "passes" set the subtitle here; any other value leaves the
                    // subtitle text as the layout defined it.
                    switch (strPlan) {
                        case "manual":
                            if (addTagsCount != 0) {
                                // The zone list is first put into the zones_hint plural, passed
                                // through formatZones, and the result becomes the argument of the
                                // outer plural; both choose their form by addTagsCount.
                                addTagsInfo = getResources().getQuantityString(PluralResources.ticket_recommendation_main_ticket_info_manual_zones,
                                        addTagsCount, TextFormatUtils.formatZones(
                                                getResources().getQuantityString(PluralResources.zones_hint, addTagsCount, addTagsList)));
                            }
                            String tags1 = getResources().getQuantityString(PluralResources.zones_hint, tagsCount, tagsList);

                            // Format arguments in order: covered zones text, remaining time,
                            // extra-zone sentence, start time, and the main product's getFrom
                            // value.
                            binding.subtitleText.setText(getString(StringRes.ticket_recommendation_main_ticket_info_manual,
                                    tags1, formatRemainingTime(maxSeconds), addTagsInfo, validFromTime, mainZoneCode));
                            break;
                        case "passes":
                            if (addTagsCount != 0) {
                                addTagsInfo = getResources().getQuantityString(PluralResources.ticket_recommendation_main_ticket_info_passes_zones,
                                        addTagsCount, TextFormatUtils.formatZones(
                                                getResources().getQuantityString(PluralResources.zones_hint, addTagsCount, addTagsList)));
                            }
                            String str3 = getResources().getQuantityString(PluralResources.zones_hint, tagsCount, tagsList);

                            binding.subtitleText.setText(getString(StringRes.ticket_recommendation_main_ticket_info_passes,
                                    str3, formatRemainingTime(maxSeconds), addTagsInfo, validFromTime, mainZoneCode));
                            break;
                    }
                } else {
                    if (addTagsCount != 0) {
                        addTagsInfo = getResources().getQuantityString(PluralResources.ticket_recommendation_main_ticket_info_manual_zones,
                                addTagsCount, TextFormatUtils.formatZones(
                                        getResources().getQuantityString(PluralResources.zones_hint, addTagsCount, addTagsList)));
                    }
                    String str3 = getResources().getQuantityString(PluralResources.zones_hint, tagsCount, tagsList);

                    binding.subtitleText.setText(getString(StringRes.ticket_recommendation_main_ticket_info_manual,
                            str3, formatRemainingTime(maxSeconds), addTagsInfo, validFromTime, mainZoneCode));
                }

                // Fills the header card from the main product: price with two decimals, zone code
                // and label, duration split into a value and a unit text, and the type icon and
                // name.
                float duration = TicketUtils.getProductDurationMinutes(mainProduct);
                int resId = TicketUtils.getPassTypeIcon(mainProduct.getType());
                int nameResId = TicketUtils.getPassTypeName(mainProduct.getType());
                String durationValue = TicketUtils.formatDurationValue(duration, mainProduct.getDurationType());
                String durationText = TicketUtils.formatDurationText(this, mainProduct.getDurationType(), duration);
                binding.progressView.priceText.setText(TicketUtils.formatDoubleTwoDecimals(mainProduct.getPrice()));
                // The badge is visible only for products that TicketUtils marks as Prague-only.
                if (TicketUtils.isPragueOnlyProduct(mainProduct)) {
                    binding.progressView.pragueBadge.setVisibility(View.VISIBLE);
                } else {
                    binding.progressView.pragueBadge.setVisibility(View.GONE);
                }
                binding.progressView.zoneCodeText.setText(TicketUtils.getProductZoneCode(this, mainProduct));
                binding.progressView.zoneLabelText.setText(TicketUtils.getProductZoneLabel(this, mainProduct));
                binding.progressView.durationValueText.setText(durationValue);
                binding.progressView.durationText.setText(durationText);
                binding.progressView.typeIcon.setImageDrawable(ContextCompat.getDrawable(this, resId));
                binding.progressView.typeNameText.setText(nameResId);
                binding.progressView.detailArrow.setImageDrawable(ContextCompat.getDrawable(this, DrawableResources2.ic_angle_right));
                // The arrow goes back to the previous screen instead of opening a detail view.
                binding.progressView.detailArrow.setOnClickListener(v -> onBackPressed());
                // The buy listener receives the product, validFrom and the intent's
                // offerActivation value, not the field.
                binding.progressView.buyButton.setOnClickListener(new TicketBuyClickListener(this, mainProduct, validFrom, offerActivation));
                binding.progressView.buyButton.setVisibility(View.VISIBLE);
            } else {
                // No main product: the buy button is hidden and the subtitle says either that the
                // trip is covered (isFree) or that no ticket was found.
                binding.progressView.buyButton.setVisibility(View.GONE);
                // Starts with the passes wording; only a "manual" plan switches it to the manual
                // wording.
                int textId = StringRes.ticket_recommendation_main_ticket_info_covered_passes;
                Account account = AppPreferences.instance.getAccount();
                if (account != null && account.getSettings() != null) {
                    String planValue = account.getSettings().getTicketPurchaseOfferType();
                    switch (planValue) {
                        case "manual":
                            textId = StringRes.ticket_recommendation_main_ticket_info_covered_manual;
                            break;
                        case "passes":
                            textId = StringRes.ticket_recommendation_main_ticket_info_covered_passes;
                            break;
                    }
                }

                if (recommendedProducts.isFree) {
                    binding.subtitleText.setText(getString(textId));
                } else {
                    binding.subtitleText.setText(getString(StringRes.ticket_recommendation_main_ticket_info_not_found));
                }
            }

            // A null alternatives list is treated as empty, so the container below is hidden.
            List<Product> products = recommendedProducts.products;
            if (products == null) {
                products = new ArrayList<>();
            }
            DateTime en = recommendedProducts.validTo;
            long maxSeconds = recommendedProducts.maxSeconds;
            // The alternatives container is visible only when there is at least one product.
            if (!products.isEmpty()) {
                binding.emptyContainer.setVisibility(View.VISIBLE);

                // The adapter gets its own copy of the list; the layout is vertical and not
                // reversed, and nested scrolling is off so the list moves with the surrounding
                // scroll view.
                TicketListAdapter adapter = new TicketListAdapter(this, new ArrayList<>(products));
                binding.list.setLayoutManager(new LinearLayoutManager(this, 1, false));
                binding.list.setAdapter(adapter);
                binding.list.setNestedScrollingEnabled(false);
                // Item actions on the list go through WarningConfirmListener, which receives
                // validTo.
                adapter.itemActionListener = new WarningConfirmListener(this, en);
                // Same join and "+" replacement as the main-ticket zones, counted over every entry
                // of codes.
                String unionTagsString = TicketUtils.joinOrDash(",", unionTags != null ? TicketUtils.normalizeZones(unionTags) : null);
                int unionTagsCount = unionTags != null ? unionTags.size() : 0;
                if (!unionTagsString.equals("-")) {
                    unionTagsString = unionTagsString.replace(",", "+");
                }

                Account account = AppPreferences.instance.getAccount();
                if (account != null && account.getSettings() != null) {
                    String strPlan = account.getSettings().getTicketPurchaseOfferType();
                    switch (strPlan) {
                        case "manual":
                            String str3 = getResources().getQuantityString(PluralResources.zones_hint, unionTagsCount, unionTagsString);
                            binding.titleText.setText(getString(StringRes.ticket_recommendation_alternative_info_manual,
                                    str3, formatRemainingTime(maxSeconds)));
                            break;
                        case "passes":
                            String str4 = getResources().getQuantityString(PluralResources.zones_hint, unionTagsCount, unionTagsString);
                            binding.titleText.setText(
                                    getString(StringRes.ticket_recommendation_alternative_info_passes,
                                            str4, formatRemainingTime(maxSeconds))
                            );
                            break;
                    }
                } else {
                    String str2 = getResources().getQuantityString(PluralResources.zones_hint, unionTagsCount, unionTagsString);
                    binding.titleText.setText(getString(StringRes.ticket_recommendation_alternative_info_manual,
                            str2, formatRemainingTime(maxSeconds)));
                }
            } else {
                binding.emptyContainer.setVisibility(View.GONE);
            }
        } else {
            // The error message is shown and the activity finishes; finish does not return, so the
            // rest of onCreate still runs.
            showMessageOnUiThread(1, getString(StringRes.err_unknown_error));
            finish();
        }


        if (getSupportFragmentManager() != null) {
            // Picks up a progress dialog that survived recreation, so later dismiss calls reach
            // it.
            progressDialog = (DialogFragmentHolder) getSupportFragmentManager().findFragmentByTag(DIALOG_PROGRESS);
        }

        applyWindowInsets();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflates the menu resource; returning true lets the menu be displayed.
        getMenuInflater().inflate(MenuRes.menu_empty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int itemId = item.getItemId();
        // The up arrow closes the activity; every item is reported as handled.
        if (itemId == android.R.id.home) {
            finish();
        }

        return true;
    }

    @Override
    public void applyWindowInsets() {
        // Does nothing until onCreate has set the binding.
        if (binding == null) return;
        View root = binding.getRoot();
        View divider = binding.divider;
        View scrollView = binding.scrollView;
        InsetsAccessibilityListener insetsListener = new InsetsAccessibilityListener(divider);
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
        if (scrollView != null) {
            // The scroll view's padding is read before any insets are applied, so its listener
            // starts from the layout values.
            int paddingTop = scrollView.getPaddingTop();
            int paddingBottom = scrollView.getPaddingBottom();
            ViewCompat.setOnApplyWindowInsetsListener(scrollView,
                    new TicketsRecommendationInsetsListener(paddingTop, paddingBottom));
        }
        // Asks for insets to be dispatched again so the new listeners receive them.
        ViewCompat.requestApplyInsets(root);
        if (scrollView != null) {
            ViewCompat.requestApplyInsets(scrollView);
        }
    }

    @Override
    public void onPositiveButtonClicked(int dialogCode) {
        // 739 opens the buy screen for the ticket's stored activation time, 740 activates now, and
        // 752 clears the stored time before activating with the current offerActivation value.
        if (dialogCode == 739) {
            startActivity(
                    TicketsBuyActivity.createActivateAtTimeIntent(this, ticket.getProduct(),
                            ticket.getActivationDateTime()));
        } else if (dialogCode == 740) {
            activateTicket(ticket, true);
        } else if (dialogCode == 752) {
            ticket.setActivationDateTime(null);
            ticket.setActivationTime(null);
            activateTicket(ticket, offerActivation);
        }
    }

    @Override
    public void onCancelled(int dialogCode) {
        // Cancelling any of the three codes drops the pending ticket and restores offerActivation.
        if (dialogCode == 739 ||
                dialogCode == 740 ||
                dialogCode == 752) {
            ticket = null;
            this.offerActivation = true;
        }
    }

    @Override
    public void onIndexChanged(int dialogCode) {
        // activateTicket calls showProgressDialog again; showOrUpdate receives the holder stored
        // by the first call.
        if (dialogCode == 739) {
            showProgressDialog();
            activateTicket(ticket, true);
        } else if (dialogCode == 752) {
            ticket = null;
            this.offerActivation = true;
        }
    }

    @Override
    public void onNeutralButtonClicked(int code) {
        // The neutral button only matters for 739, where it clears the pending state like a
        // cancel.
        if (code == 739) {
            ticket = null;
            this.offerActivation = true;
        }
    }

    public void showActivationDialog(Ticket ticket, DateTime dateTime, boolean offerActivation, boolean activate) {
        // Without a product, or below without a network, an alert is shown and nothing on the
        // ticket is changed.
        if (ticket.getProduct() == null) {
            showAlertDialog(getString(StringRes.tickets_activation_error_title),
                    getString(StringRes.tickets_activation_error_message), -1);
            return;
        }

        if (!DeviceStateUtils.isNetworkAvailable(this)) {
            showAlertDialog(getString(StringRes.dialog_error),
                    getString(StringRes.err_connection_error_communication), -1);
            return;
        }

        // Zones are passed to the dialog text only when the product requires zone activation;
        // otherwise the argument is null.
        String zones =
                ticket.getProduct().isZoneActivationRequired() ? ticket.getProduct().getChosenZones() : null;
        final String title;
        final Spanned message;
        final String positiveButton;
        // When activate is true, the ticket is stamped with dateTime and its ISO time and the
        // dialog confirms activation at that time; when false, the stored time is cleared and the
        // time-change wording is shown instead.
        if (activate) {
            ticket.setActivationDateTime(dateTime);
            ticket.setActivationTime(TicketUtils.formatIsoTime(dateTime));
            title = getString(StringRes.ticket_recommendation_activation_dialog_title);
            String messageText = TicketUtils.buildActivationDialogMessage(this, dateTime, zones);
            message = AppUtilsKt.fromHtmlCompat(messageText);
            positiveButton = getString(StringRes.ticket_recommendation_activation_dialog_positive_btn);
        } else {
            ticket.setActivationDateTime(null);
            ticket.setActivationTime(null);

            title = getString(StringRes.tickets_activation_time_change_dialog_title);
            String activationTime = TicketUtils.formatActivationTime(this, dateTime);
            String validFor = TicketUtils.formatTicketActivationTime(this);
            String messageText = getString(StringRes.tickets_activation_time_change_activate_dialog_msg,
                    activationTime, validFor);

            message = AppUtilsKt.fromHtmlCompat(messageText);
            positiveButton = getString(StringRes.ticket_recommendation_activation_change_dialog_positive_btn);
        }

        RecommendedTicketActivationDialog dialog = RecommendedTicketActivationDialog.newInstance(ticket, title, message, positiveButton);
        // Other dialog fragments are dismissed first; commitAllowingStateLoss avoids an exception
        // if the activity has already saved its state.
        dismissDialogFragments();
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dialog,
                "cz.pelvedex.praguepublictransport.dialogs.RecommendedTicketActivationDialog.RECOMMENDED_ACTIVATION_DIALOG");
        ft.commitAllowingStateLoss();

        // The listener is set right after commit; commit runs asynchronously, so it is in place
        // before the dialog can be shown and clicked.
        dialog.listener = new RecommendedTicketActivationDialog.Listener() {
            @Override
            public void onActivate(Ticket ticket) {
                TicketActivationManager.getInstance().activateWithDialog(TicketsRecommendationActivity.this,
                        null, ticket, new TicketActivationManager.FlowCallback() {
                            @Override
                            public void onProgressStarted(String message) {
                                // Each flow callback checks isFinishing so no dialog work runs
                                // once the activity is closing.
                                if (!isFinishing()) {
                                    showProgressDialog();
                                }
                            }

                            @Override
                            public void onError(MessageDialogFragment.MessageDialogBuilder dialogConfig) {
                                if (!isFinishing()) {
                                    if (progressDialog != null) {
                                        progressDialog.dismissAllowingStateLoss();
                                    }
                                    // The failed ticket is kept in the field so the codes from the
                                    // error dialog can act on it.
                                    TicketsRecommendationActivity.this.ticket = ticket;
                                    TicketsRecommendationActivity.this.attachDialog(dialogConfig);
                                }
                            }

                            @Override
                            public void onTimeChangeRequested(Ticket ticketToActivate) {
                                if (!isFinishing()) {
                                    // A time-change request restarts activation with activateNow
                                    // false.
                                    activateTicket(ticketToActivate, false);
                                }
                            }

                            @Override
                            public void onCancel() {
                                if (!isFinishing()) {
                                    if (progressDialog != null) {
                                        progressDialog.dismissAllowingStateLoss();
                                    }
                                }
                            }
                        });
            }

            @Override
            public void onBuyNow() {
                // The ticket, dateTime and offerActivation here are this method's arguments, which
                // hide the fields of the same names; origin is the field.
                startActivity(TicketsBuyActivity.createActivationIntent(TicketsRecommendationActivity.this,
                        ticket.getProduct(), dateTime, origin, offerActivation));
            }
        };
    }

    public void activateTicket(Ticket ticket, boolean activateNow) {
        // The progress dialog is shown before the call; the callback gets the same ticket and flag
        // to handle the result.
        showProgressDialog();
        TicketActivationManager.getInstance().activate(this, ticket, activateNow,
                new RecommendedTicketActivationCallback(this, ticket, activateNow));
    }

    public String formatRemainingTime(long seconds) {
        long rMinuteRemaining = seconds / 60;
        long hExtra = TimeUnit.HOURS.toMinutes(rMinuteRemaining);
        long rHourRemaining = rMinuteRemaining;
        long rMinuteRemaining2 = seconds - hExtra;
        StringBuilder timeInfo = new StringBuilder();
        // The hour part and a space are added only when its count is positive; the minutes part is
        // always added.
        if (rHourRemaining > 0) {
            timeInfo.append(getString(StringRes.product_hours_remaining, rHourRemaining));
            timeInfo.append(" ");
        }
        timeInfo.append(getString(StringRes.product_minutes_remaining, rMinuteRemaining2));
        return timeInfo.toString();
    }

    public void showProgressDialog() {
        // The current holder is passed in and the returned one is stored; the tag equals
        // DIALOG_PROGRESS, so onCreate can find it after recreation.
        progressDialog = DialogFragmentHolder.showOrUpdate(getSupportFragmentManager(), progressDialog,
                "TicketsRecommendationActivity.dialogProgress", "TicketsRecommendationActivity.dialogProgress",
                getString(StringRes.tickets_activation_progress_dialog), false);
    }
}
