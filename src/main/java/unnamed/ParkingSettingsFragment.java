/*
 * Parking account-settings screen that shows the notification switches, the user's favorite cars,
 * the tax-document option and the default payment card. Account settings and the parking user come
 * from the base fragment. The fragment rebinds views whenever the base fragment reports a change.
 * Payment cards are read from the local database on a background task that is restarted on each
 * reload and cancelled when the screen is hidden. Notification switches are checked against system
 * and channel permission before settings are sent to the account.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import androidx.core.app.NotificationManagerCompat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.AccountSettings;
import cz.pelvedex.praguepublictransport.models.Car;
import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;
import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;


import java.util.List;

public class ParkingSettingsFragment extends BaseAccountFragment<ParkingScreenBinding> {
    /**
     * The only running card load. Replacing or cancelling it keeps a stale result from overwriting
     * a newer one.
     */
    public LoadPaymentCardsTask loadTask;

    /** A car added or edited, or a payment card chosen, changes the parking user: it is loaded again. */
    public final ActivityResultLauncher<Intent> carDetailLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> loadParkingUser());
    /**
     * Also reloads the parking user when the launched screen returns.
     */
    public final ActivityResultLauncher<Intent> paymentLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> loadParkingUser());

    @Override
    public final boolean isConnectionDetail() {
        return true;
    }

    @Override
    public final boolean shouldLoadParkingUser() {
        return true;
    }

    /**
     * Views exist only while binding is non-null, so changes that arrive before the view is
     * created, or after it is destroyed, are dropped.
     */
    @Override
    public final void onAccountChanged() {
        if (binding != null) {
            reloadCards();
            bindSettings(settings);
            // The parking user is requested again because a changed account can change the user's
            // cars and default card.
            loadParkingUser();
        }
    }

    @Override
    public final void onParkingUserChanged() {
        if (binding != null) {
            binding.taxDocuments.setLoading(false);
            bindParkingUser(parkingUser);
            reloadCards();
        }
    }

    @Override
    public final void onDataRefreshed() {
        reloadCards();
    }

    @Override
    public final void refreshContent() {
        if (binding != null) {
            binding.expiryAlert.setLoading(false);
            binding.expiryMinutes.setLoading(false);
            binding.newsAlert.setLoading(false);
            bindSettings(settings);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each row gets a listener built from an int code and this fragment.
        binding.banner.setOnActionClickListener(new ActionClickListener3(1, this));
        binding.expiryAlert.setOnLayoutClickListener(new ClickRouter3(4, this));
        binding.expiryAlert.setOnSwitchClickListener(new ClickDispatcher3(5, this));
        binding.expiryMinutes.setOnLayoutClickListenerForPopup(new ActionClickListener8(3, this));
        binding.expiryMinutes.setOnValueClickListener(new ActionClickListener9(3, this));
        binding.newsAlert.setOnLayoutClickListener(new ClickDispatcher10(3, this));
        binding.newsAlert.setOnSwitchClickListener(new ActionClickListener10(3, this));
        binding.taxDocuments.setOnLayoutClickListener(new ActionClickListener12(1, this));
        binding.taxDocuments.setOnSwitchClickListener(new ClickHandler4(0, this));
        binding.paymentSetting.setOnLayoutClickListener(new ActionClickListener2(6, this));
        // Initial fill: cards load asynchronously, while settings and the user bind immediately
        // from the state held by the base fragment.
        reloadCards();
        bindSettings(settings);
        bindParkingUser(parkingUser);
    }

    public final void bindSettings(AccountSettings settings) {
        binding.expiryAlert.setChecked(settings.isAlertOnParkingExpiration());
        // The minutes row is usable only while the expiry alert is on.
        binding.expiryMinutes.setEnabled(settings.isAlertOnParkingExpiration());
        binding.expiryMinutes.setValue(getString(StringRes.product_minutes_remaining, settings.getAlertOnParkingMinutesBefore()));
        binding.newsAlert.setChecked(settings.isAlertOnParkingNews());
        // The tax-document switch is enabled and clickable only for verified users. The row itself
        // stays clickable either way, and its title color signals the state.
        binding.taxDocuments.setSwitchEnabled(AppUtilsKt.isUserVerified());
        binding.taxDocuments.setSwitchClickable(AppUtilsKt.isUserVerified());
        binding.taxDocuments.setLayoutClickable(true);
        int taxTextColor = ContextCompat.getColor(context, AppUtilsKt.isUserVerified() ? ColorResources.grey_5_dark : ColorResources.settings_disabled_title);
        binding.taxDocuments.setTitleTextColor(taxTextColor);
    }

    public final void bindParkingUser(ParkingUser parkingUser) {
        if (parkingUser != null) {
            List<Car> cars = parkingUser.getFavoriteCars();
            // Existing rows are removed first, so rebinding never duplicates cars.
            binding.carsContainer.removeAllViews();
            if (cars != null && !cars.isEmpty()) {
                for (Car car : parkingUser.getFavoriteCars()) {
                    ParkingItemInfoLayout carLayout = new ParkingItemInfoLayout(binding.carsContainer.getContext());
                    carLayout.setTitle(car.getName());
                    carLayout.setSubTitle(car.getLicensePlate());
                    ParkingViewUtils.setCarIconColor(context, carLayout.getImageView(), car.getIntColor());
                    carLayout.setOnLayoutClickListener(new CarItemClickListener(this, car, 1));
                    binding.carsContainer.addView(carLayout);
                }
                binding.carsContainer.setVisibility(View.VISIBLE);
                binding.noCarsView.setVisibility(View.GONE);
            } else {
                binding.carsContainer.setVisibility(View.GONE);
                binding.noCarsView.setVisibility(View.VISIBLE);
            }
            binding.taxDocuments.setChecked(parkingUser.getTaxDocumentsSendingSettings().isSendingTaxDocumentsByEmail());
        } else {
            // With no parking user, the screen shows the no-cars view and an unchecked
            // tax-document switch.
            binding.carsContainer.setVisibility(View.GONE);
            binding.noCarsView.setVisibility(View.VISIBLE);
            binding.taxDocuments.setChecked(false);
        }
    }

    // Returns false when enabling is blocked by disabled notifications or channel.
    public final boolean onNotificationToggled(int typeRes, int settingsNameRes, boolean isChecked) {
        if (isChecked && !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            pendingType = null;
            showNotificationDisabled();
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isChecked && !isChannelEnabled(getString(typeRes))) {
            pendingType = getString(typeRes);
            showChannelDisabled(getString(settingsNameRes));
            return false;
        } else if (typeRes == StringRes.parking_expiration_notification_channel_id) {
            settings.setAlertOnParkingExpiration(isChecked);
            BaseAccountFragment.applySettingsToAccount(settings);
            binding.expiryAlert.setLoading(true);
            updateAccountSettings(settings.createJsonObject(), false, false);
        } else {
            if (typeRes == StringRes.news_notification_channel_id) {
                settings.setAlertOnParkingNews(isChecked);
                binding.newsAlert.setLoading(true);
            }
            updateAccountSettings(settings.createJsonObject(), true, false);
        }
        return true;
    }

    /**
     * A cancelled AsyncTask does not run onPostExecute, and a task can run only once, so a fresh
     * task replaces the old one.
     */
    public final void reloadCards() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new LoadPaymentCardsTask();
        loadTask.execute();
    }

    /**
     * There are three outcomes. An empty or null list shows the empty-cards text with no action. A
     * default card id that matches a card shows that card. A missing id, or one that matches no
     * card, shows the no-card-set text with a set-default action.
     */
    public final void bindPaymentCards(List<PaymentCard> cards) {
        if ((cards == null || cards.isEmpty())) {
            binding.addCardAction.setAction(null);
            binding.defaultCard.setVisibility(View.GONE);
            binding.emptyCards.setVisibility(View.VISIBLE);
            binding.emptyCards.setEmptyText(getString(StringRes.parking_saved_cards_empty));
        } else {
            String defaultCardId = null;
            if (parkingUser != null) {
                defaultCardId = parkingUser.getDefaultPaymentCardOriginalPaymentId();
            }
            if (!TextUtils.isEmpty(defaultCardId)) {
                // The first card whose payment id matches wins. With no match the result is null
                // and the else branch runs.
                PaymentCard card = (PaymentCard) cards.stream().filter(new PaymentIdPredicate(defaultCardId)).findFirst().orElse(null);
                if (card != null) {
                    binding.addCardAction.setAction(null);
                    binding.defaultCard.setVisibility(View.VISIBLE);
                    binding.emptyCards.setVisibility(View.GONE);
                    binding.defaultCard.setTitle(card.getNameForView());
                    binding.defaultCard.setSubTitle(card.getMaskedCln());
                    binding.defaultCard.setImage(ContextCompat.getDrawable(context, card.getIconResId()));
                    binding.defaultCard.setOnLayoutClickListener(new PaymentCardClickListener(this, card, 1));
                } else {
                    binding.addCardAction.setAction(getString(StringRes.parking_set_default_card_action));
                    binding.addCardAction.setOnActionClickListener(new ClickAction(2, this));
                    binding.defaultCard.setVisibility(View.GONE);
                    binding.emptyCards.setVisibility(View.VISIBLE);
                    binding.emptyCards.setEmptyText(getString(StringRes.parking_no_card_set));
                }
            } else {
                binding.addCardAction.setAction(getString(StringRes.parking_set_default_card_action));
                binding.addCardAction.setOnActionClickListener(new ClickAction(2, this));
                binding.defaultCard.setVisibility(View.GONE);
                binding.emptyCards.setVisibility(View.VISIBLE);
                binding.emptyCards.setEmptyText(getString(StringRes.parking_no_card_set));
            }
        }
    }

    public final class LoadPaymentCardsTask extends AsyncTask<Void, Void, List<PaymentCard>> {

        @Override
        public final List<PaymentCard> doInBackground(Void... voids) {
            // The database is read off the main thread.
            return TicketsDatabase.getInstance(context).getTicketDao().getPaymentCards();
        }

        @Override
        public final void onPostExecute(List<PaymentCard> paymentCards) {
            // Results are bound only while the fragment is visible, so no views are touched after
            // it leaves the screen.
            if (isVisible()) {
                bindPaymentCards(paymentCards);
            }
        }
    }
    @Override
    public final int getLayoutId() {
        return LayoutRes.fragment_parking_settings;
    }

    @Override
    public final Integer getTitleResId() {
        return StringRes.account_settings_parking_title;
    }

    @Override
    public final void onScreenHidden() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onScreenHidden();
    }

    @Override
    public final void onScreenShown() {
        // Cards are reloaded whenever the screen is shown again, so cards changed elsewhere
        // appear.
        super.onScreenShown();
        reloadCards();
    }
}
