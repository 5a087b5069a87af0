package cz.pelvedex.praguepublictransport.activities.parking;

import cz.pelvedex.praguepublictransport.AppRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.models.parking.ParkingHistoryListItem;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPayment;

import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import unnamed.HistoryListAdapter;

/**
 * The tax document of a paid parking. Settings open the history in invoice mode (ActionClickListener2
 * kind 6); checking the session's row enables confirm, whose dialog exports the checked sessions' document,
 * which the document downloader fetches from the parking server's link, or sends by e-mail. The plain history opens
 * the still running session's detail as the parking tab does, to extend it.
 */
@RunWith(AppRunner.class)
public class ParkingHistoryActivityTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A paid stay in the zone (item of its price list: 2 = an hour), bought through the app's parking client as the
     * purchase screen buys it, for a car of its own: the device's parking user (its app id) outlives a test, and a
     * car parked there already would extend that session instead.
     */
    static String paidSession(Context app, String plate, int item) throws Exception {
        ParkingPayment payment = Executors.newSingleThreadExecutor().submit(() -> {
            Retrofit retrofit = ParkingApi.getRetrofitWithToken(app, false);
            String id = retrofit.create(ParkingApi.PriceListApi.class).getPriceLists(plate, "P1-0500").execute()
                    .body().getData().getPriceListItems().get(item).getPriceListItemId();
            JsonObject request = new JsonObject();
            request.addProperty("priceListItemId", id);
            request.addProperty("saveCard", false);
            return retrofit.create(ParkingApi.PaymentApi.class).startPayment(request).execute().body().getData();
        }).get();
        AppRunner.stubs().payments().approve(payment.getRequestId());
        return payment.getRequestId();
    }

    static int rowOf(ParkingHistoryActivity activity, String requestId) {
        for (int i = 0; i < activity.adapter.items.size(); i++) {
            if (activity.adapter.items.get(i) instanceof ParkingHistoryListItem item
                    && item.getParkingSession().getRequestId().equals(requestId)) return i;
        }
        return -1;
    }

    @Test
    public void exportsTheTaxDocumentOfTheCheckedSession() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String requestId = paidSession(app, "2HI2727", 2);
        Intent intent = new Intent(app, ParkingHistoryActivity.class).putExtra("cz.pelvedex.praguepublictransport.extras.EXTRA_INVOICE_ACTIVITY", true);
        ParkingHistoryActivity activity = Robolectric.buildActivity(ParkingHistoryActivity.class, intent).setup().get();
        int[] at = {-1};
        await(() -> (at[0] = rowOf(activity, requestId)) >= 0);
        int row = at[0];
        await(() -> activity.binding.recyclerView.findViewHolderForAdapterPosition(row) != null);
        assertFalse(activity.binding.confirmButton.isEnabled());
        // the invoice mode's buttons are drawn on screen, below the list
        assertTrue(activity.binding.confirmButton.getGlobalVisibleRect(new android.graphics.Rect()));

        HistoryListAdapter.ParkingItemViewHolder holder =
                (HistoryListAdapter.ParkingItemViewHolder) activity.binding.recyclerView.findViewHolderForAdapterPosition(row);
        // a tap on the row's title, where it is drawn, checks the session
        unnamed.MoreTab.touch(holder.titleView);
        assertTrue("a checked session enables confirm", activity.binding.confirmButton.isEnabled());
        // the invoice filter lists the session's car
        shadowOf(activity).clickMenuItem(unnamed.ViewIds.nav_parking_invoice_filter);
        ParkingFilterActivity filter = Robolectric.buildActivity(ParkingFilterActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(unnamed.MoreTab.waitForText(filter, "2HI2727") != null);

        activity.binding.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        unnamed.TextInputDialog dialog = (unnamed.TextInputDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("cz.pelvedex.praguepublictransport.dialogs.DownloadInvoicesDialog.SAVE_PARKING_DIALOG");
        dialog.getView().findViewById(unnamed.R.id.edittext_dialog_download).performClick();
        Intent[] download = new Intent[1];
        await(() -> (download[0] = shadowOf(activity).getNextStartedService()) != null
                && download[0].getComponent().getClassName().endsWith("DocumentDownloader"));
        assertTrue(download[0].getStringExtra("cz.pelvedex.praguepublictransport.extras.EXTRA_DOCUMENT_URL").contains(requestId));
        // or by e-mail: the server's answer is shown
        activity.binding.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        unnamed.TextInputDialog mail = (unnamed.TextInputDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("cz.pelvedex.praguepublictransport.dialogs.DownloadInvoicesDialog.SAVE_PARKING_DIALOG");
        // left empty, the field asks for the address
        mail.nameEdit.setText("");
        mail.getView().findViewById(unnamed.R.id.edittext_dialog_ok).performClick();
        assertEquals("Enter an e-mail address.", String.valueOf(((com.google.android.material.textfield.TextInputLayout) mail.getView().findViewById(unnamed.R.id.edittext_dialog_layout)).getError()));
        mail.nameEdit.setText("driver@example.com");
        mail.getView().findViewById(unnamed.R.id.edittext_dialog_ok).performClick();
        unnamed.MessageDialogFragment[] answer = new unnamed.MessageDialogFragment[1];
        await(() -> (answer[0] = unnamed.MoreTab.fragment(activity.getSupportFragmentManager(), unnamed.MessageDialogFragment.class)) != null);
        assertEquals("Doklady (1) odeslány na driver@example.com.", answer[0].requireArguments().getCharSequence("message").toString());
        // the bottom bar's other button leaves the invoice screen, opened as such
        activity.binding.selectionButton.performClick();
        assertTrue(activity.isFinishing());
        // the plain history's row of the running session opens its detail as running, to be extended
        ParkingHistoryActivity history = Robolectric.buildActivity(ParkingHistoryActivity.class).setup().get();
        await(() -> (at[0] = rowOf(history, requestId)) >= 0 && history.binding.recyclerView.findViewHolderForAdapterPosition(at[0]) != null);
        unnamed.MoreTab.touch(((HistoryListAdapter.ParkingItemViewHolder) history.binding.recyclerView.findViewHolderForAdapterPosition(at[0])).titleView);
        ParkingSessionDetailActivity detail = Robolectric.buildActivity(ParkingSessionDetailActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals(detail.getString(unnamed.StringRes.parking_extend_btn), detail.binding.closeButton.getText().toString());
    }
}
