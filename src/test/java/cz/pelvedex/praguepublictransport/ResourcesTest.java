package cz.pelvedex.praguepublictransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ContextThemeWrapper;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import unnamed.AbcLayoutIds;
import unnamed.DrawableResources2;
import unnamed.ViewIds;

@RunWith(AppRunner.class)
public class ResourcesTest {
    /** The numbers that the code holds as literals name the same resources in the packaged table (public.xml). */
    @Test
    public void pinnedNumbersNameTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("ALT", res.getResourceEntryName(ViewIds.ALT));
        assertEquals("status_bar_scrim", res.getResourceEntryName(ViewIds.status_bar_scrim));
        assertEquals("abc_ab_share_pack_mtrl_alpha", res.getResourceEntryName(DrawableResources2.abc_ab_share_pack_mtrl_alpha));
        assertEquals("select_dialog_item_material", res.getResourceEntryName(AbcLayoutIds.select_dialog_item_material));
        // raw numbers in BottomSheetMapParkingTower
        assertEquals("parking_tower_subtitle", res.getResourceEntryName(0x7f130505));
        assertEquals("text_neutral_primary", res.getResourceEntryName(0x7f0603ed));
        assertEquals("background_alpha_feedback_success", res.getResourceEntryName(0x7f060023));
    }

    /** A data-binding layout reaches the app as a plain layout whose root carries the tag the binding mapper checks. */
    @Test
    public void dataBindingLayoutInflatesWithItsTag() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View root = LayoutInflater.from(context).inflate(R.layout.layout_toolbar, null);
        assertEquals("layout/layout_toolbar_0", root.getTag());
        assertTrue(root.findViewById(ViewIds.toolbar) instanceof Toolbar);
    }

    /** Strings that the code formats show each value their callers pass, in the callers' order and of their type. */
    @Test
    public void formattedStringsShowTheirValues() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // IptRouteAdapter and IptRouteDetailFragment pass the duration and the price as a Double
        assertEquals("13 min, 80 CZK", res.getString(R.string.search_result_ipt_duration_price_hint, "13 min", 80.0));
        // TicketExpirationReceiver passes the ticket's price, OfflineDataFragment a size in KiB
        assertTrue(res.getString(R.string.tickets_active_notification_expired, "24").contains("24 CZK"));
        assertEquals("35 KiB", res.getString(R.string.database_info_size_values, "35"));
        // BottomSheetMapParkingTower passes the bike tower's price as a Float
        assertEquals("20 CZK", res.getString(R.string.parking_tower_price_cost, 20.0f));
        // ParkingExpirationReceiver passes the minutes left, then the plate and the place
        String expires = res.getString(R.string.parking_session_notification_expires, "5 minutes", "1AB2345", "P1-0500");
        assertTrue(expires, expires.indexOf("1AB2345") < expires.indexOf("P1-0500") && expires.contains("in 5 minutes"));
        // TicketsBuyActivity, HtmlFormatter and SearchFragment put their value where "^d^" stands
        for (int id : new int[]{R.string.tickets_buy_btn_price, R.string.delay_current, R.string.delay_expected,
                R.string.delay_not_current, R.string.search_err_place_not_existing, R.string.search_err_place_not_unique}) {
            assertTrue(res.getResourceEntryName(id), res.getString(id).contains("^d^"));
        }
    }
}
