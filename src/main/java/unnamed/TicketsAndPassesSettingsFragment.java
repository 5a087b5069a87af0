/*
 * Shows and edits a user's ticket and pass preferences: four expiration alert switches and an
 * invoice switch, the ticket offer type, the customer profile and zones, and the default payment
 * card. Lifecycle hooks call loadData, whose PaymentCardsTask reads saved cards and hands them to
 * showPaymentCards, and applySettings, which renders the shared settings object into the rows and
 * ends in updateTicketOfferType. That method starts ProfileTranslationTask or PassZonesTask,
 * depending on the offer type. User edits from switches, dialog results in onText and the zone
 * picker change settings, mark the row as loading and send settings.createJsonObject() through
 * updateAccountSettings. refreshContent then clears every loading flag and renders again.
 */
package unnamed;

import androidx.core.app.NotificationManagerCompat;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.DialogFragment;

import cz.pelvedex.praguepublictransport.activities.passes.BillingDetailsActivity;
import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase;
import cz.pelvedex.praguepublictransport.database.ProductsDatabase;
import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.database.data.CustomerProfileTranslation;
import cz.pelvedex.praguepublictransport.models.AccountSettings;
import cz.pelvedex.praguepublictransport.models.CustomerProfile;
import cz.pelvedex.praguepublictransport.models.Pass;
import cz.pelvedex.praguepublictransport.models.PassTypeAndZones;
import cz.pelvedex.praguepublictransport.models.PaymentCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Dialog choices come back through the TextCallback method onText, keyed by the request code given
 * to setTarget.
 */
public class TicketsAndPassesSettingsFragment extends BaseAccountFragment<FragmentTicketOfferBinding> implements TextCallback {

    /**
     * Each task field holds the most recently started task of its kind, so it can be cancelled
     * before a replacement starts. A task cancelled before it finishes has onCancelled called
     * instead of onPostExecute, so a stale result is not rendered.
     */
    public PaymentCardsTask paymentCardsTask;
    public ProfileTranslationTask profileTranslationTask;
    public CustomerProfilesTask customerProfilesTask;
    public PassZonesTask passZonesTask;
    public ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Set by CustomerProfilesTask when its result arrives, even if that result is null. onText
     * uses it to map the chosen dialog label back to a profile number.
     */
    public List<CustomerProfile> customerProfiles;

