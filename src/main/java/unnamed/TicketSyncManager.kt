package unnamed

import retrofit2.Call

/** The ticket download that is running for the tickets screen; hiding the screen cancels it. */
class TicketSyncManager {
    var call: Call<*>? = null

    fun cancel() {
        call?.cancel()
        call = null
    }

    companion object {
        val instance = TicketSyncManager()
    }
}
