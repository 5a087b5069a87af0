/*
 * Handles clicks for several screens through one listener, with kind choosing the target type and
 * the action. The actions are: collapsing the main screen's fab and starting a card identifier
 * dialog, toggling a night switch, confirming a pass purchase, opening a URL from string
 * resources, changing an expiration-alert switch, or updating a transfer filter. The pass-purchase
 * branch does most of the work. It builds an order item from the fragment's summary and logs a
 * confirmation event. It then creates an authenticated backend call and hands the response to
 * AddItemToOrderCallback.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.RegistrationActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.TransferFilterActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.AccountBillingDetails;
import cz.pelvedex.praguepublictransport.models.AddItemToOrder;
import cz.pelvedex.praguepublictransport.models.BuyPassSummary;
import cz.pelvedex.praguepublictransport.models.CouponTariff;
import cz.pelvedex.praguepublictransport.models.CouponZone;
import cz.pelvedex.praguepublictransport.models.PaymentCard;

import java.util.ArrayList;
import java.util.Date;

public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // target must match kind: 0 MainActivity, 1 NotificationSettingsFragment, 2
        // PassBuySummaryFragment, 3 RegistrationActivity, 4 TicketsAndPassesSettingsFragment,
        // anything else TransferFilterActivity; a mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                MainActivity mainActivity = ((MainActivity)target);
                mainActivity.binding.fab.setExpanded(false);
                // The fab is collapsed even when there is no dialog helper; the analytics event
                // and the dialog happen only when one exists.
                if (mainActivity.dialogHelper != null) {
                    AnalyticsLogger.instance.logEventWithType("identifier_add", "card");
                    mainActivity.dialogHelper.createIdentifier("bpk");
                }
                break;
            case 1:
                ((NotificationSettingsFragment)target).binding.nightSwitch.toggle();
                break;
            case 2: {
                String paymentCard;
                PassBuySummaryFragment payPassSummaryFragment = (PassBuySummaryFragment)target;
                BuyPassSummary buyPassSummary = payPassSummaryFragment.passSummary;
                Float payPassPrice = payPassSummaryFragment.price;
                PaymentCard passesPaymentMethod = payPassSummaryFragment.selectedCard;
                // Any earlier add-item request still in flight is cancelled before the field is
                // replaced, so the fragment tracks at most one such call.
                if (payPassSummaryFragment.addItemCall != null) {
                    payPassSummaryFragment.addItemCall.cancel();
                }

                ArrayList<String> selectedZonesName = new ArrayList();
                // This payment method name later decides whether the save-card checkbox is read.
                paymentCard = AnalyticsLogger.paymentMethodName(AppPreferences.instance.getPaymentMethod(), passesPaymentMethod);
                AccountBillingDetails accountPaymentDetails = AppPreferences.instance.getAccountBillingDetails();

                // The selected tariff is dereferenced without a null check, so the summary must
                // already hold one.
                CouponTariff couponTariff = buyPassSummary.getSelectedTariff();
                AddItemToOrder addItemToOrder = new AddItemToOrder(buyPassSummary.getTokenId(),
                        couponTariff.getTariffId(),
                        buyPassSummary.getSelectedZones(),
                        payPassPrice,
                        couponTariff.getNewCouponValidFrom(),
                        couponTariff.getNewCouponValidTill(),
                        false
                );

                // Null zones give an empty name list for analytics, while the order item still
                // receives the null zone list.
                if (buyPassSummary.getSelectedZones() != null) {
                    for (CouponZone zone : buyPassSummary.getSelectedZones()) {
                        selectedZonesName.add(zone.getZoneName());
                    }
                }

                boolean saveCard = false;
                // save_card is taken from the checkbox only for a new card; any other payment type
                // logs false.
                if ("new_card".equals(paymentCard)) {
                    saveCard = payPassSummaryFragment.binding.chbSavePaymentCard.isChecked();
                }

                boolean isCompanyPurchase = false;
                // Without stored billing details, the purchase is logged as not a company
                // purchase.
                if (accountPaymentDetails != null) {
                    isCompanyPurchase = accountPaymentDetails.useCompanyInfo();
                }

                AnalyticsLogger analytics = AnalyticsLogger.instance;
                boolean isSelectedIdentifier = payPassSummaryFragment.isSelectedIdentifier;
                Date validFrom = couponTariff.getNewCouponValidFrom();
                Date validTill = couponTariff.getNewCouponValidTill();
                String tariffCategory = couponTariff.getCp();
                Bundle bundle = new Bundle();
                bundle.putBoolean("identifier_this", isSelectedIdentifier);
                bundle.putString("category", tariffCategory);
                bundle.putString("valid_from", PragueDateUtilsKt.formatDate(validFrom, "yyyy-MM-dd'T'HH:mm:ssZ", null));
                bundle.putString("valid_to", PragueDateUtilsKt.formatDate(validTill, "yyyy-MM-dd'T'HH:mm:ssZ", null));
                AnalyticsLogger.putZones(bundle, selectedZonesName);
                bundle.putBoolean("company_purchase", isCompanyPurchase);
                bundle.putString("payment_type", paymentCard);
                bundle.putBoolean("save_card", saveCard);
                analytics.logEvent("pass_buy_confirm", bundle);
                // The call is built against the current app location and stored in the fragment,
                // where the next confirm click can cancel it.
                payPassSummaryFragment.addItemCall = BackendApi.createAuthenticatedRetrofit(payPassSummaryFragment.context, AppState.instance.location).create(BackendApi.PassesApi.class).addItemToOrder(addItemToOrder);
                // Only an attached fragment shows the progress dialog and enqueues the call; the
                // callback receives the card chosen at click time.
                if (payPassSummaryFragment.isAdded()) {
                    if (payPassSummaryFragment.listener != null) {
                        payPassSummaryFragment.listener.showProgressDialog(payPassSummaryFragment.getString(StringRes.tickets_buy_progress_dialog));
                    }

                    payPassSummaryFragment.addItemCall.enqueue(new AddItemToOrderCallback(payPassSummaryFragment, passesPaymentMethod));
                }
            }

                break;
            case 3:
                RegistrationActivity registrationActivity = ((RegistrationActivity)target);
                IntentHelper.openUrl(registrationActivity.activity, registrationActivity.getString(StringRes.vop_url));
                break;
            case 4:
                TicketsAndPassesSettingsFragment ticketsAndPassesSettingsFragment = (TicketsAndPassesSettingsFragment)target;
                // Unverified users get a sign-in prompt instead; v must be the SwitchCompat whose
                // new checked state is passed on.
                if (AppUtilsKt.isUserVerified()) {
                    ticketsAndPassesSettingsFragment.onAlertSwitchChanged(StringRes.identifier_expiration_notification_channel_id, StringRes.notification_channel_identifier_expiration_name, ((SwitchCompat)v).isChecked());
                } else {
                    ticketsAndPassesSettingsFragment.showSignInRequired();
                }

                break;
            default:
                TransferFilterActivity transferFilterActivity = ((TransferFilterActivity)target);
                transferFilterActivity.updateTransferTypeSelection(-2);
                break;
        }
    }
}
