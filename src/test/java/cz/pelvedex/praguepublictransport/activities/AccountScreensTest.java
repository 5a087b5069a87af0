/*
 * Drives the sign-in, registration, profile, account-settings and payment-card screens under
 * Robolectric against the backend's test account. Each test builds its activities with
 * Robolectric.buildActivity, fills or clicks their bindings, then idles the main looper with await
 * until the screen finishes or the answer has arrived. Results are checked on the screen, in
 * AppPreferences, or by asking the backend directly through serverAccount or the parking profile
 * API. Robolectric only records the activities a screen starts, so a test takes the intent from
 * the shadow, builds that activity itself and hands its result back with receiveResult. Tests that
 * change the shared account put the old value back in a finally block.
 */
package cz.pelvedex.praguepublictransport.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.canhub.cropper.CropImage;
import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.PaymentCard;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.AccountBinding;
import unnamed.AccountProfileFragment;
import unnamed.AccountSettingsFragment;
import unnamed.AppPreferences;
import unnamed.DialogHelper;
import unnamed.FragmentTicketOfferBinding;
import unnamed.MessageDialogFragment;
import unnamed.MoreTab;
import unnamed.MyTicketsFragment;
import unnamed.PaymentSettingsActivity;
import unnamed.PaymentSettingsFragment;
import unnamed.PhotoStatusBottomSheet;
import unnamed.R;
import unnamed.FragmentPaymentSettingsBinding;
import unnamed.SingleChoiceDialog;
import unnamed.TicketsAndPassesSettingsFragment;
import unnamed.ViewIds;

/** Signing in and the account's settings through their screens, against the backend stand-in's test account. */
@RunWith(AppRunner.class)
public class AccountScreensTest {
    /**
     * The backend account's sign-in. Tests that change the password or settings restore them,
     * because every later sign-in and serverAccount call relies on these values staying valid.
     */
    private static final String EMAIL = "test@example.com", PASSWORD = "Test1234";
    /**
     * The Robolectric application, used for intents, strings, the cache directory and every
     * Retrofit builder.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Idles the main looper, where Retrofit answers, until done (or about three seconds). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 60 rounds of a 50 ms sleep, so about three seconds plus idle time. A condition
        // that is already true skips the loop, while () -> false always runs all 60 rounds; that
        // is how tests wait for requests whose end they cannot observe.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            // Runs every task posted so far, answers included, and the sleep gives background
            // network threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle after the last check runs whatever the finishing answer posted, such as
        // dismissing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The account as the backend holds it, asked for with the stored credentials. */
    private Account serverAccount() throws Exception {
        // execute() runs synchronously on the test thread, so the check sees the server's state
        // after the screen's own request. Retrofit's body() is null for an unsuccessful answer, so
        // a refused call makes the caller's assert throw NullPointerException.
        return BackendApi.createLoginRetrofit(app, null).create(BackendApi.AccountApi.class).getAccount().execute().body();
    }