    @Override
    public final boolean shouldLoadParkingUser() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_tickets_and_passes_settings;
    }

    @Override
    public final boolean isConnectionDetail() {
        return true;
    }

    @Override
    public final void onAccountChanged() {
        if (binding != null) {
            binding.refreshLayout.setRefreshing(false);
            loadData();
            applySettings(settings);
        }
    }

    @Override
    public final void onParkingUserChanged() {
    }

    /**
     * Reloads only the payment cards; the settings rows are not rendered again here.
     */
    @Override
    public final void onDataRefreshed() {
        loadData();
    }

    @Override
    public final void onScreenShown() {
        super.onScreenShown();
        loadData();
    }

    @Override
    public final void refreshContent() {
        if (binding == null) return;
        binding.offerTypeSetting.setLoading(false);
        binding.customerProfileSetting.setLoading(false);
        binding.zonesSetting.setLoading(false);
        binding.ticketExpirationSetting.setLoading(false);
        binding.passExpirationSetting.setLoading(false);
        binding.identifierExpirationSetting.setLoading(false);
        binding.discountExpirationSetting.setLoading(false);
        binding.invoicesSetting.setLoading(false);
        loadData();
        applySettings(settings);
    }

    @Override
    public final void onScreenHidden() {
        // Only the card task is cancelled here, and with interruption allowed. The profile,
        // translation and zone tasks keep running and check isVisible when they finish.
        if (paymentCardsTask != null)
            paymentCardsTask.cancel(true);
        super.onScreenHidden();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity result launchers must be registered before the fragment is started, hence
        // onCreate. The zones picked on ZonesSelectionActivity become the user's zones.
        activityResultLauncher = registerForActivityResult(
                new PlacePickerContract(),
                result -> {
                    // A cancelled picker, or one that returns no data, leaves settings unchanged.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        settings.setMyZones(TicketUtils.normalizeZoneString(result.getData().getStringExtra("cz.pelvedex.praguepublictransport.EXTRA_SELECTED_ZONES")));
                        BaseAccountFragment.applySettingsToAccount(settings);
                        // The offer type is rendered before the zones row is marked loading, so
                        // the new zones are shown while the update is pending. Passing false as
                        // the second argument matches the ticket alert path in
                        // onAlertSwitchChanged, where that argument is named updateProfile.
                        updateTicketOfferType(settings);
                        binding.zonesSetting.setLoading(true);
                        updateAccountSettings(settings.createJsonObject(), false, false);
                    }
                }
        );
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Turning the layout off disables the pull gesture, so the spinner only appears when set
        // from code.
        binding.refreshLayout.setEnabled(false);
        binding.refreshLayout.setColorSchemeResources(AppUtils.getBrandColors());

        binding.refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutRefresher(this));

        // A row click passes the inverse of the switch's current state as the wanted value. A
        // switch click passes isChecked as it reads after the tap. The same pairing is repeated
        // for each alert row below.
        binding.ticketExpirationSetting.setOnLayoutClickListener(v -> {
            onAlertSwitchChanged(R.string.ticket_expiration_notification_channel_id, R.string.ticket_expiration_notification_channel_disabled, !binding.ticketExpirationSetting.switchView.isChecked());
        });
        binding.ticketExpirationSetting.setOnSwitchClickListener(v -> {
            onAlertSwitchChanged(R.string.ticket_expiration_notification_channel_id, R.string.ticket_expiration_notification_channel_disabled, binding.ticketExpirationSetting.switchView.isChecked());
        });
        binding.passExpirationSetting.setOnLayoutClickListener(v -> {
            onAlertSwitchChanged(R.string.pass_expiration_notification_channel_id, R.string.pass_expiration_notification_channel_disabled, !binding.passExpirationSetting.switchView.isChecked());
        });
        binding.passExpirationSetting.setOnSwitchClickListener(v -> {
            onAlertSwitchChanged(R.string.pass_expiration_notification_channel_id, R.string.pass_expiration_notification_channel_disabled, binding.passExpirationSetting.switchView.isChecked());
        });
        binding.identifierExpirationSetting.setOnLayoutClickListener(v -> {
            onAlertSwitchChanged(R.string.identifier_expiration_notification_channel_id, R.string.identifier_expiration_notification_channel_disabled, !binding.identifierExpirationSetting.switchView.isChecked());
        });
        binding.identifierExpirationSetting.setOnSwitchClickListener(v -> {
            onAlertSwitchChanged(R.string.identifier_expiration_notification_channel_id, R.string.identifier_expiration_notification_channel_disabled, binding.identifierExpirationSetting.switchView.isChecked());
        });
        binding.discountExpirationSetting.setOnLayoutClickListener(v -> {
            onAlertSwitchChanged(R.string.discount_expiration_notification_channel_id, R.string.discount_expiration_notification_channel_disabled, !binding.discountExpirationSetting.switchView.isChecked());
        });
        binding.discountExpirationSetting.setOnSwitchClickListener(v -> {
            onAlertSwitchChanged(R.string.discount_expiration_notification_channel_id, R.string.discount_expiration_notification_channel_disabled, binding.discountExpirationSetting.switchView.isChecked());
        });

        // The two offer type dialogs differ only in request code, 50 here and 51 for a row click,
        // and onText handles both the same way. Item 0 is manual and item 1 is passes.
        binding.offerTypeSetting.setOnValueClickListener(v -> {
            SingleChoiceDialog.Builder builder = new SingleChoiceDialog.Builder(context, getParentFragmentManager(), SingleChoiceDialog.class);
            builder.title = getString(R.string.settings_offer_type_dialog_title);
            builder.items = new String[]{
                    getString(R.string.settings_offer_type_manual),
                    getString(R.string.settings_offer_type_passes)
            };
            SingleChoiceDialog.Builder dialog = (SingleChoiceDialog.Builder) builder.setTarget(TicketsAndPassesSettingsFragment.this, DIALOG_OFFER_TYPE_FROM_VALUE);
            dialog.choiceMode = 1;
            dialog.positiveButtonText = getString(R.string.settings_language_dialog_set);
            dialog.negativeButtonText = getString(R.string.dialog_cancel);
            // The preselected item follows verification, not the stored offer type: index 1 for a
            // verified user, 0 otherwise.
            dialog.selectedPositions = new int[]{AppUtilsKt.isUserVerified() ? 1 : 0};
            dialog.build().show(dialog.fragmentManager, "simple_dialog");
        });
        binding.offerTypeSetting.setOnLayoutClickListener(v -> {
            SingleChoiceDialog.Builder builder = new SingleChoiceDialog.Builder(context, getParentFragmentManager(), SingleChoiceDialog.class);
            builder.title = getString(R.string.settings_offer_type_dialog_title);
            builder.items = new String[]{
                    getString(R.string.settings_offer_type_manual),
                    getString(R.string.settings_offer_type_passes)
            };
            SingleChoiceDialog.Builder dialog = (SingleChoiceDialog.Builder) builder.setTarget(TicketsAndPassesSettingsFragment.this, DIALOG_OFFER_TYPE_FROM_LAYOUT);
            dialog.choiceMode = 1;
            dialog.positiveButtonText = getString(R.string.settings_language_dialog_set);
            dialog.negativeButtonText = getString(R.string.dialog_cancel);
            dialog.selectedPositions = new int[]{AppUtilsKt.isUserVerified() ? 1 : 0};
            dialog.build().show(dialog.fragmentManager, "simple_dialog");
        });

        // Any running profile task is cancelled without interruption before a new one starts.
        // Repeated taps therefore open the profile dialog from the newest task, unless an earlier
        // task has already finished.
        binding.customerProfileSetting.setOnValueClickListener(v -> {
            if (customerProfilesTask != null)
                customerProfilesTask.cancel(false);
            customerProfilesTask = new CustomerProfilesTask();
            customerProfilesTask.execute();
        });
        binding.customerProfileSetting.setOnLayoutClickListener(v -> {
            if (customerProfilesTask != null)
                customerProfilesTask.cancel(false);
            customerProfilesTask = new CustomerProfilesTask();
            customerProfilesTask.execute();
        });
        // Both zone clicks go through zonesLayoutClick, which does nothing for an unverified user.
        binding.zonesSetting.setOnValueClickListener(v -> zonesLayoutClick());
        binding.zonesSetting.setOnLayoutClickListener(v -> zonesLayoutClick());

        // Same pattern as the expiration rows, but with the invoices channel. onAlertSwitchChanged
        // has no settings setter for that channel.
        binding.invoicesSetting.setOnLayoutClickListener(v -> onAlertSwitchChanged(R.string.invoices_notification_channel_id, R.string.invoices_notification_channel_disabled, !binding.invoicesSetting.switchView.isChecked()));
        binding.invoicesSetting.setOnSwitchClickListener(v -> onAlertSwitchChanged(R.string.invoices_notification_channel_id, R.string.invoices_notification_channel_disabled, binding.invoicesSetting.switchView.isChecked()));

        binding.extraSetting.setOnLayoutClickListener(view1 -> {
            startActivity(new Intent(context, BillingDetailsActivity.class));
        });

        AppUtils.bindSavedCardsWarning(context, binding.savedCardsWarning);

        // First render once the view exists. Later renders come from the lifecycle hooks above.
        loadData();
        applySettings(settings);
    }

    /**
     * Renders settings into the switch rows, then into the offer type rows. A row that reports
     * isLoading keeps its on-screen checked state, so a change the user has just made stays
     * visible until refreshContent clears the flag.
     */
    public final void applySettings(AccountSettings settings) {
        boolean hasAccount = AppUtilsKt.isUserVerified();
        // Despite its name, disabledColor is the title color for the four account-bound rows in
        // both cases: grey_5_dark when verified, settings_disabled_title otherwise.
        int disabledColor = ContextCompat.getColor(context, hasAccount
                ? ColorResources.grey_5_dark
                : ColorResources.settings_disabled_title);
        int subTitleColor = ContextCompat.getColor(context, hasAccount
                ? ColorResources.separator
                : ColorResources.settings_disabled_description);

        // While isLoading() reports true, the row's switch and layout are made
        // non-clickable and its checked state is left as is below. Otherwise the four
        // account-bound switches work only for a verified user.
        if (!binding.passExpirationSetting.isLoading()) {
            binding.passExpirationSetting.setSwitchEnabled(hasAccount);
            binding.passExpirationSetting.setSwitchClickable(hasAccount);
            // The row stays clickable even when the switch is off for an unverified user, so a row
            // tap still reaches onAlertSwitchChanged.
            binding.passExpirationSetting.setLayoutClickable(true);
        } else {
            binding.passExpirationSetting.setSwitchClickable(false);
            binding.passExpirationSetting.setLayoutClickable(false);
        }
        if (!binding.identifierExpirationSetting.isLoading()) {
            binding.identifierExpirationSetting.setSwitchEnabled(hasAccount);
            binding.identifierExpirationSetting.setSwitchClickable(hasAccount);
            binding.identifierExpirationSetting.setLayoutClickable(true);
        } else {
            binding.identifierExpirationSetting.setSwitchClickable(false);
            binding.identifierExpirationSetting.setLayoutClickable(false);
        }
        if (!binding.discountExpirationSetting.isLoading()) {
            binding.discountExpirationSetting.setSwitchEnabled(hasAccount);
            binding.discountExpirationSetting.setSwitchClickable(hasAccount);
            binding.discountExpirationSetting.setLayoutClickable(true);
        } else {
            binding.discountExpirationSetting.setSwitchClickable(false);
            binding.discountExpirationSetting.setLayoutClickable(false);
        }
        if (!binding.invoicesSetting.isLoading()) {
            binding.invoicesSetting.setSwitchEnabled(hasAccount);
            binding.invoicesSetting.setSwitchClickable(hasAccount);
            binding.invoicesSetting.setLayoutClickable(true);
        } else {
            binding.invoicesSetting.setSwitchClickable(false);
            binding.invoicesSetting.setLayoutClickable(false);
        }

        binding.passExpirationSetting.setTitleTextColor(disabledColor);
        binding.identifierExpirationSetting.setTitleTextColor(disabledColor);
        binding.discountExpirationSetting.setTitleTextColor(disabledColor);
        binding.invoicesSetting.setTitleTextColor(disabledColor);

        // The ticket expiration row does not depend on verification. Its switch and layout are
        // both clickable whenever it is not loading.
        if (!binding.ticketExpirationSetting.isLoading()) {
            binding.ticketExpirationSetting.setChecked(settings.isAlertOnTicketExpiration());
            binding.ticketExpirationSetting.setLayoutClickable(true);
            binding.ticketExpirationSetting.setSwitchClickable(true);
        } else {
            binding.ticketExpirationSetting.setLayoutClickable(false);
            binding.ticketExpirationSetting.setSwitchClickable(false);
        }

        if (!binding.passExpirationSetting.isLoading()) {
            binding.passExpirationSetting.setChecked(settings.isAlertOnPassExpiration());
        }
        if (!binding.identifierExpirationSetting.isLoading()) {
            binding.identifierExpirationSetting.setChecked(settings.isAlertOnIdentifierExpiration());
        }
        if (!binding.discountExpirationSetting.isLoading()) {
            binding.discountExpirationSetting.setChecked(settings.isAlertOnDiscountExpiration());
        }

        if (!binding.invoicesSetting.isLoading()) {
            // An unverified user sees invoices as off, whatever settings stores.
            binding.invoicesSetting.setChecked(hasAccount && settings.isSendInvoices());
        }

        // This call may start ProfileTranslationTask or PassZonesTask, depending on the offer
        // type.
        updateTicketOfferType(settings);
    }

    private void zonesLayoutClick() {
        if (AppUtilsKt.isUserVerified()) {
            // The listener is built with the value 10 and this fragment, then invoked with the
            // zones row as if that row had been clicked.
            new ActionClickListener11(10, this).onClick(binding.zonesSetting);
        }
    }

    @Override
    public final Integer getTitleResId() {
        return R.string.account_settings_tickets_and_passes_title;
    }

    /**
     * Returns false and leaves settings unchanged when an alert is being turned on while
     * notifications are blocked. It also returns false on Android 8+ when the alert's channel is
     * disabled; in that case pendingType keeps the channel id, while in the first case it is
     * cleared. Turning an alert off skips both checks. Example: turning the ticket alert on with
     * notifications allowed sets the flag, applies it to the account, marks the row loading, calls
     * updateAccountSettings with false as the second argument and returns true.
     */
    public final boolean onAlertSwitchChanged(int channelIdRes, int channelDisabledRes, boolean newValue) {
        if (newValue && !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            pendingType = null;
            showNotificationDisabled();
            return false;
        }

        // Notification channels exist only from API 26, so the per-channel check is limited to
        // those versions.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && newValue && !isChannelEnabled(getString(channelIdRes))) {
            pendingType = getString(channelIdRes);
            showChannelDisabled(getString(channelDisabledRes));
            return false;
        }

        // Stays true for the pass, identifier and discount alerts. The invoices channel matches no
        // branch below, so for it settings is not changed here; only the update call with true is
        // made.
        boolean updateProfile = true;

        if (channelIdRes == R.string.pass_expiration_notification_channel_id) {
            settings.setAlertOnPassExpiration(newValue);
            binding.passExpirationSetting.setLoading(true);
        } else if (channelIdRes == R.string.identifier_expiration_notification_channel_id) {
            settings.setAlertOnIdentifierExpiration(newValue);
            binding.identifierExpirationSetting.setLoading(true);
        } else if (channelIdRes == R.string.discount_expiration_notification_channel_id) {
            settings.setAlertOnDiscountExpiration(newValue);
            binding.discountExpirationSetting.setLoading(true);
        } else if (channelIdRes == R.string.ticket_expiration_notification_channel_id) {
            settings.setAlertOnTicketExpiration(newValue);
            // Only the ticket alert is also written to the local account straight away, and only
            // it passes false to updateAccountSettings.
            BaseAccountFragment.applySettingsToAccount(settings);
            binding.ticketExpirationSetting.setLoading(true);

            updateProfile = false;
        }

        updateAccountSettings(settings.createJsonObject(), updateProfile, false);
        return true;
    }

    /**
     * Request codes given to setTarget come back as the index argument of onText, which uses them
     * to tell the dialogs apart.
     */
    private static final int DIALOG_OFFER_TYPE_FROM_VALUE = 50;
    private static final int DIALOG_OFFER_TYPE_FROM_LAYOUT = 51;
    private static final int CUSTOMER_PROFILE_CHANGED = 705;

    /**
     * A running card load is cancelled with interruption before a new one starts, so only the
     * newest result reaches showPaymentCards.
     */
    public final void loadData() {
        if (paymentCardsTask != null)
            paymentCardsTask.cancel(true);
        paymentCardsTask = new PaymentCardsTask();
        paymentCardsTask.execute();
    }

    /**
     * Leads to one of three layouts. With no cards, only the saved cards warning is shown. If the
     * stored one-click token selects a card, only that card's row is shown. If the token is empty
     * or selects no card, the add button and a set default card action are shown.
     */
    public final void showPaymentCards(List<PaymentCard> paymentCards) {
        if (paymentCards == null || paymentCards.isEmpty()) {
            binding.defaultCardAction.setAction(null);
            binding.paymentCardSetting.setVisibility(View.GONE);
            binding.addCardButton.setVisibility(View.GONE);
            binding.savedCardsWarning.layout.setVisibility(View.VISIBLE);
            return;
        }

        // settings may be null here, and that is treated the same as an empty token.
        String selectedPaymentId = settings != null ? settings.getOneClickPaymentToken() : null;
        if (!TextUtils.isEmpty(selectedPaymentId)) {
            // Picks the first card accepted by a PaymentIdPredicate built from the token, or null
            // when none is accepted.
            PaymentCard selectedPaymentCard = (PaymentCard) paymentCards.stream()
                    .filter(new PaymentIdPredicate(selectedPaymentId))
                    .findFirst().orElse(null);
            if (selectedPaymentCard != null) {
                // Passing null to setAction removes the set default card action while a default
                // card is shown.
                binding.defaultCardAction.setAction(null);

                binding.paymentCardSetting.setVisibility(View.VISIBLE);
                binding.addCardButton.setVisibility(View.GONE);
                binding.savedCardsWarning.layout.setVisibility(View.GONE);

                binding.paymentCardSetting.setTitle(selectedPaymentCard.getNameForView());
                binding.paymentCardSetting.setSubTitle(selectedPaymentCard.getMaskedCln());
                binding.paymentCardSetting.setImage(
                        ContextCompat.getDrawable(context, selectedPaymentCard.getIconResId())
                );
                binding.paymentCardSetting.setOnLayoutClickListener(v -> {
                    Intent intent = new Intent(context, PaymentSettingsActivity.class);
                    // The chosen card's id is passed as an extra to the payment settings screen.
                    intent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_SELECTED_PAYMENT_CARD_ID", selectedPaymentCard.getId());
                    startActivity(intent);
                });
                return;
            }

            // The token names no saved card, so the user is offered to pick a default card, the
            // same as in the empty token branch below.
            binding.defaultCardAction.setAction(getString(R.string.parking_set_default_card_action));
            binding.defaultCardAction.setOnActionClickListener(v -> {
                startActivity(PaymentSettingsActivity.view(context));
            });
            binding.paymentCardSetting.setVisibility(View.GONE);
            binding.savedCardsWarning.layout.setVisibility(View.GONE);
            binding.addCardButton.setVisibility(View.VISIBLE);
        } else {
            binding.defaultCardAction.setAction(getString(R.string.parking_set_default_card_action));
            binding.defaultCardAction.setOnActionClickListener(v -> {
                startActivity(PaymentSettingsActivity.view(context));
            });
            binding.paymentCardSetting.setVisibility(View.GONE);
            binding.savedCardsWarning.layout.setVisibility(View.GONE);
            binding.addCardButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used in passes mode. It loads the active customer profile's translation and the union of
     * zones across all currently valid passes. It returns null, which onPostExecute ignores, when
     * the server clock has not been set up.
     */
    public final class PassZonesTask extends AsyncTask<Void, Void, PassTypeAndZones> {

        @Override
        public final PassTypeAndZones doInBackground(Void... voids) {
            PassTypeAndZones passTypeAndZones = new PassTypeAndZones();

            IdentifiersDatabase identifiersDatabase = IdentifiersDatabase.getInstance(context);
            final ServerClock serverClock = ServerClock.instance;

            if (serverClock == null) {
                Logger2.logError("ServerTime not initialized. Call init(context) first.");
                return null;
            }
            Date serverDate = serverClock.getCurrentDate();

            // lockWrite and unlockWrite bracket the products database read, as in the other two
            // database tasks.
            ProductsDatabase.lockWrite();
            ProductsDatabase productsDatabase = ProductsDatabase.getInstance(context);
            // The same server date is passed for both date arguments.
            int activeCp = IdentifierHelper.resolveCustomerProfileCp(account, serverDate, serverDate);
            passTypeAndZones.customerProfileTranslation = productsDatabase.getCustomerProfileDao().getTranslation(activeCp, AppState.instance.getLanguage());
            ProductsDatabase.unlockWrite();

            List<Pass> passes = identifiersDatabase.passDao().getValidPasses(serverDate);
            // Each valid pass's zone string is split on commas, and duplicates are dropped through
            // a HashSet, which does not keep order. Example: passes with "P,0" and "0,B" give P,
            // 0, 0, B, then a set of P, 0 and B joined in hash order. With no valid passes, zones
            // is left unset.
            if (passes != null && !passes.isEmpty()) {
                ArrayList<String> zones = new ArrayList<>();
                for (Pass pass : passes) {
                    if (!TextUtils.isEmpty(pass.getValidZones())) {
                        Collections.addAll(zones, pass.getValidZones().split(","));
                    }
                }
                String zoneList = TicketUtils.joinOrDash(",", new ArrayList<>(new HashSet<>(zones)));
                passTypeAndZones.zones = TicketUtils.formatZonesForDisplay(zoneList);
            }

            return passTypeAndZones;
        }

        @Override
        public final void onPostExecute(PassTypeAndZones passTypeAndZones) {
            // The result is dropped if the screen is no longer visible, the clock was missing or
            // the view is gone.
            if (!isVisible() || passTypeAndZones == null || binding == null) return;

            if (passTypeAndZones.customerProfileTranslation != null) {
                binding.customerProfileSetting.setValue(StringUtils.capitalize(passTypeAndZones.customerProfileTranslation.getName()));
            } else {
                // Without a translation the adult pass type name is shown.
                String passTypeName = getString(TicketUtils.getPassTypeName("adult"));
                binding.customerProfileSetting.setValue(StringUtils.capitalize(passTypeName));
            }

            String zones = passTypeAndZones.zones;
            // The zone string is formatted again and commas get a following space. An empty or
            // unset string shows the unknown value text.
            binding.zonesSetting.setValue(!TextUtils.isEmpty(zones)
                    ? TicketUtils.formatZonesForDisplay(zones).replace(",", ", ")
                    : getString(R.string.profile_unknown_value));
        }
    }

    /**
     * Looks up the translation for the profile number passed as its single argument, in the
     * current language. updateTicketOfferType starts it in manual mode.
     */
    public final class ProfileTranslationTask extends AsyncTask<Integer, Void, CustomerProfileTranslation> {

        @Override
        public final CustomerProfileTranslation doInBackground(Integer... ints) {
            ProductsDatabase.lockWrite();
            ProductsDatabase productsDatabase = ProductsDatabase.getInstance(context);
            CustomerProfileTranslation customerProfileTranslation = productsDatabase.getCustomerProfileDao().getTranslation(ints[0], AppState.instance.getLanguage());
            ProductsDatabase.unlockWrite();
            return customerProfileTranslation;
        }

        @Override
        public final void onPostExecute(CustomerProfileTranslation customerProfileTranslation) {
            if (!isVisible() || binding == null) return;

            if (customerProfileTranslation != null) {
                // The shown profile is written back into settings. When no translation exists,
                // profile 1 is stored instead, but only locally; nothing is sent to the account
                // here.
                settings.setMyCustomerProfile(customerProfileTranslation.getCp());
                binding.customerProfileSetting.setValue(StringUtils.capitalize(customerProfileTranslation.getName()));
            } else {
                settings.setMyCustomerProfile(1);
                String passTypeName = getString(TicketUtils.getPassTypeName("adult"));
                binding.customerProfileSetting.setValue(StringUtils.capitalize(passTypeName));
            }
        }
    }

    /**
     * Loads every customer profile in the current language and then opens the profile choice
     * dialog.
     */
    public final class CustomerProfilesTask extends AsyncTask<Void, Void, List<CustomerProfile>> {

        @Override
        public final List<CustomerProfile> doInBackground(Void... voids) {
            ProductsDatabase.lockWrite();
            ProductsDatabase productsDatabase = ProductsDatabase.getInstance(context);
            List<CustomerProfile> customerProfile = productsDatabase.getProductDao().queryProfiles(AppState.instance.getLanguage());
            ProductsDatabase.unlockWrite();
            return customerProfile;
        }

        @Override
        public final void onPostExecute(List<CustomerProfile> customerProfiles) {
            if (!isVisible()) return;
            TicketsAndPassesSettingsFragment.this.customerProfiles = customerProfiles;

            // A null list and an empty list show different error messages, and no dialog opens.
            if (customerProfiles == null) {
                ((BaseActivity) getActivity()).showAlertDialog(getString(R.string.dialog_error), getString(R.string.settings_tariff_type_error_dialog_msg), -1);
                return;
            }

            if (customerProfiles.isEmpty()) {
                ((BaseActivity) getActivity()).showAlertDialog(getString(R.string.dialog_error), getString(R.string.settings_tariff_type_empty_dialog_msg), -1);
                return;
            }

            // Marks the current profile as preselected. If none matches, selectedIndex stays -1
            // and nothing is preselected.
            int selectedIndex = -1;
            int myCustomerProfile = settings.getMyCustomerProfile();
            for (int i = 0; i < customerProfiles.size(); i++) {
                if (customerProfiles.get(i).getCp() == myCustomerProfile) {
                    selectedIndex = i;
                    break;
                }
            }

            SingleChoiceDialog.Builder builder = new SingleChoiceDialog.Builder(context, getParentFragmentManager(), SingleChoiceDialog.class);
            builder.title = getString(R.string.settings_tariff_type_dialog_title);

            ArrayList<String> items = new ArrayList<>();
            // Items are the capitalized localized names in list order. onText matches the chosen
            // text against getLocalizedName.
            for (CustomerProfile cp : customerProfiles) {
                items.add(StringUtils.capitalize(cp.getLocalizedName()));
            }
            builder.items = items.toArray(new String[items.size()]);

            SingleChoiceDialog.Builder dialog = (SingleChoiceDialog.Builder) builder.setTarget(TicketsAndPassesSettingsFragment.this, CUSTOMER_PROFILE_CHANGED);
            dialog.choiceMode = 1;
            dialog.positiveButtonText = getString(R.string.settings_language_dialog_set);
            dialog.negativeButtonText = getString(R.string.dialog_cancel);

            if (selectedIndex != -1) {
                dialog.selectedPositions = new int[]{selectedIndex};
            }

            // If building or showing the dialog throws, the stack trace is printed and no dialog
            // is shown.
            try {
                DialogFragment dialogFragment = dialog.build();
                dialogFragment.show(dialog.fragmentManager, "simple_dialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the saved payment cards from the tickets database. The result is rendered only while
     * the screen is visible.
     */
    public final class PaymentCardsTask extends AsyncTask<Void, Void, List<PaymentCard>> {

        @Override
        public final List<PaymentCard> doInBackground(Void... voids) {
            TicketsDatabase ticketsDatabase = TicketsDatabase.getInstance(context);
            return ticketsDatabase.getTicketDao().getPaymentCards();
        }

        @Override
        public final void onPostExecute(List<PaymentCard> paymentCards) {
            if (isVisible()) {
                showPaymentCards(paymentCards);
            }
        }
    }

    /**
     * Renders the offer type row and, for manual or passes, the profile and zone rows beneath it.
     * The whole render is skipped while the offer type row's progress bar is visible. A value
     * matching none of the three cases only makes the offer row clickable and sets the colors.
     */
    public final void updateTicketOfferType(AccountSettings settings) {
        int disabledColor = ContextCompat.getColor(context, ColorResources.grey_5_dark);
        int subTitleColor = ContextCompat.getColor(context, ColorResources.separator);

        // An unverified user cannot keep passes, so the type is changed to manual in settings. The
        // change is local only and is not sent.
        if (!AppUtilsKt.isUserVerified() && settings.getTicketPurchaseOfferType().equals("passes")) {
            settings.setTicketPurchaseOfferType("manual");
        }

        if (!(binding.offerTypeSetting.progressBar.getVisibility() == View.VISIBLE)) {
            switch (settings.getTicketPurchaseOfferType()) {
                case "disabled": {
                    binding.offerTypeDetails.setVisibility(View.GONE);
                    binding.offerTypeSetting.setValue(getString(R.string.settings_offer_type_disabled));
                    binding.offerTypeDescription.setText(getString(R.string.account_ticket_offer_disabled_description));
                    break;
                }
                case "manual": {
                    binding.offerTypeDetails.setVisibility(View.VISIBLE);
                    binding.offerTypeSetting.setValue(getString(R.string.settings_offer_type_manual));
                    binding.offerTypeDescription.setText(getString(R.string.account_ticket_offer_manual_description));

                    // In manual mode each detail row is refreshed only when its own progress bar
                    // is hidden. Otherwise a pending edit keeps what the user just chose.
                    if (!(binding.customerProfileSetting.progressBar.getVisibility() == View.VISIBLE)) {
                        binding.customerProfileSetting.setLayoutClickable(true);

                        int activeCustomerProfile = settings.getMyCustomerProfile();
                        if (profileTranslationTask != null)
                            profileTranslationTask.cancel(false);
                        profileTranslationTask = new ProfileTranslationTask();
                        profileTranslationTask.execute(activeCustomerProfile);
                    }
                    if (!(binding.zonesSetting.progressBar.getVisibility() == View.VISIBLE)) {
                        binding.zonesSetting.setLayoutClickable(true);

                        String myZones = settings.getMyZones();
                        String zoneList = !TextUtils.isEmpty(myZones)
                                ? TicketUtils.formatZonesForDisplay(myZones).replace(",", ", ")
                                : getString(R.string.profile_unknown_value);
                        binding.zonesSetting.setValue(zoneList);
                    }
                    break;
                }
                case "passes": {
                    // Passes mode drives both detail rows from the valid passes. Their loading
                    // flags are cleared, and any pending translation task is cancelled so it
                    // cannot overwrite the profile row.
                    binding.zonesSetting.setLoading(false);
                    binding.customerProfileSetting.setLoading(false);

                    binding.offerTypeDetails.setVisibility(View.VISIBLE);
                    binding.offerTypeSetting.setValue(getString(R.string.settings_offer_type_passes));
                    binding.offerTypeDescription.setText(getString(R.string.account_ticket_offer_passes_description));

                    if (passZonesTask != null)
                        passZonesTask.cancel(false);
                    if (profileTranslationTask != null)
                        profileTranslationTask.cancel(false);

                    passZonesTask = new PassZonesTask();
                    passZonesTask.execute();

                    // Only passes mode switches the detail rows to the disabled title and value
                    // colors. The other modes keep the grey_5_dark and separator colors set at the
                    // top.
                    disabledColor = ContextCompat.getColor(context, ColorResources.settings_disabled_title);
                    subTitleColor = ContextCompat.getColor(context, ColorResources.settings_disabled_description);

                    binding.customerProfileSetting.setLayoutClickable(false);
                    binding.zonesSetting.setLayoutClickable(false);
                    break;
                }
            }
            binding.offerTypeSetting.setLayoutClickable(true);

            binding.customerProfileSetting.setTitleTextColor(disabledColor);
            binding.customerProfileSetting.setValueTextColor(subTitleColor);
            binding.zonesSetting.setTitleTextColor(disabledColor);
            binding.zonesSetting.setValueTextColor(subTitleColor);
        }
    }

    @Override
    public final void onText(CharSequence textValue, int index) {
        if (index == CUSTOMER_PROFILE_CHANGED) {
            String customerProfileName = textValue.toString();

            // Falls back to the default profile when no name matches
            int newCustomerProfile = 1;
            if (customerProfiles != null && !TextUtils.isEmpty(customerProfileName)) {
                for (CustomerProfile customerProfile : customerProfiles) {
                    if (customerProfileName.equals(customerProfile.getLocalizedName())) {
                        newCustomerProfile = customerProfile.getCp();
                        break;
                    }
                }
            }

            // Nothing happens when the chosen profile is already stored. Otherwise the change is
            // applied locally, rendered, logged to analytics, marked loading and sent. Rendering
            // runs before setLoading(true), so in manual mode the translation task starts for the
            // new profile.
            if (settings.getMyCustomerProfile() != newCustomerProfile) {
                settings.setMyCustomerProfile(newCustomerProfile);
                BaseAccountFragment.applySettingsToAccount(settings);

                updateTicketOfferType(settings);

                AnalyticsLogger.instance.logSettingsChanged("my_customer_profile", String.valueOf(newCustomerProfile));

                binding.customerProfileSetting.setLoading(true);
                updateAccountSettings(settings.createJsonObject(), false, false);
            }
        } else if (index == DIALOG_OFFER_TYPE_FROM_VALUE || index == DIALOG_OFFER_TYPE_FROM_LAYOUT) {
            // The passes label selects passes and any other text selects manual. There is no
            // verification check here, but updateTicketOfferType right after turns passes back
            // into manual for an unverified user.
            settings.setTicketPurchaseOfferType(getString(R.string.settings_offer_type_passes).contentEquals(textValue) ? AccountSettings.OFFER_TYPE_PASSES : AccountSettings.OFFER_TYPE_MANUAL);
            BaseAccountFragment.applySettingsToAccount(settings);
            updateTicketOfferType(settings);
            binding.offerTypeSetting.setLoading(true);
            updateAccountSettings(settings.createJsonObject(), false, false);
        }
    }
}
