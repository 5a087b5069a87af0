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
}