    /** Signed in, the tickets tab's profile action opens the account settings. */
    private MainActivity accountSettings() throws Exception {
        // Credentials must be stored before MainActivity is built, so that the tab's profile
        // action leads to the account settings.
        AppRunner.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.createOpenTabIntent(app, ViewIds.navigation_tickets)).setup().get();
        // A full wait of about three seconds for the tickets tab's loads.
        await(() -> false);
        // Calls the fragment's menu handler directly with a fake item instead of tapping the
        // toolbar.
        shown(main, MyTicketsFragment.class).onOptionsItemSelected(new RoboMenuItem(ViewIds.nav_profile_or_log_in));
        await(() -> false);
        return main;
    }

    /** The shown fragment of the type, among the activity's fragments and theirs. */
    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        T fragment = MoreTab.fragment(activity.getSupportFragmentManager(), type);
        // Fails with the fragment's type name instead of a NullPointerException further on.
        if (fragment == null) {
            throw new AssertionError(type.getSimpleName() + " not shown");
        }
        return fragment;
    }

    @Test
    public void logInWithTheAccountsPasswordOpensTheTickets() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent(app, null, false)).setup().get();
        login.binding.firstEditText.setText(EMAIL);
        login.binding.secondEditText.setText(PASSWORD);
        login.binding.positiveButton.performClick();
        // The login finishes only after its answer was handled, so finishing marks the end of the
        // request.
        await(login::isFinishing);

        // Pops the intent the shadow recorded; MainActivity itself is never built here.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppPreferences.instance.getAccount().isVerified());
    }

    @Test
    public void aWrongPasswordKeepsTheLoginAndNoCredentials() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent(app, null, false)).setup().get();
        login.binding.firstEditText.setText(EMAIL);
        login.binding.secondEditText.setText("Wrong1234");
        login.binding.positiveButton.performClick();
        // The wait ends as soon as the positive button reads enabled; the checks then expect the
        // login still open and no email stored.
        await(() -> login.binding.positiveButton.isEnabled());

        assertFalse(login.isFinishing());
        assertEquals(null, AppPreferences.instance.getAccount().getEmail());
    }

    @Test
    public void agreeingToTheTermsSendsTheConsentAndSignsIn() throws Exception {
        AppRunner.signIn();
        // With the server's consent cleared, a correct login starts TermsActivity instead of
        // finishing.
        termsAccepted(false);
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent(app, null, false)).setup().get();
            login.binding.firstEditText.setText(EMAIL);
            login.binding.secondEditText.setText(PASSWORD);
            login.binding.positiveButton.performClick();
            // peek leaves the intent in place, so the next line can still take it and pass it back
            // with the result.
            await(() -> shadowOf(login).peekNextStartedActivity() != null);
            Intent asked = shadowOf(login).getNextStartedActivity();
            TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, asked).setup().get();
            terms.binding.primaryButton.performClick();
            // Passes the terms screen's result code and intent to the login as the system would on
            // return.
            shadowOf(login).receiveResult(asked, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
            await(login::isFinishing);

            assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            assertTrue(serverAccount().getHasTermsAccepted());
        } finally {
            // Restores the consent so the next tests sign in without the terms screen.
            termsAccepted(true);
        }
    }

    private void termsAccepted(boolean accepted) throws Exception {
        JsonObject consent = new JsonObject();
        consent.addProperty("hasTermsAccepted", accepted);
        // A partial edit carrying only the consent flag, sent with the stored credentials; its
        // answer is not checked.
        BackendApi.createLoginRetrofit(app, null).create(BackendApi.AccountApi.class).editAccount(consent).execute();
    }

    @Test
    public void registeringFromTheLoginRatesThePasswordAndCreatesTheAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent(app, null, false)).setup().get();
        // The negative button opens the registration form, whose intent is taken from the shadow.
        login.binding.negativeButton.performClick();
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        form.binding.firstInput.setText("new.rider@example.com");
        form.binding.secondInput.setText("heslo123");
        // titleText rates the password as it is typed: a short word with digits rates weak, a long
        // phrase strong.
        assertEquals(app.getString(R.string.password_strength_weak), form.binding.titleText.getText().toString());
        form.binding.secondInput.setText("Modra tramvaj na Andel 9");
        assertEquals(app.getString(R.string.password_strength_strong), form.binding.titleText.getText().toString());
        form.binding.thirdInput.setText("Modra tramvaj na Andel 9");
        // no account without consent: the button waits for the ticked box
        assertFalse(form.binding.actionButton.isEnabled());
        form.binding.agreeCheckBox.setChecked(true);
        form.binding.actionButton.performClick();
        // The form stores the pending registration in preferences under "registration" once the
        // backend answers; its appearance ends the wait.
        await(() -> AppPreferences.instance.getPreferences().getString("registration", null) != null);

        // The pending registration is the account as JSON: it already has an id from the backend
        // but is not yet verified.
        Account pending = AppPreferences.gson().fromJson(AppPreferences.instance.getPreferences().getString("registration", null), Account.class);
        assertEquals("new.rider@example.com", pending.getEmail());
        assertTrue(pending.getId() != null && !pending.isVerified());
    }

    @Test
    public void aChangedPasswordIsTheOneTheBackendTakes() throws Exception {
        AppRunner.signIn();
        PasswordChangeActivity change = Robolectric.buildActivity(PasswordChangeActivity.class, new Intent(app, PasswordChangeActivity.class)).setup().get();
        // nameInput takes the current password, emailInput and phoneInput take the new one and its
        // repetition.
        change.binding.nameInput.setText(PASSWORD);
        change.binding.emailInput.setText("Nove heslo na tramvaj");
        change.binding.phoneInput.setText("Nove heslo na tramvaj");
        change.binding.submitButton.performClick();
        // The stored password changes only after the backend accepted the change.
        await(() -> !PASSWORD.equals(AppPreferences.instance.getAccount().getPassword()));
        try {
            assertEquals("Nove heslo na tramvaj", AppPreferences.instance.getAccount().getPassword());
            // serverAccount signs in with the stored, now new password, so getting the email back
            // shows the backend takes it.
            assertEquals(EMAIL, serverAccount().getEmail());
        } finally {
            JsonObject back = new JsonObject();
            back.addProperty("password", PASSWORD);
            // Sent with the new credentials, this puts PASSWORD back for the other tests.
            BackendApi.createLoginRetrofit(app, null).create(BackendApi.AccountApi.class).editAccount(back).execute();
        }
    }

    @Test
    public void anEditedPhoneIsSavedOnTheAccount() throws Exception {
        AppRunner.signIn();
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class, new Intent(app, ProfileEditActivity.class)).setup().get();
        // eighthInput holds the phone number.
        edit.binding.eighthInput.setText("+420 777 111 222");
        edit.binding.submitButton.performClick();
        await(edit::isFinishing);

        assertEquals("+420 777 111 222", serverAccount().getPhone());
    }

    @Test
    public void theProfileShowsItsFareAndACroppedPhotoIsUploaded() throws Exception {
        MainActivity main = accountSettings();
        ((AccountBinding) shown(main, AccountSettingsFragment.class).binding).handlerRow.performClick();
        // the profile shows the account's fare with its dates (it read "Unknown")
        assertTrue(MoreTab.waitForText(main, "Adult (1.1.2020 – 30.4.2050)") != null);
        // The profile's photo action opens the PhotoStatusBottomSheet checked below.
        shown(main, AccountProfileFragment.class).onOptionsItemSelected(new RoboMenuItem(ViewIds.account_photo));
        await(() -> false);
        // the sheet's button that opens the gallery says so (it read "Take a new photo", and the camera's "Disagree")
        assertEquals(main.getString(R.string.photo_status_gallery_button), shown(main, PhotoStatusBottomSheet.class).binding.retakeButton.getText().toString());
        shown(main, PhotoStatusBottomSheet.class).binding.retakeButton.performClick();
        // A 60 by 80 JPEG in the cache directory stands as the picked image.
        File jpeg = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri photo = Uri.fromFile(jpeg);
        // The first started activity is the gallery pick; its answer carries the file's Uri.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        // The next started activity is the cropper. Its answer gives the same Uri as original and
        // cropped image, with the other fields empty or zero.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra(
                CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(photo, photo, null, new float[0], new Rect(), 0, new Rect(), 1)));
        await(() -> false);

        // The uploaded photo awaits approval, so the server reports the status "new".
        assertEquals("new", serverAccount().getPhotoStatus());
    }

    @Test
    public void theProgressOfAPhotoUploadGoesWhenTheUploadEnds() throws Exception {
        MainActivity main = accountSettings();
        ((AccountBinding) shown(main, AccountSettingsFragment.class).binding).handlerRow.performClick();
        await(() -> false);
        AccountProfileFragment profile = shown(main, AccountProfileFragment.class);
        File jpeg = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // what the cropper's result calls
        profile.uploadPhoto(Uri.fromFile(jpeg));
        assertTrue(profile.progressDialog != null);
        await(() -> false);

        // the upload has been answered: its progress dialog is gone (it stayed over the screen)
        assertFalse(profile.progressDialog.isAdded());
    }

    @Test
    public void turningPassExpiryAlertsOffReachesTheAccountSettings() throws Exception {
        MainActivity main = accountSettings();
        // the row that reads so
        ((View) MoreTab.waitForText(main, "Tickets and passes").getParent()).performClick();
        await(() -> false);
        FragmentTicketOfferBinding settings = (FragmentTicketOfferBinding) shown(main, TicketsAndPassesSettingsFragment.class).binding;
        // The account starts with pass expiry alerts on; the click turns them off and sends the
        // change.
        assertTrue(settings.passExpirationSetting.switchView.isChecked());
        settings.passExpirationSetting.switchView.performClick();
        await(() -> false);

        assertFalse(serverAccount().getSettings().isAlertOnPassExpiration());
    }

    @Test
    public void aChosenOfferTypeReachesTheAccountSettings() throws Exception {
        MainActivity main = accountSettings();
        ((View) MoreTab.waitForText(main, "Tickets and passes").getParent()).performClick();
        await(() -> false);
        ((FragmentTicketOfferBinding) shown(main, TicketsAndPassesSettingsFragment.class).binding).offerTypeSetting.valueView.performClick();
        await(() -> false);
        AlertDialog dialog = (AlertDialog) shown(main, SingleChoiceDialog.class).getDialog();
        // The first ListView in the dialog's window holds the offer types.
        ListView types = MoreTab.first(dialog.getWindow().getDecorView(), ListView.class);
        // the first, "manual", then "Set"
        types.performItemClick(types.getChildAt(0), 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> false);
        // The values to restore are built before the try so that the finally block can always send
        // them.
        JsonObject back = new JsonObject();
        back.addProperty("ticketPurchaseOfferType", "passes");
        back.addProperty("myZones", "P");
        try {
            assertEquals("manual", serverAccount().getSettings().getTicketPurchaseOfferType());
            // manual shows my zones: the picker's P unticked and 1 ticked are saved
            ((FragmentTicketOfferBinding) shown(main, TicketsAndPassesSettingsFragment.class).binding).zonesSetting.valueView.performClick();
            // The zones picker is started by MainActivity and only recorded, so it is built here
            // from that intent.
            Intent pick = shadowOf(main).getNextStartedActivity();
            ZonesSelectionActivity zones = Robolectric.buildActivity(ZonesSelectionActivity.class, pick).setup().get();
            // The zone switches exist only after the picker has loaded its zones.
            await(() -> zones.zone1Switch != null);
            zones.passSwitch.performClick();
            zones.zone1Switch.performClick();
            zones.binding.submitButton.performClick();
            // Hands the picker's result to MainActivity, which sends the chosen zones to the
            // backend.
            shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(zones).getResultIntent());
            await(() -> false);
            assertEquals("1", serverAccount().getSettings().getMyZones());
        } finally {
            BackendApi.createLoginRetrofit(app, null).create(BackendApi.AccountApi.class).editAccountSettings(back).execute();
        }
    }

    @Test
    public void invoicesByEmailReachTheAccountSettings() throws Exception {
        MainActivity main = accountSettings();
        ((AccountBinding) shown(main, AccountSettingsFragment.class).binding).accountRow.performClick();
        await(() -> false);
        ((FragmentTicketOfferBinding) shown(main, TicketsAndPassesSettingsFragment.class).binding).defaultCardAction.actionView.performClick();
        PaymentSettingsActivity screen = Robolectric.buildActivity(PaymentSettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        await(() -> false);
        FragmentPaymentSettingsBinding payment = shown(screen, PaymentSettingsFragment.class).binding;
        // one toolbar: the fragment's, which is the action bar (the screen's own was a second one above it)
        assertFalse(screen.toolbar.isShown());
        // The current server value is read first, so the toggle is checked as a flip whatever
        // state earlier runs left.
        boolean sent = serverAccount().getSettings().isSendInvoices();
        assertEquals(sent, payment.secondarySwitch.switchView.isChecked());
        payment.secondarySwitch.switchView.performClick();
        await(() -> false);

        assertEquals(!sent, serverAccount().getSettings().isSendInvoices());
    }

    /** Signed in with no parking profile to hand (its load failed), the tax documents by email switch stays off. */
    @Test
    public void theEmailSwitchWithoutAParkingProfileStaysOff() throws Exception {
        AppRunner.signIn();
        PaymentSettingsActivity screen = Robolectric.buildActivity(PaymentSettingsActivity.class, PaymentSettingsActivity.view(app)).setup().get();
        await(() -> false);
        PaymentSettingsFragment settings = shown(screen, PaymentSettingsFragment.class);
        // Drops the loaded parking profile, as if its load had failed, before the switch is
        // touched.
        settings.parkingUser = null;
        settings.binding.primarySwitch.switchView.performClick();
        await(() -> false);

        assertFalse(settings.binding.primarySwitch.switchView.isChecked());
        // The switch must end neither checked nor still loading.
        assertFalse(settings.binding.primarySwitch.isLoading());
    }

    @Test
    public void aDeletedCardLeavesTheAccount() throws Exception {
        AppRunner.signIn();
        BackendApi.PaymentCardsApi cards = BackendApi.createRetrofit(app, null).create(BackendApi.PaymentCardsApi.class);
        // An empty body adds a card with the backend's defaults; the last check assumes the
        // account holds no other card.
        PaymentCard card = cards.addPaymentCard(new JsonObject()).execute().body();
        PaymentCardDetailActivity detail = Robolectric.buildActivity(PaymentCardDetailActivity.class,
                new Intent(app, PaymentCardDetailActivity.class).putExtra("cz.pelvedex.praguepublictransport.EXTRA_PAYMENT_CARD", (Parcelable) card)).setup().get();
        MoreTab.touch(MoreTab.waitForText(detail, app.getString(R.string.dialog_delete_btn)));
        AlertDialog confirm = (AlertDialog) shown(detail, MessageDialogFragment.class).getDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The detail screen finishes after the backend confirmed the deletion.
        await(detail::isFinishing);

        assertTrue(cards.getPaymentCards().execute().body().isEmpty());
    }

    /** The payment settings' card renamed on its detail screen is listed there under its new name. */
    @Test
    public void aRenamedCardStaysListedUnderItsNewName() throws Exception {
        AppRunner.signIn();
        BackendApi.PaymentCardsApi cards = BackendApi.createRetrofit(app, null).create(BackendApi.PaymentCardsApi.class);
        JsonObject named = new JsonObject();
        named.addProperty("name", "Stará karta");
        PaymentCard card = cards.addPaymentCard(named).execute().body();
        try {
            // Room rejects main-thread queries by default, and the test runs on the main looper's
            // thread, so the insert runs on an executor and get() waits for it.
            Executors.newSingleThreadExecutor().submit(() -> TicketsDatabase.getInstance(app).getTicketDao().insertPaymentCard(card)).get();
            PaymentSettingsActivity screen = Robolectric.buildActivity(PaymentSettingsActivity.class, PaymentSettingsActivity.view(app)).setup().get();
            MoreTab.touch(MoreTab.waitForText(screen, "Stará karta"));
            // The payment settings open the detail for a result, so the intent is kept to pass
            // RESULT_OK back.
            Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
            PaymentCardDetailActivity detail = Robolectric.buildActivity(PaymentCardDetailActivity.class, open).setup().get();
            // The icon opens the name dialog whose OK button takes the new name; the action menu
            // item then saves.
            MoreTab.touch(detail.binding.primaryIcon);
            DialogHelper name = shown(detail, DialogHelper.class);
            name.vEdtName.setText("Služební karta");
            name.getView().findViewById(R.id.edittext_dialog_ok).performClick();
            shadowOf(detail).clickMenuItem(ViewIds.action);
            await(detail::isFinishing);
            // RESULT_OK with no data makes the payment settings reload the list, which then shows
            // the new name.
            shadowOf(screen).receiveResult(open, Activity.RESULT_OK, null);

            assertTrue(MoreTab.waitForText(screen, "Služební karta") != null);
        } finally {
            // Deletes the card on the backend so later card tests start from an empty list.
            cards.deletePaymentCard(card.getId()).execute();
        }
    }

    /** A rename that the backend refuses (it holds no such card) lets go of the progress dialog, and the screen stays. */
    @Test
    public void aRefusedRenameLetsGoOfTheProgress() throws Exception {
        AppRunner.signIn();
        // A card with id 93 and token "card-unknown" that the backend does not hold, so its rename
        // is refused.
        PaymentCard card = new PaymentCard(93, "card-unknown", "4111 11** **** 0093", "**** 0093", "12/30", "Neznámá");
        PaymentCardDetailActivity detail = Robolectric.buildActivity(PaymentCardDetailActivity.class,
                new Intent(app, PaymentCardDetailActivity.class).putExtra("cz.pelvedex.praguepublictransport.EXTRA_PAYMENT_CARD", (Parcelable) card)).setup().get();
        MoreTab.touch(detail.binding.primaryIcon);
        DialogHelper name = shown(detail, DialogHelper.class);
        name.vEdtName.setText("Služební karta");
        name.getView().findViewById(R.id.edittext_dialog_ok).performClick();
        shadowOf(detail).clickMenuItem(ViewIds.action);
        // The dialog is created when the save starts and removed when the refusal is handled; a
        // null dialog keeps the wait going.
        await(() -> detail.progressDialog != null && !detail.progressDialog.isAdded());

        assertFalse(detail.progressDialog.isAdded());
        assertFalse(detail.isFinishing());
    }

    /** A card's "card for tickets" switch, turned on and saved, makes it the account's one-click card. */
    @Test
    public void theTicketsSwitchOfACardIsSaved() throws Exception {
        AppRunner.signIn();
        PaymentCard card = new PaymentCard(90, "card-tickets", "4111 11** **** 0090", "**** 0090", "12/30", "Na jízdenky");
        PaymentCardDetailActivity detail = Robolectric.buildActivity(PaymentCardDetailActivity.class,
                new Intent(app, PaymentCardDetailActivity.class).putExtra("cz.pelvedex.praguepublictransport.EXTRA_PAYMENT_CARD", (Parcelable) card)).setup().get();
        // secondarySwitch is the card's tickets switch; the action item saves it.
        MoreTab.touch(detail.binding.secondarySwitch.switchView);
        shadowOf(detail).clickMenuItem(ViewIds.action);
        await(detail::isFinishing);
        JsonObject back = new JsonObject();
        // A JSON null clears the one-click token again in the finally block.
        back.add("oneClickPaymentToken", com.google.gson.JsonNull.INSTANCE);
        try {
            assertEquals("card-tickets", serverAccount().getSettings().getOneClickPaymentToken());
        } finally {
            BackendApi.createLoginRetrofit(app, null).create(BackendApi.AccountApi.class).editAccountSettings(back).execute();
        }
    }

    /** A card's default parking card switch, turned on and saved, makes it the parking profile's default. */
    @Test
    public void theParkingDefaultSwitchOfACardIsSaved() throws Exception {
        // The card lives only in the local database; the switch sends its token to the parking
        // profile.
        PaymentCard card = new PaymentCard(92, "card-default", "4111 11** **** 0092", "**** 0092", "12/30", "Výchozí");
        Executors.newSingleThreadExecutor().submit(() -> TicketsDatabase.getInstance(app).getTicketDao().insertPaymentCard(card)).get();
        PaymentCardDetailActivity detail = Robolectric.buildActivity(PaymentCardDetailActivity.class,
                new Intent(app, PaymentCardDetailActivity.class).putExtra("cz.pelvedex.praguepublictransport.EXTRA_PAYMENT_CARD", (Parcelable) card)).setup().get();
        MoreTab.touch(detail.binding.primarySwitch.switchView);
        shadowOf(detail).clickMenuItem(ViewIds.action);
        await(detail::isFinishing);

        // The profile is read on a worker thread; get() blocks until the default card's original
        // payment id is back.
        assertEquals("card-default", Executors.newSingleThreadExecutor().submit(() -> ParkingApi.getRetrofitWithToken(app, false)
                .create(ParkingApi.ProfileApi.class).getUser().execute().body().getData().getDefaultPaymentCardOriginalPaymentId()).get());
    }

    /** The parking settings' card choice: the tapped card is ticked, and back saves it as the parking profile's default. */
    @Test
    public void aPickedParkingCardIsSavedAsTheDefault() throws Exception {
        PaymentCard card = new PaymentCard(91, "card-parking", "4111 11** **** 0091", "**** 0091", "12/30", "Parkovací");
        Executors.newSingleThreadExecutor().submit(() -> TicketsDatabase.getInstance(app).getTicketDao().insertPaymentCard(card)).get();
        PaymentCardSelectionActivity pick = Robolectric.buildActivity(PaymentCardSelectionActivity.class,
                PaymentCardSelectionActivity.createIntent(app, "parking", null)).setup().get();
        // Tapping the card's name ticks it in the list's footer.
        MoreTab.touch(MoreTab.waitForText(pick, "Parkovací"));
        assertTrue(((CheckBox) pick.binding.footerContainer.findViewById(ViewIds.checkbox)).isChecked());
        // Back saves the ticked card as the parking profile's default and finishes the screen.
        pick.onBackPressed();
        await(pick::isFinishing);

        assertEquals("card-parking", Executors.newSingleThreadExecutor().submit(() -> ParkingApi.getRetrofitWithToken(app, false)
                .create(ParkingApi.ProfileApi.class).getUser().execute().body().getData().getDefaultPaymentCardOriginalPaymentId()).get());
    }
}
