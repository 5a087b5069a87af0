/*
 * Turns a faked push into posted notifications and checks where tapping them leads. deliver builds
 * the data bundle, hands it to a real CustomFirebaseMessagingService, and returns every
 * notification the app posted. The tap tests feed the notification's saved intent into a
 * MainActivity. opened then drains the activity's queue of started screens, which is how the
 * resume test checks that nothing opens a second time.
 */
package cz.pelvedex.praguepublictransport.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import cz.pelvedex.praguepublictransport.activities.AnnouncementsDetailActivity;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.WebViewActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cz.pelvedex.praguepublictransport.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.PassesFragment;
import unnamed.StringRes;

/**
 * A push with a notification payload of type "exception" is posted on its channel and opens the disruption's
 * page; an announcement's tap opens the announcement, once; a pass expiration's tap opens the passes, once.
 */
@RunWith(AppRunner.class)
public class CustomFirebaseMessagingServiceTest {
    @Test
    public void exceptionPushIsPostedAndOpensItsPage() {
        // After title and body, the arguments are key and value pairs for the push data.
        List<Notification> posted = deliver("Mimořádnost", "Tramvaje 22 nejezdí", "type", "exception",
                "exceptionUrl", "https://pid.cz/mimoradnost/?id=1", "exceptionTitle", "Karlovo náměstí");

        assertEquals(1, posted.size());
        // The channel id is compared with the app's string resource, not a literal.
        assertEquals(RuntimeEnvironment.getApplication().getString(StringRes.exception_notification_channel_id), posted.get(0).getChannelId());
        // The PendingIntent's saved intent is what a tap would launch.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        // The URL from the push data must reach WebViewActivity unchanged.
        assertEquals("https://pid.cz/mimoradnost/?id=1", open.getStringExtra("cz.pelvedex.praguepublictransport.EXTRA_URL"));
    }

    @Test
    public void announcementTapOpensItOnce() {
        Notification posted = deliver("Oznámení", "Nové jízdní řády metra", "type", "announcement", "id", "4",
                "text", "Nové jízdní řády metra", "url", "https://pid.cz/").get(0);

        // Starting MainActivity with the notification's intent stands in for the user tapping it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(posted.contentIntent).getSavedIntent()).setup();
        // This first call also empties the queue, so the next count covers only what happens on
        // resume.
        assertEquals(1, opened(main.get(), AnnouncementsDetailActivity.class));
        main.pause().resume();
        assertEquals("opened again on resume", 0, opened(main.get(), AnnouncementsDetailActivity.class));
    }

    @Test
    public void passExpirationTapOpensThePassesOnce() {
        Notification posted = deliver("Kupón", "Váš kupón brzy vyprší", "type", "pass-expiration", "passId", "7").get(0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(posted.contentIntent).getSavedIntent()).setup().get();
        // Time is advanced by a second so that posted or delayed work on the main looper runs
        // before the fragments are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PassesFragment).count());
    }

    /** Delivers a push with a notification payload and these data (key, value, ...), as Firebase does; what is posted. */
    private static List<Notification> deliver(String title, String body, String... keysAndValues) {
        Application app = RuntimeEnvironment.getApplication();
        // Without this permission granted, the posted notifications could be dropped, and the list
        // would stay empty.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Bundle data = new Bundle();
        // The gcm.n. keys carry the title and body as a notification payload inside the data
        // bundle, as RemoteMessage reads them.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", title);
        data.putString("gcm.n.body", body);
        // The values are read in pairs, so an odd count of arguments throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The service is created through Robolectric and its handler is called directly. No
        // Firebase connection is involved.
        Robolectric.setupService(CustomFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** How many times the activity started this screen since the last call. */
    private static int opened(MainActivity activity, Class<?> screen) {
        int count = 0;
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue and
        // a later call counts only newer starts.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Intents without a component are skipped rather than dereferenced.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                count++;
            }
        }
        return count;
    }
}
