/*
 * Turns a parking-session broadcast into a user notification. onReceive reads the place, plate,
 * minutes and expired flag from the intent extras. It then switches the app resources to the
 * stored localization, builds either an "expired" message or an "expires in N minutes" message,
 * and passes the text to showNotification. showNotification posts only when POST_NOTIFICATIONS is
 * granted. A tap opening the main activity on the parking tab is attached only while the session
 * has not yet expired.
 */
package cz.pelvedex.praguepublictransport.utils

import androidx.core.content.ContextCompat
import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import cz.pelvedex.praguepublictransport.activities.MainActivity
import java.util.Locale
import java.util.Random
import unnamed.AppPreferences
import unnamed.ColorResources
import unnamed.DrawableResources2
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import unnamed.PluralResources
import unnamed.StringRes
import unnamed.ViewIds
import unnamed.getImmutableFlags

class ParkingExpirationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A broadcast with no extras, or with no place, produces no notification.
        if (intent != null && intent.extras != null) {
            val place = intent.getStringExtra("cz.pelvedex.praguepublictransport.EXTRA_PLACE")
            val spz = intent.getStringExtra("cz.pelvedex.praguepublictransport.EXTRA_SPZ")

            if (place != null) {
                val preferences = AppPreferences.instance
                // Without preferences, the messages use whatever locale the context already has.
                if (preferences != null) {
                    val locale = Locale(preferences.getLocalization())
                    // Locale.setDefault changes the default for the whole process, not only for
                    // this receiver.
                    Locale.setDefault(locale)
                    val configuration = Configuration(context.resources.configuration)
                    val displayMetrics = context.resources.displayMetrics
                    configuration.locale = locale
                    context.resources.updateConfiguration(configuration, displayMetrics)
                }

                // A missing minutes extra becomes 0, and a missing expired extra becomes true, so
                // a sender must set expired to false explicitly to get the warning text.
                val minutes = intent.getIntExtra("cz.pelvedex.praguepublictransport.EXTRA_MINUTES", 0)
                val expired = intent.getBooleanExtra("cz.pelvedex.praguepublictransport.EXTRA_EXPIRED", true)

                if (expired) {
                    val messageText = context.getString(
                        StringRes.parking_session_notification_expired,
                        spz ?: "",
                        place
                    )
                    showNotification(context, messageText, true)
                } else {
                    // The minutes value both picks the plural form and fills it; for example, 5
                    // picks the form for 5 and inserts "5". A missing plate becomes an empty
                    // string.
                    val messageText = context.getString(
                        StringRes.parking_session_notification_expires,
                        context.resources.getQuantityString(
                            PluralResources.parking_ends_at_minutes,
                            minutes,
                            minutes.toString()
                        ),
                        spz ?: "",
                        place
                    )
                    showNotification(context, messageText, false)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun showNotification(context: Context, messageText: String, expired: Boolean) {
            val mainActivityIntent = Intent(context, MainActivity::class.java)
            mainActivityIntent.putExtra(
                "cz.pelvedex.praguepublictransport.BUNDLE_OPEN_TAB_ID",
                ViewIds.navigation_parking
            )
            // Request code 0 with FLAG_UPDATE_CURRENT means every call shares one PendingIntent
            // and refreshes its extras, instead of creating a new one each time.
            val contentIntent = PendingIntent.getActivity(
                context,
                0,
                mainActivityIntent,
                getImmutableFlags(PendingIntent.FLAG_UPDATE_CURRENT)
            )

            // Posts to the channel whose id comes from a string resource, so that channel must
            // already exist for the notification to appear on newer Android versions.
            val builder = NotificationCompat.Builder(
                context,
                context.getString(StringRes.parking_expiration_notification_channel_id)
            )
            builder.setContentTitle(context.getString(StringRes.notification_channel_parking_expiration_name))
            builder.setContentText(messageText)
            builder.setSmallIcon(DrawableResources2.ic_pid_notification)
            builder.setColor(ContextCompat.getColor(context, ColorResources.colorAppGreenNew))
            builder.setDefaults(Notification.DEFAULT_ALL)
            // Dismiss the notification once it is tapped
            builder.setAutoCancel(true)
            // Expired sessions get no tap action; only the warning opens the parking tab.
            if (!expired) {
                builder.setContentIntent(contentIntent)
            }

            // Without the permission, nothing is posted and no error is raised.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val notificationManager = NotificationManagerCompat.from(context)
                // A random id gives each notification its own slot instead of replacing an earlier
                // one.
                notificationManager.notify(Random().nextInt(), builder.build())
            }
        }
    }
}
