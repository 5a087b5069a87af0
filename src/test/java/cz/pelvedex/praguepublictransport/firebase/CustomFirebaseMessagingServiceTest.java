package cz.pelvedex.praguepublictransport.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import cz.pelvedex.praguepublictransport.activities.AnnouncementsDetailActivity;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.WebViewActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cz.pelvedex.praguepublictransport.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.StringRes;

/**
 * Job 42: a push with a notification payload of type "exception" is posted on its channel and opens the disruption's
 * page; an announcement's tap opens the announcement, once.
 */
@RunWith(AppRunner.class)
public class CustomFirebaseMessagingServiceTest {
    @Test
    public void exceptionPushIsPostedAndOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Mimořádnost");
        data.putString("gcm.n.body", "Tramvaje 22 nejezdí");
        data.putString("type", "exception");
        data.putString("exceptionUrl", "https://pid.cz/mimoradnost/?id=1");
        data.putString("exceptionTitle", "Karlovo náměstí");

        Robolectric.setupService(CustomFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(app.getString(StringRes.exception_notification_channel_id), posted.get(0).getChannelId());
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://pid.cz/mimoradnost/?id=1", open.getStringExtra("cz.pelvedex.praguepublictransport.EXTRA_URL"));
    }

    @Test
    public void announcementTapOpensItOnce() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Oznámení");
        data.putString("gcm.n.body", "Nové jízdní řády metra");
        data.putString("type", "announcement");
        data.putString("id", "4");
        data.putString("text", "Nové jízdní řády metra");
        data.putString("url", "https://pid.cz/");
        Robolectric.setupService(CustomFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(posted.contentIntent).getSavedIntent()).setup();
        assertEquals(1, opened(main.get(), AnnouncementsDetailActivity.class));
        main.pause().resume();
        assertEquals("opened again on resume", 0, opened(main.get(), AnnouncementsDetailActivity.class));
    }

    /** How many times the activity started this screen since the last call. */
    private static int opened(MainActivity activity, Class<?> screen) {
        int count = 0;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                count++;
            }
        }
        return count;
    }
}
