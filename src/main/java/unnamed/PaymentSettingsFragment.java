/*
 * Payment settings screen: it lists the stored payment cards and shows two switches, one for
 * sending invoices and one for emailing the parking user's tax documents. Cards are read from the
 * tickets database on an AsyncTask held in loadTask. Each new load cancels the one before it, and
 * loads run when the view is created, when the screen is shown, on a data refresh while visible
 * and when a card detail screen returns. A switch toggle sets the switch to loading and starts an
 * update, and refreshContent and onParkingUserChanged clear that state and redraw the switches.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.AccountSettings;
import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;
import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;

import java.util.List;

public class PaymentSettingsFragment extends BaseAccountFragment<FragmentPaymentSettingsBinding> {

    /**
     * The running or last load, or null before the first one. Each loadCards call replaces it.
     */
    public LoadCardsTask loadTask;
    /** A card changed or removed on its detail screen: the cards are loaded again. */
    public final ActivityResultLauncher<Intent> cardDetailLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> loadCards());

    @Override
    public final void onDataRefreshed() {
        // A hidden screen skips the reload; onScreenShown loads again when the screen comes back.
        if (isVisible()) {
            loadCards();
        }
    }

    @Override
    public final void onScreenHidden() {
        // A cancelled AsyncTask never reaches onPostExecute, so a hidden screen does not fill the
        // list.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        super.onScreenHidden();
    }

    @Override
    public final void onScreenShown() {
        super.onScreenShown();

        loadCards();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pull-to-refresh is turned off, but the layout still gets the brand colours for its
        // indicator.
        binding.refreshLayout.setEnabled(false);
        binding.refreshLayout.setColorSchemeResources(
                AppUtils.getBrandColors());
        // Posted to the view's message queue, so this runs after the current setup has finished.
        binding.refreshLayout.post(() -> binding.refreshLayout.setRefreshing(false));

        binding.secondSettingView.setOnLayoutClickListener(v -> openNews());

        binding.firstSettingView.setOnLayoutClickListener(v -> openPaymentHelp());

        binding.secondarySwitch.setOnLayoutClickListener(v -> openInvoices());
        // The switch's checked state is read at click time, so the toggle gets the value the user
        // just chose.
        binding.secondarySwitch.setOnSwitchClickListener(v -> toggleSentInvoices(binding.secondarySwitch.switchView.isChecked()));

        binding.primarySwitch.setOnLayoutClickListener(v -> openInvoices());
        binding.primarySwitch.setOnSwitchClickListener(v -> toggleSendToEmail(binding.primarySwitch.switchView.isChecked()));

        AppUtils.bindSavedCardsWarning(context, binding.contentLayout);

        loadCards();
        updateSwitches(settings);

        final ParkingUser user = this.parkingUser;
        // Without a parking user the email switch shows unchecked.
        if (user != null) {
            binding.primarySwitch.setChecked(user.getTaxDocumentsSendingSettings().isSendingTaxDocumentsByEmail());
        } else {
            binding.primarySwitch.setChecked(false);
        }
    }

    @Override
    public final void onAccountChanged() {
        if (binding != null) {
            binding.refreshLayout.setRefreshing(false);
            updateSwitches(settings);
            // A changed account needs its parking user loaded again, because the email switch
            // depends on it.
            loadParkingUser();
        }
    }

    @Override
    public final void refreshContent() {
        if (binding != null) {
            // Clears the loading state set by toggleSentInvoices, then redraws both switches from
            // the settings.
            binding.secondarySwitch.setLoading(false);
            updateSwitches(settings);
        }
    }

    @Override
    public final void onParkingUserChanged() {
        if (binding != null) {
            // Clears the loading state set by toggleSendToEmail.
            binding.primarySwitch.setLoading(false);

            final ParkingUser user = this.parkingUser;
            if (user != null) {
                binding.primarySwitch.setChecked(user.getTaxDocumentsSendingSettings().isSendingTaxDocumentsByEmail());
            } else {
                binding.primarySwitch.setChecked(false);
            }
        }
    }

    @Override
    public final boolean shouldLoadParkingUser() {
        return true;
    }

    @Override
    public final boolean isConnectionDetail() {
        return true;
    }

    /**
     * A switch can be toggled only for a verified user and only when it is not loading. Its row
     * can still be clicked to open invoices unless it is loading. For example, an unverified user
     * who is not loading gets a disabled, unclickable switch and a clickable row. The invoices
     * switch shows checked only if the user is verified and the settings ask to send invoices.
     * While it is loading, its checked state is left as the user set it.
     */
    public final void updateSwitches(AccountSettings settings) {
        final boolean isAccountVerified = AppUtilsKt.isUserVerified();

        // Both titles get grey_5_dark when the user is verified and settings_disabled_title
        // otherwise.
        final int disabledTextColor = ContextCompat.getColor(context,
                isAccountVerified ? ColorResources.grey_5_dark : ColorResources.settings_disabled_title);

        if (!binding.secondarySwitch.isLoading()) {
            binding.secondarySwitch.setSwitchEnabled(isAccountVerified);
            binding.secondarySwitch.setSwitchClickable(isAccountVerified);

            binding.secondarySwitch.setLayoutClickable(true);
        } else {
            binding.secondarySwitch.setSwitchClickable(false);
            binding.secondarySwitch.setLayoutClickable(false);
        }

        if (!binding.primarySwitch.isLoading()) {
            binding.primarySwitch.setSwitchEnabled(isAccountVerified);
            binding.primarySwitch.setSwitchClickable(isAccountVerified);

            binding.primarySwitch.setLayoutClickable(true);
        } else {
            binding.primarySwitch.setSwitchClickable(false);
            binding.primarySwitch.setLayoutClickable(false);
        }

        binding.secondarySwitch.setTitleTextColor(disabledTextColor);
        binding.primarySwitch.setTitleTextColor(disabledTextColor);

        if (!binding.secondarySwitch.isLoading()) {
            binding.secondarySwitch.setChecked(isAccountVerified && settings.isSendInvoices());
        }
    }

    public final void openInvoices() {
        new ClickDispatcher4(2, this).onClick(null);
    }

    public final void openNews() {
        navigate(new NewsFragment());
    }

    public final void openPaymentHelp() {
        navigate(new AboutFragment());
    }

    public final void toggleSentInvoices(boolean send) {
        // The shared settings object is changed first and then sent whole as JSON. The switch
        // stays loading until refreshContent clears it.
        settings.setSendInvoices(send);
        binding.secondarySwitch.setLoading(true);
        updateAccountSettings(settings.createJsonObject(), false, false);
    }

    public final void toggleSendToEmail(boolean byEmail) {
        // Without a login nothing is stored and a sign-in prompt is shown.
        if (!AppPreferences.getInstance().isLoggedIn()) {
            showSignInRequired();
            return;
        }
        if (parkingUser == null) {
            // With no parking user there is nothing to update, so the switch goes back to
            // unchecked.
            binding.primarySwitch.setChecked(false);
            return;
        }
        // The flag is set on the cached parking user before that user is passed to
        // FavoriteCardsUpdateTask.
        parkingUser.getTaxDocumentsSendingSettings().setSendingTaxDocumentsByEmail(byEmail);
        binding.primarySwitch.setLoading(true);
        new FavoriteCardsUpdateTask(parkingUser).execute();
    }

    public final void loadCards() {
        // Only one load runs at a time: the older one is cancelled, so its results cannot
        // overwrite newer ones.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        loadTask = new LoadCardsTask();
        loadTask.execute();
    }

    @Override
    public final Integer getTitleResId() {
        return R.string.account_settings_payment_title;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_payment_settings;
    }

    /**
     * Reads the payment cards on a background thread and rebuilds the card rows on the main
     * thread.
     */
    public final class LoadCardsTask extends AsyncTask<Void, Void, List<PaymentCard>> {

        @Override
        public final List<PaymentCard> doInBackground(Void... voids) {
            return TicketsDatabase.getInstance(context).getTicketDao().getPaymentCards();
        }

        @Override
        public final void onPostExecute(List<PaymentCard> paymentCards) {
            final PaymentSettingsFragment fragment = PaymentSettingsFragment.this;
            // The result is dropped if the fragment is no longer visible or the query returned
            // null.
            if (!fragment.isVisible() || paymentCards == null) return;

            if (!paymentCards.isEmpty()) {
                // Old rows are removed first, so a reload does not duplicate cards.
                binding.container.removeAllViews();

                for (final PaymentCard card : paymentCards) {
                    final ViewGroup container = binding.container;
                    final ParkingItemInfoLayout paymentItem = new ParkingItemInfoLayout(
                            binding.container.getContext());

                    paymentItem.setTitle(card.getNameForView());
                    paymentItem.setSubTitle(card.getMaskedCln());
                    paymentItem.setImage(ContextCompat.getDrawable(context, card.getIconResId()));

                    // Each row's listener holds its own card, so a click opens that card's detail.
                    paymentItem.setOnLayoutClickListener(new PaymentCardClickListener(fragment, card));

                    container.addView(paymentItem);
                }

                binding.container.setVisibility(View.VISIBLE);

                // With cards present, the saved-cards warning bound into contentLayout is hidden
                // and messageView is shown. With no cards it is the other way round.
                binding.contentLayout.getRoot().setVisibility(View.GONE);
                binding.messageView.setVisibility(View.VISIBLE);
            } else {
                binding.container.setVisibility(View.GONE);

                binding.contentLayout.getRoot().setVisibility(View.VISIBLE);
                binding.messageView.setVisibility(View.GONE);
            }
        }
    }
}
