package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Reads the active announcements in the holder's scope, then hands them to the banner callback on
 * the main thread.
 */
class LoadAnnouncementsBlock(
    val holder: AnnouncementsHolder,
    val callback: AnnouncementsCallback,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val alerts = fetchActiveAlertsCoroutine()
        withContext(Dispatchers.Main) {
            callback.onLoaded(alerts)
        }
    }
}
