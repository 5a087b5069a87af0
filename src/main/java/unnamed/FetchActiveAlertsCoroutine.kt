/*
 * Works out which audience tags apply to the current user and returns the active announcements
 * that match them. It always adds "all" and one of "signedUp" or "anonymous". It then adds tags
 * for a valid registered identifier, active tickets, both of those together, and valid passes on
 * this device. The tag list, the saved banner alert id set and the current server-clock time go to
 * the announcement query. It returns null when ServerClock has no instance, after reporting it, or
 * when the query returns null.
 */
package unnamed

import android.text.TextUtils
import cz.pelvedex.praguepublictransport.database.AnnouncementsDatabase
import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase
import cz.pelvedex.praguepublictransport.database.TicketsDatabase
import cz.pelvedex.praguepublictransport.models.Announcement
import cz.pelvedex.praguepublictransport.utils.CustomApplication

/**
 * On success the result is a new ArrayList copy of the query result, not the list the query
 * returned.
 */
suspend fun fetchActiveAlertsCoroutine(): List<Announcement>? {
    val applicationContext = CustomApplication.instance.applicationContext

    val ticketsDatabase = TicketsDatabase.getInstance(applicationContext)
    val identifiersDatabase = IdentifiersDatabase.getInstance(applicationContext)

    val deviceId = IdentifierHelper.getDeviceId(applicationContext)

    // audience filters describing the user's current state (sign-up, identifier, tickets, passes)
    val filters = ArrayList<String>()
    // Because "all" is added unconditionally, announcements aimed at everyone can match on every
    // call.
    filters.add("all")

    if (isUserVerified()) {
        filters.add("signedUp")
    } else {
        filters.add("anonymous")
    }
    if (IdentifierHelper.isIdentifierValid(identifiersDatabase, deviceId)) {
        filters.add("withRegisteredIdentifier")
    }

    val unusedTickets = ticketsDatabase.paymentCardDao.allActive
    // A null ticket list and an empty one are treated the same, and neither adds the tag.
    if (unusedTickets != null && unusedTickets.isNotEmpty()) {
        filters.add("withUnusedTicket")
    }

    // This tag is built from the two tags above, so it must come after both checks. For example, a
    // valid identifier with no active tickets adds only "withRegisteredIdentifier".
    if (
        filters.contains("withRegisteredIdentifier") &&
        filters.contains("withUnusedTicket")
    ) {
        filters.add("withRegisteredIdentifierAndUnusedTicket")
    }

    // The pass check needs a non-empty device id and a valid identifier. If no identifier row is
    // found, the pass tag is skipped without any error.
    if (!TextUtils.isEmpty(deviceId) && filters.contains("withRegisteredIdentifier")) {
        val identifier = identifiersDatabase.identifierDao().getByDeviceId(deviceId)
        if (identifier != null) {
            val passDao = identifiersDatabase.passDao()
            val serverClock = ServerClock.instance
            if (serverClock == null) {
                ErrorReporter.report("ServerTime not initialized. Call init(context) first.")
                return null
            }
            // Passes are looked up by the identifier's id and the current server time. Any
            // non-empty result adds the pass tag.
            val passes = passDao.getPassesForType(identifier.id, serverClock.now())
            if (passes != null && passes.isNotEmpty()) {
                filters.add("withValidPassOnThisDevice")
            }
        }
    }

    // If the holder's database is not an AnnouncementsDatabase, this cast throws
    // ClassCastException.
    val announcementDao = (AnnouncementsHolder.database as AnnouncementsDatabase).announcementDao()
    val idWnSet = AppPreferences.instance.bannerAlertIds
    // The clock is checked again here because the earlier check runs only on the pass branch.
    val serverClock = ServerClock.instance
    if (serverClock == null) {
        ErrorReporter.report("ServerTime not initialized. Call init(context) first.")
        return null
    }
    val activeAlerts = announcementDao.getActiveAnnouncements(idWnSet, serverClock.now(), filters) ?: return null
    return ArrayList(activeAlerts)
}
