/*
 * Tests two halves of the inspection screen. First, a ticket code signed by TicketUtils survives a
 * round trip through a generated QR bitmap and a ZXing decode, and the jdenticon task draws the
 * same bitmap for the same code and a different one for another. Second, a ticket stored with only
 * its id and validity opens a resumed inspection page that shows that id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.InspectionActivity;
import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A ticket shown to an inspector: the QR code carries the ticket code signed for the
 * current 30-second slot, and the jdenticon beside it is drawn from the ticket's time code alone.
 * Native graphics: the jdenticon is drawn on a Canvas.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(AppRunner.class)
public class TicketInspectionCodesTest {

    @Test
    public void qrCarriesTheSignedCodeAndTheJdenticonFollowsTheTimeCode() throws Exception {
        // The second call below is nine seconds later: 1,700,000,010 and 1,700,000,019 both divide
        // by 30 to 56,666,667, so they fall in one 30-second slot.
        String signed = TicketUtils.signTicketCode(1_700_000_010L, "TID:42*SG:ABCDEFGH*");
        // The input code is kept as a prefix, and the signature follows it after "X-TS:".
        assertTrue(signed.startsWith("TID:42*SG:ABCDEFGH*X-TS:"));
        // Same 30-second slot, same signature; re-signing replaces the old one.
        assertEquals(signed, TicketUtils.signTicketCode(1_700_000_019L, signed));

        Bitmap qr = BaseCodeFragment.createQrBitmap(300, signed);
        // The array holds width × height ARGB pixels, read row by row with the width as the
        // stride.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The hybrid binarizer turns the pixels' luminance into black and white modules for the QR
        // reader.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(signed, new QRCodeReader().decode(image).getText());

        // The fragment is only constructed, never attached, so codeSize is set by hand before the
        // tasks draw.
        TicketInspectionFragment fragment = new TicketInspectionFragment();
        fragment.codeSize = 120;
        String code = "0F1E2D3C4B5A69788796A5B4C3D2E1F00F1E2D3C4B5A69788796A5B4C3D2E1F0";
        // doInBackground is called directly, on the test thread, so each bitmap is ready as soon
        // as the call returns.
        Bitmap first = fragment.new JdenticonTask().doInBackground(code);
        // sameAs compares pixels, so this checks that drawing is deterministic for one code.
        assertTrue(first.sameAs(fragment.new JdenticonTask().doInBackground(code)));
        String otherCode = "1234567890ABCDEF1234567890ABCDEF1234567890ABCDEF1234567890ABCDE7";
        assertFalse(first.sameAs(fragment.new JdenticonTask().doInBackground(otherCode)));
    }

    /** A stored ticket without its product and zones: its inspection page shows its id, opened and resumed (both threw). */
    @Test
    public void aTicketWithoutItsProductShowsItsId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        Ticket ticket = new Ticket();
        ticket.setTid(77);
        ticket.setEtd("TID:77*SG:ABCDEFGH*");
        // The ticket became valid 600,000 ms (10 minutes) ago and stays valid for 1,800,000 ms (30
        // minutes) more, so it is active now.
        ticket.setValidSince(new Date(now - 600_000));
        ticket.setValidUntil(new Date(now + 1_800_000));
        // The insert runs on another thread because Room refuses database access on the main
        // thread by default. get() blocks until it has finished.
        Executors.newSingleThreadExecutor().submit(() -> TicketsDatabase.getInstance(app).getPaymentCardDao().insertAll(List.of(ticket))).get();

        InspectionActivity inspection = Robolectric.buildActivity(InspectionActivity.class,
                new Intent(app, InspectionActivity.class).putExtra("cz.pelvedex.praguepublictransport.EXTRA_TICKET", 77)).setup().get();
        // The page is polled until it exists and is resumed, because both opening and resuming it
        // are covered by this test.
        TicketInspectionFragment page = AppRunner.waitFor(() -> inspection.currentFragment != null && inspection.currentFragment.isResumed()
                ? inspection.currentFragment : null);
        assertEquals(View.VISIBLE, page.binding.ticketIdLayout.getVisibility());
        assertEquals("77", page.binding.ticketIdText.getText().toString());
    }
}
