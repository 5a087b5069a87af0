package cz.pelvedex.praguepublictransport.activities.passes;

import static cz.pelvedex.praguepublictransport.AppRunner.waitFor;
import static cz.pelvedex.praguepublictransport.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.canhub.cropper.CropImage;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.LoginActivity;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.AddItemToOrder;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.utils.HostCardEmulatorService;
import cz.pelvedex.praguepublictransport.utils.HostCardEmulatorServiceTest;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServers;
import unnamed.IdentifierHelper;
import unnamed.IdentifierInspectionFragment;
import unnamed.MoreTab;
import unnamed.MyTicketsFragment;
import unnamed.PassValiditySelectionFragment;
import unnamed.RetrofitInfo;
import unnamed.ViewIds;
import unnamed.ViewPagerBinding;

/**
 * Signed in, the tickets tab's second page offers to register the app; the registration screen takes a
 * profile photo (camera, crop, upload) and registers this phone at the backend; with a pass bought for it, the page
 * shows the phone's inspection code; registered again, its personal pass stays on the old phone or moves to the new one
 * as the "Move passes to this device" switch says.
 */
@RunWith(AppRunner.class)
public class RegisterAsIdentifierActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /** A backend of its own (the test account's photo and identifiers as a new account has them); notifications allowed. */
    private StubServers stubs;

    @Before
    public void device() {
        stubs = StubServers.start();
        RetrofitInfo.instance.backendUrl = stubs.url("backend");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
    }

    @After
    public void stop() {
        stubs.stop();
    }

    /** The tickets tab's second page: the identifier inspection. */
    private IdentifierInspectionFragment longTermPage(MainActivity main) throws Exception {
        MyTicketsFragment tickets = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), MyTicketsFragment.class));
        ((ViewPagerBinding) tickets.binding).toolbar.tabLayout.getTabAt(1).select();
        return tickets.longTermTicketsFragment;
    }

    @Test
    public void thePhoneRegistersAndShowsItsInspectionCode() throws Exception {
        AppRunner.signIn();
        // the device: a camera and a camera app
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.any", true);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter("android.media.action.IMAGE_CAPTURE");
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, MainActivity.createOpenTabIntent(app, ViewIds.navigation_tickets)).setup();
        MainActivity main = controller.get();
        IdentifierInspectionFragment page = longTermPage(main);
        assertNotNull(MoreTab.waitForText(main, app.getString(unnamed.R.string.passes_inspection_not_registered)));
        page.binding.firstButton.performClick();
        controller.pause().stop();
        Intent registering = shadowOf(main).getNextStartedActivity();
        RegisterAsIdentifierActivity register = Robolectric.buildActivity(RegisterAsIdentifierActivity.class, registering).setup().get();

        // no photo yet: the button takes one; the camera permission is granted as the system dialog does
        waitUntil(() -> register.registrationState == 3);
        // the title in the layout's title view, above the description (it showed the description there)
        assertEquals(app.getString(unnamed.R.string.register_as_identifier_title), ((TextView) register.findViewById(ViewIds.tv_title)).getText().toString());
        register.binding.createButton.performClick();
        assertEquals("android.permission.CAMERA", shadowOf(register).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(register).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        register.onRequestPermissionsResult(100, new String[] {"android.permission.CAMERA"}, new int[] {0});
        Intent shot = shadowOf(register).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", shot.getAction());
        // the camera app writes its photo into the file it was handed
        File photo = register.photoStorage.getFile("profile_photo.jpeg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(register).receiveResult(shot, Activity.RESULT_OK, new Intent());
        Uri cropped = Uri.fromFile(photo);
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra(
                CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(cropped, cropped, null, new float[0], new Rect(), 0, new Rect(), 1)));

        // the uploaded photo counts: the phone is registered
        waitUntil(() -> register.registrationState == 4);
        // the new account has no passes: the screen says so, before and after
        assertEquals("The account test@example.com has no valid passes to move to this device.", register.binding.transferPassesDescription.getText().toString());
        register.binding.createButton.performClick();
        waitUntil(() -> register.registrationState == 5);
        assertEquals("This device is now your identifier. There were no valid passes to move to it.", register.binding.descriptionText.getText().toString());
        register.binding.createButton.performClick();
        assertTrue(register.isFinishing());
        controller.restart().resume();
        // registered, the page offers a pass for the phone (bought here through the backend), then shows its code
        assertNotNull(MoreTab.waitForText(main, app.getString(unnamed.R.string.passes_inspection_no_passes_error)));
        controller.pause().stop();
        BackendApi.PassesApi passes = BackendApi.buildRetrofit(app, null, "", "", true, false, false, true).create(BackendApi.PassesApi.class);
        Identifier phone = null;
        BackendApi.IdentifiersApi identifiers = BackendApi.createRetrofit(app, null).create(BackendApi.IdentifiersApi.class);
        for (Identifier i : identifiers.getIdentifiers(null).execute().body()) {
            phone = "mobapp".equals(i.getType()) ? i : phone;
        }
        assertEquals(IdentifierHelper.getDeviceId(app), phone.getDeviceId());
        // the app's buy screen for the phone goes past the personalisation check to the passes' tariffs
        PassesBuyActivity buy = Robolectric.buildActivity(PassesBuyActivity.class, PassesBuyActivity.createIntent(app, phone, null, null)).setup().get();
        waitFor(() -> {
            PassValiditySelectionFragment f = MoreTab.fragment(buy.getSupportFragmentManager(), PassValiditySelectionFragment.class);
            return f != null && f.tariffAdapter.getItemCount() > 0 ? f : null;
        });
        long order = passes.addItemToOrder(new AddItemToOrder(phone.getId(), 111, null, 0f, null, null, false)).execute().body().getOrderId();
        passes.initPassPayment(order, new JsonObject()).execute();
        // this order's payment, the newest (an earlier test may leave one unpaid)
        java.util.List<String> unpaid = stubs.payments().pending();
        stubs.payments().approve(unpaid.get(unpaid.size() - 1));

        controller.restart().resume();
        // a user who still sees the page from before the purchase pulls it to refresh (every 2 s), as its refresh listener loads
        int[] waited = {0};
        waitUntil(() -> {
            if (++waited[0] % 20 == 0) {
                page.loadIdentifiers(false);
            }
            return page.binding.identifierContainer.getVisibility() == View.VISIBLE && page.qrCodeContent != null;
        });
        // the phone's code, signed with the time key of this moment
        assertTrue(page.qrCodeContent.startsWith(phone.getEtd() + "X-PTS:"));
        assertEquals(View.GONE, page.binding.actionButton.getVisibility());
        // a reader held to the phone gets that code
        assertEquals(page.qrCodeContent, HostCardEmulatorServiceTest.read(Robolectric.buildService(HostCardEmulatorService.class).create().get()));

        // registered again: the pass bought on the phone is personal, so "Move passes to this device" is on offer;
        // tapped off, the old phone keeps the pass under the account
        RegisterAsIdentifierActivity again = Robolectric.buildActivity(RegisterAsIdentifierActivity.class, registering).setup().get();
        waitUntil(() -> again.registrationState == 4 && again.binding.transferPassesSwitch.isEnabled());
        again.binding.transferPassesLayout.performClick();
        again.binding.createButton.performClick();
        waitUntil(() -> again.registrationState == 5);
        int listed = 0;
        for (Identifier i : identifiers.getIdentifiers(null).execute().body()) {
            listed += i.getDeviceId() == null ? i.getPasses().size() : 0;
        }
        assertEquals(1, listed);
        // once more with the switch on: the pass moves from the first phone, not only from the newest older one, and
        // both older phones, left empty, are gone
        RegisterAsIdentifierActivity last = Robolectric.buildActivity(RegisterAsIdentifierActivity.class, registering).setup().get();
        waitUntil(() -> last.registrationState == 4 && last.binding.transferPassesSwitch.isEnabled());
        assertTrue(last.binding.transferPassesSwitch.isChecked());
        last.binding.createButton.performClick();
        waitUntil(() -> last.registrationState == 5);
        assertEquals(app.getString(unnamed.R.string.register_as_identifier_created_description), last.binding.descriptionText.getText().toString());
        java.util.List<Identifier> phones = identifiers.getIdentifiers(null).execute().body();
        assertEquals(1, phones.size());
        assertEquals(IdentifierHelper.getDeviceId(app), phones.get(0).getDeviceId());
        assertEquals(1, phones.get(0).getPasses().size());
    }

    @Test
    public void withoutSignInThePageOffersTheLoginInstead() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.createOpenTabIntent(app, ViewIds.navigation_tickets)).setup().get();
        IdentifierInspectionFragment page = longTermPage(main);
        assertNotNull(MoreTab.waitForText(main, app.getString(unnamed.R.string.passes_inspection_anonymous_account)));
        page.binding.firstButton.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
