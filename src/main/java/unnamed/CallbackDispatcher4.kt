/*
 * Routes Retrofit results and bottom-sheet events to one `target` object, treating it as a
 * different screen type depending on `kind`. With kind 0 it is an AccountActivity, with kind 1 an
 * RssFragment, and with any other value a TicketsHistoryActivity. The bottom-sheet methods always
 * treat it as a SharedVehiclesMapFragment. Every branch casts `target` without checking, so a
 * `kind` that doesn't match the real object throws ClassCastException. Each network branch first
 * checks that its screen is still alive and otherwise does nothing.
 */
package unnamed

import androidx.work.WorkManager
import com.squareup.picasso.Picasso
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsHistoryActivity
import cz.pelvedex.praguepublictransport.api.BackendApi
import cz.pelvedex.praguepublictransport.models.exception.ExceptionRss
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CallbackDispatcher4<T>(
        val kind: Int,
        val target: Any
) : Callback<T>, BottomSheetCallbacks {

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<T>, response: Response<T>) {
        when (kind) {
            0 -> {
                (target as AccountActivity<*>).also {
                    // Once the activity is finishing, the whole branch is skipped, so no dialog,
                    // cancellation or new request touches a closing screen.
                    if (it.isFinishing) return@also

                    if (response.isSuccessful) {
                        // Only a successful response drops the photo URL from Picasso's memory
                        // cache, so a later load of that URL fetches it again.
                        Picasso.get().invalidate(BackendApi.getAccountPhotoUrl())
                    }

                    it.progressDialog?.dismissAllowingStateLoss()
                    // The previous account call is cancelled before the new one replaces it in
                    // accountCall below.
                    it.accountCall?.cancel()

                    WorkManager.getInstance(it).cancelUniqueWork("cz.pelvedex.praguepublictransport.AccountWorker")

                    // A progress dialog is opened for the reload even when the first response was
                    // unsuccessful.
                    it.showProgressDialog(it.getString(R.string.passes_buy_photo_status_progress_dialog_title))

                    // AppState.instance!! throws if no state is set at this point.
                    val api: BackendApi.AccountApi = BackendApi.buildRetrofit(it, AppState.instance!!.location, "", "", false, false, false, true).create(BackendApi.AccountApi::class.java)
                    val call2 = api.getAccount()
                    // The call is stored so that the next success through this branch can cancel
                    // it.
                    it.accountCall = call2

                    // The reloaded account goes to AccountResponseCallback, not back to this
                    // dispatcher.
                    call2.enqueue(AccountResponseCallback(it))
                }
            }
            1 -> {
                (target as RssFragment).also {
                    if (!it.isAdded) return@also
                    // For an unsuccessful response Retrofit's body() is null, so updateRss gets
                    // null here just as it does on failure.
                    it.updateRss(response.body() as ExceptionRss?)
                }
            }
            else -> {
                (target as TicketsHistoryActivity).also {
                    if (it.activity == null) return@also
                    // The cast only checks at runtime that the body is a List or null, because
                    // element types are erased.
                    it.showTickets(response.body() as List<Nothing>?, true)
                }
            }
        }
    }

    override fun onFailure(call: Call<T>, e: Throwable) {
        when (kind) {
            0 -> {
                (target as AccountActivity<*>).also {
                    // Unlike kinds 1 and others, this branch does not check call.isCanceled(), so
                    // a cancelled call is still logged and shown as a load error.
                    if (it.isFinishing) return@also

                    AppLogger.logError(e)

                    it.progressDialog?.dismissAllowingStateLoss()
                    it.showLoadError()
                }
            }
            1 -> {
                (target as RssFragment).also {
                    if (!it.isAdded || call.isCanceled()) return@also
                    AppLogger.logError(e)
                    // Null reports the failure through the same method that receives successful
                    // bodies.
                    it.updateRss(null)
                }
            }
            else -> {
                (target as TicketsHistoryActivity).also {
                    if (call.isCanceled() || it.activity == null) return@also
                    AppLogger.logError(e)
                    it.showTickets(null, true)
                }
            }
        }
    }

    override fun onHidden() {
        (target as SharedVehiclesMapFragment).also {
            // Padding goes back to zero when the sheet hides, undoing the bottom padding set from
            // `index` in onCollapsed and onExpanded.
            it.map.setPadding(0, 0, 0, 0)
            it.clearPlaceMarker()

            if (it.skipNextRefresh) {
                // `modified` is true when the selected vehicle's operator differs from
                // selectedOperatorId, and it decides how clearSelection resets.
                val modified = SharedVehiclesMapFragment.isDifferentOperator(it.selectedVehicle, it.selectedOperatorId)
                it.clearSelection(modified)
            }
        }
    }

    /**
     * `index` is used directly as the map's bottom padding.
     */
    override fun onCollapsed(index: Int) {
        (target as SharedVehiclesMapFragment).map.setPadding(0, 0, 0, index)
    }

    override fun onExpanded(index: Int, modified: Boolean) {
        (target as SharedVehiclesMapFragment).also {
            it.map.setPadding(0, 0, 0, index)

            val marker = it.selectedMarker
            // The camera only moves when a marker is selected; the `modified` argument is not
            // read.
            if (marker != null) {
                LocationActivity.moveCameraTo(it.map, marker.computePosition())
            }
        }
    }
}
