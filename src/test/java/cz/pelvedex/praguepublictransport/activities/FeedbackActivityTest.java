/*
 * Robolectric test of the general feedback form: it opens FeedbackActivity with an empty type and
 * a route id, presses `cancelButton` with no text and expects an error with `firstContainer` still
 * showing. After the message is typed, a second press sends it, and the test polls the looper
 * until `thirdContainer` appears, then checks that the form has given way to the sent state.
 */
package cz.pelvedex.praguepublictransport.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cz.pelvedex.praguepublictransport.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.ActivityBinding;

/** The general feedback form (no IPT type) refuses an empty message and sends a written one. */
@RunWith(AppRunner.class)
public class FeedbackActivityTest {
    @Test
    public void emptyMessageStaysThenWrittenOneIsSent() throws Exception {
        // An empty type selects the general form; the route id is passed as the route detail
        // screen would.
        Intent fromRouteDetail = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_TYPE", "")
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_ROUTE_ID", "route-1");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, fromRouteDetail).setup().get();
        ActivityBinding binding = (ActivityBinding) activity.binding;

        // With no text the press only sets an error on `codeInput`; nothing is sent and the form
        // stays.
        binding.cancelButton.performClick();
        assertNotNull(binding.codeInput.getError());
        assertEquals(View.VISIBLE, binding.firstContainer.getVisibility());

        binding.codeInput.setText("Na zastávce chybí jízdní řád.");
        binding.cancelButton.performClick();
        // A 10 s real-time deadline bounds the wait for the send to complete; the assert after the
        // loop reports a timeout.
        long end = System.currentTimeMillis() + 10_000;
        while (binding.thirdContainer.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, binding.thirdContainer.getVisibility());
        // the sent state replaces the form on screen
        assertFalse(binding.codeInput.isShown());
        assertTrue(binding.confirmButton.isShown());
    }
}
