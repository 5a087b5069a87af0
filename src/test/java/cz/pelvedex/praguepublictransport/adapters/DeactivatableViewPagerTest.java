/*
 * Checks that DeactivatableViewPager takes its height from the view set as its measure target: a
 * page with a 650 px minimum height gives 650, even though the height spec is AT_MOST 400.
 */
package cz.pelvedex.praguepublictransport.adapters;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import cz.pelvedex.praguepublictransport.AppRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class DeactivatableViewPagerTest {
    @Test
    public void growsToTheHeightOfItsMeasureTarget() {
        DeactivatableViewPager pager = new DeactivatableViewPager(RuntimeEnvironment.getApplication(), null);
        View page = new View(RuntimeEnvironment.getApplication());
        page.setMinimumHeight(650);
        pager.setMeasureTarget(page);
        pager.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST));
        assertEquals(650, pager.getMeasuredHeight());
    }
}
