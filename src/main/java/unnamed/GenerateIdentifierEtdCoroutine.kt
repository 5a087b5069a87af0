package unnamed

import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase
import cz.pelvedex.praguepublictransport.database.TimeKeysDatabase
import cz.pelvedex.praguepublictransport.utils.HostCardEmulatorService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds a signed passcode off the main thread and answers the reader. SW_SUCCESS sets the session
 * data. A null or blank result at any step clears the session and sends SW_UNKNOWN.
 */
suspend fun generateIdentifierEtd(service: HostCardEmulatorService) {
    val responsePasscode: String? = withContext(Dispatchers.Default) {
        val context = service.applicationContext
        if (context != null && IdentifierHelper.isDeviceIdentifierValid(context)) {
            val identifier = IdentifierHelper.getDeviceId(context)

            // Get identifiers database instance
            val identifiersDb = IdentifiersDatabase.getInstance(context)
            // Get time key database instance
            val timeKeyDb = TimeKeysDatabase.getInstance(context)

            if (identifier != null && !identifier.isBlank()) {
                val identifierDao = identifiersDb.identifierDao()
                // Select the passcode linked to the device id at the current server time
                val serverClock = ServerClock.instance
                if (serverClock != null) {
                    val clientPasscode = identifierDao.findByDeviceIdSince(
                        identifier,
                        serverClock.currentTime()
                    )
                    // Check if the passcode is not blank
                    if (clientPasscode != null && !clientPasscode.isBlank()) {
                        // Find time key
                        val time = TicketUtils.serverTimeSeconds
                        // Round the time down to a multiple of 300
                        val epochTime = time / 300L * 300L
                        // Keys are looked up by the start of the 300 s bucket, e.g. 1234567
                        // becomes 1234500. Signing still gets the unrounded time.
                        val timeKeyDao = timeKeyDb.timeKeyDao()
                        val timeKeyRecord = timeKeyDao.findByEpochTime(epochTime)
                        // Sign the passcode with the time key
                        TicketUtils.signPassCode(clientPasscode, time, timeKeyRecord)
                    } else {
                        null
                    }
                } else {
                    // Throws IllegalStateException out of withContext, so no response APDU is sent
                    // in this case.
                    error("ServerTime not initialized. Call init(context) first.")
                }
            } else {
                null
            }
        } else {
            null
        }
    }

    // Validate passcode
    if (responsePasscode.isNullOrBlank()) {
        // Session state is cleared before responding, so a failed attempt leaves no earlier
        // passcode active.
        service.sessionData = null
        service.sessionActive = false
        // Failure response SW_UNKNOWN
        service.sendResponseApdu(HostCardEmulatorService.SW_UNKNOWN)
    } else {
        service.sessionData = responsePasscode
        service.sessionActive = true
        // Success response
        service.sendResponseApdu(HostCardEmulatorService.SW_SUCCESS)
    }
}
