package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The More tab's disruptions show the current exceptions, and their second tab the planned restrictions. */
@RunWith(AppRunner.class)
public class ExceptionsRestrictionsFragmentTest {
    @Test
    public void exceptionsThenRestrictionsFromTheFeeds() throws Exception {
        MainActivity main = MoreTab.open();
        MoreTab.tap(main, R.id.layout_exceptions_restrictions);

        TextView exception = MoreTab.waitForText(main, "Florenc: zdržení autobusů 135");
        assertNotNull("exception shown", exception);
        // its date as the restrictions show theirs, not the feed's "Wed, 16 Dec 2026 00:00:00 +0100"
        String date = ((TextView) ((View) exception.getParent()).findViewById(R.id.tv_news_description)).getText().toString();
        assertTrue(date, date.matches("\\d{1,2}\\. \\d{1,2}\\. \\d{4}"));
        TextView restrictionsTab = MoreTab.waitForText(main, main.getString(R.string.more_restrictions_tab));
        ((View) restrictionsTab.getParent()).performClick();
        assertNotNull("restriction shown", MoreTab.waitForText(main, "Karlovo náměstí – I. P. Pavlova: výluka tramvají"));
    }
}
