package unnamed;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 35: the More tab's disruptions show the current exceptions, and their second tab the planned restrictions. */
@RunWith(AppRunner.class)
public class ExceptionsRestrictionsFragmentTest {
    @Test
    public void exceptionsThenRestrictionsFromTheFeeds() throws Exception {
        MainActivity main = MoreTab.open();
        MoreTab.tap(main, R.id.layout_exceptions_restrictions);

        assertNotNull("exception shown", MoreTab.waitForText(main, "Florenc: zdržení autobusů 135"));
        TextView restrictionsTab = MoreTab.waitForText(main, main.getString(R.string.more_restrictions_tab));
        ((View) restrictionsTab.getParent()).performClick();
        assertNotNull("restriction shown", MoreTab.waitForText(main, "Karlovo náměstí – I. P. Pavlova: výluka tramvají"));
    }
}
