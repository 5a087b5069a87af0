/*
 * Builds and posts a ticket expiration notification when a broadcast arrives carrying ticket
 * extras. The extras decide the text: whether the ticket has already expired or will expire soon,
 * and whether it is a capping or congress ticket. Plain tickets show their price instead. Before
 * any string lookup, the language saved in preferences is applied to the context resources.
 * Posting stops quietly if notification permission is missing.
 */
package cz.pelvedex.praguepublictransport.utils

import androidx.core.content.ContextCompat
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import cz.pelvedex.praguepublictransport.activities.MainActivity
import unnamed.AppPreferences
import unnamed.ColorResources
import unnamed.DrawableResources2
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import unnamed.StringRes
import unnamed.TicketUtils
import unnamed.getImmutableFlags
import java.util.Locale
import java.util.Random

class TicketExpirationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // A broadcast without extras carries nothing to show, so it is dropped.
        val extras = intent?.extras ?: return

        // The -1.0 default marks a missing price, so only intents that set a price go on and any
        // other broadcast reaching this receiver is ignored.
        if (extras.getDouble("cz.pelvedex.praguepublictransport.EXTRA_PRICE", -1.0) == -1.0) {
            return
        }

        // Updates the resources' locale so every getString below returns text in the language
        // stored in AppPreferences rather than the device language; this step is skipped when no
        // preferences instance exists.
        if (AppPreferences.instance != null) {
            val locale = Locale(AppPreferences.instance!!.localization)
            Locale.setDefault(locale)
            val config = Configuration(context.resources.configuration)
            val displayMetrics = context.resources.displayMetrics
            config.locale = locale
            context.resources.updateConfiguration(config, displayMetrics)
        }

        // The list holds mixed types as Any, so the booleans are compared with == true below and
        // the price is cast back to Double.
        val (price, isExtraExpired, extraCapping,
            extraCongress) = extras.run {
            listOf(getDouble("cz.pelvedex.praguepublictransport.EXTRA_PRICE"),
                getBoolean("cz.pelvedex.praguepublictransport.EXTRA_EXPIRED"),
                getBoolean("cz.pelvedex.praguepublictransport.EXTRA_CAPPING"),
                getBoolean("cz.pelvedex.praguepublictransport.EXTRA_CONGRESS"))
        }

        // Capping is checked before congress, so an intent flagging both gets the capping text;
        // only plain tickets show the price, formatted to two decimals.
        val message = when {
            isExtraExpired == true -> when {
                extraCapping == true -> context.getString(StringRes.notifications_capping_ticket_expire_now)
                extraCongress == true -> context.getString(StringRes.notifications_congress_ticket_expire_now)
                else -> context.getString(StringRes.tickets_active_notification_expired,
                    TicketUtils.formatDoubleTwoDecimals(price as Double))
            }
            else -> when {
                extraCapping == true -> context.getString(StringRes.notifications_capping_ticket_expire_after_three_minutes)
                extraCongress == true -> context.getString(StringRes.notifications_congress_ticket_expire_after_three_minutes)
                else -> context.getString(StringRes.tickets_active_notification_expires,
                    TicketUtils.formatDoubleTwoDecimals(price as Double))
            }
        }

        val mainIntent = Intent(context, MainActivity::class.java).apply {
            putExtra("cz.pelvedex.praguepublictransport.EXTRA_OPEN_TICKETS", true)
        }
        // FLAG_UPDATE_CURRENT with request code 0 makes every post reuse one PendingIntent and
        // refresh its extras.
        val pendingIntent = PendingIntent.getActivity(context,
            0,
            mainIntent,
            getImmutableFlags(PendingIntent.FLAG_UPDATE_CURRENT))

        val channelId =
            context.getString(StringRes.ticket_expiration_notification_channel_id)

        val notificationBuilder = NotificationCompat.Builder(context, channelId)

        // Priority -1 is PRIORITY_LOW, and ongoing keeps the notification from being swiped away.
        notificationBuilder.setContentTitle(context.getString(StringRes.notification_channel_ticket_expiration_name))
            .setContentText(message)
            .setSmallIcon(DrawableResources2.ic_pid_notification)
            .setColor(ContextCompat.getColor(context, ColorResources.colorAppGreenNew))
            .setPriority(-1)
            .setOngoing(true)

        // Only the upcoming-expiry notice opens the tickets screen when tapped; the expired notice
        // has no tap action.
        if (isExtraExpired != true) {
            notificationBuilder.setContentIntent(pendingIntent)
        }

        // 0 is PERMISSION_GRANTED; without POST_NOTIFICATIONS granted, nothing is posted.
        if (ContextCompat.checkSelfPermission(context,
                "android.permission.POST_NOTIFICATIONS") != 0) {
            return
        }

        // A random id means each broadcast adds a new notification instead of replacing the
        // earlier one.
        NotificationManagerCompat.from(context)
            .notify(Random().nextInt(), notificationBuilder.build())
    }
}
