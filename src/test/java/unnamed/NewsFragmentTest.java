/*
 * Opens More, taps the news row and waits up to 10 s for a feed item from the stubbed backend.
 * Tapping its row must start WebViewActivity, whose extras, read as one string, include the stubs'
 * "pid" URL followed by notice/4.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The More tab's news lists the feed's items, and an item opens its article. */
@RunWith(AppRunner.class)
public class NewsFragmentTest {
    @Test
    public void newsListsTheFeedAndOpensAnArticle() throws Exception {
        MainActivity main = MoreTab.open();
        MoreTab.tap(main, R.id.layout_actualities);

        TextView item = MoreTab.waitForText(main, "Nové jízdní řády metra");
        assertNotNull("news item shown", item);
        MoreTab.tapRow(item);
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        // The extras' string is also the failure message, so a failed match shows what was sent.
        assertTrue(String.valueOf(article.getExtras()), String.valueOf(article.getExtras()).contains(AppRunner.stubs().url("pid") + "notice/4"));
    }
}
