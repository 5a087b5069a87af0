/*
 * Turns Firebase messages that carry a notification payload into local notifications; data-only
 * messages are ignored. The first switch reads the data "type" and picks out its id or URL, or
 * builds an Announcement; for exclusion and exception it also reads a title. A notification is
 * built only when there is a title, a body and something to open. The second switch then chooses
 * the channel and the screen to open. The notification is posted under random ids, and only if
 * POST_NOTIFICATIONS has been granted. New tokens are saved and sent to the server through
 * TokenSaver.
 */
package cz.pelvedex.praguepublictransport.firebase

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import cz.pelvedex.praguepublictransport.R
import cz.pelvedex.praguepublictransport.activities.MainActivity
import cz.pelvedex.praguepublictransport.activities.WebViewActivity
import cz.pelvedex.praguepublictransport.models.Announcement
import java.util.Random
import unnamed.AppPreferences
import unnamed.AppState
import unnamed.AppLogger
import androidx.core.content.ContextCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import unnamed.getImmutableFlags

class CustomFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        if (message.notification != null) {
            val title = message.notification!!.title
            val body = message.notification!!.body
            // A missing type becomes "", which matches no branch, so such a message produces no
            // notification.
            val type = message.data["type"] ?: ""

            var value = ""
            var announcement: Announcement? = null
            // dataTitle is set only for exclusion and exception. It becomes null only when their
            // title key is missing; for every other type it stays "".
            var dataTitle: String? = ""
            when (type) {
                "pass-expiration" -> {
                    value = message.data["passId"] ?: ""
                }
                "identifier-expiration" -> {
                    value = message.data["identifierId"] ?: ""
                }
                "discount-expiration" -> {
                    value = message.data["discountId"] ?: ""
                }
                "ticket-transfer" -> {
                    value = message.data["receivedTicketId"] ?: ""
                }
                "announcement" -> {
                    // The id, text and url are passed as read, and any of them may be null.
                    announcement = Announcement.createFromNotification(
                        message.data["id"],
                        message.data["text"],
                        message.data["url"]
                    )
                }
                "exclusion" -> {
                    value = message.data["exclusionUrl"] ?: ""
                    dataTitle = message.data["exclusionTitle"]
                }
                "exception" -> {
                    value = message.data["exceptionUrl"] ?: ""
                    dataTitle = message.data["exceptionTitle"]
                }
            }

            // A missing exclusion or exception title falls back to a string resource.
            if (dataTitle == null) dataTitle = getString(R.string.exception_restrictions_from_notification_title)
            AppLogger.log.debug("Message Notification title: %s, body: %s, type: %s, value: %s, dataTitle: %s, announcement: %s", title, body, type, value, dataTitle, announcement)
            // Shown only with a title and body plus either a non-empty value, an announcement or the parking type.
            if (title != null && body != null && (value.isNotEmpty() || announcement != null || type == "parking")) {
                // Each branch assigns both vals exactly once; the else branch is what makes them
                // definitely assigned.
                val channelId: String
                val intent: Intent
                when (type) {
                    "pass-expiration" -> {
                        channelId = getString(R.string.pass_expiration_notification_channel_id)
                        intent = MainActivity.createNotificationIntent(this, type, value)
                    }
                    "identifier-expiration" -> {
                        channelId = getString(R.string.identifier_expiration_notification_channel_id)
                        intent = MainActivity.createNotificationIntent(this, type, value)
                    }
                    "discount-expiration" -> {
                        channelId = getString(R.string.discount_expiration_notification_channel_id)
                        intent = MainActivity.createNotificationIntent(this, type, value)
                    }
                    "ticket-transfer" -> {
                        channelId = getString(R.string.default_notification_channel_id)
                        // A transferred ticket opens the tickets screen with the received ticket
                        // id and the flag set to true.
                        intent = MainActivity.createTicketsIntent(this, value, true)
                    }
                    "announcement" -> {
                        channelId = getString(R.string.default_notification_channel_id)
                        intent = MainActivity.createAnnouncementIntent(this, announcement)
                    }
                    "parking" -> {
                        channelId = getString(R.string.news_notification_channel_id)
                        intent = MainActivity.createOpenTabIntent(this, R.id.navigation_parking)
                    }
                    "exclusion" -> {
                        channelId = getString(R.string.exclusion_notification_channel_id)
                        // Exclusion and exception open the web view with the URL held in value and
                        // the title chosen above.
                        intent = WebViewActivity.createIntentWithType(this, type, dataTitle, value)
                    }
                    "exception" -> {
                        channelId = getString(R.string.exception_notification_channel_id)
                        intent = WebViewActivity.createIntentWithType(this, type, dataTitle, value)
                    }
                    else -> {
                        channelId = getString(R.string.default_notification_channel_id)
                        intent = MainActivity.createTicketsIntent(this, "", false)
                    }
                }

                // A random request code keeps each notification's PendingIntent apart from earlier
                // ones with an equal intent. FLAG_ONE_SHOT is passed through getImmutableFlags.
                val pendingIntent = PendingIntent.getActivity(this, Random().nextInt(), intent, getImmutableFlags(PendingIntent.FLAG_ONE_SHOT))
                val notificationBuilder = NotificationCompat.Builder(applicationContext, channelId)
                notificationBuilder
                    .setSmallIcon(R.drawable.ic_pid_notification)
                    .setColor(ContextCompat.getColor(applicationContext, R.color.colorAppGreenNew))
                    .setContentTitle(title)
                    .setContentText(body)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)

                // Without the permission the notification is skipped silently.
                if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                    // A random notification id keeps each message from replacing one that is
                    // already shown.
                    NotificationManagerCompat.from(applicationContext).notify(Random().nextInt(), notificationBuilder.build())
                }
            }
        }
    }

    override fun onNewToken(s: String) {
        AppLogger.log.debug("onNewToken: %s", s)
        // Saving and uploading go through TokenSaver so the same steps can be reused outside the
        // service.
        TokenSaver.storeToken(s)
    }

    /**
     * The token is saved before it is sent, so it stays stored even if sendTokenToServer throws.
     */
    object TokenSaver {
        @JvmStatic
        fun storeToken(token: String?) {
            // A null token is ignored. AppState.instance must already be set, or the !! throws.
            if (token != null) {
                AppPreferences.instance.saveFirebaseToken(token, false)
                AppState.instance!!.sendTokenToServer(token)
            }
        }
    }

    companion object {
        @JvmField
        val defaultCode: Int = 0
    }
}
