/*
 * Starts on-demand ride orders for a chosen connection. addConnections logs analytics for
 * zone-coded routes seen for the first time. showInfoOrCall may show an info dialog before
 * startPidHaloCall, which builds a PidHaloRequest from the first zone-coded train and the account,
 * then queues it through a Retrofit instance that is built once and shared. Each start cancels the
 * previous call, so only one order call is pending at a time. The companion also formats
 * buy-ticket labels and lays out the button row.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.google.gson.GsonBuilder
import cz.pelvedex.praguepublictransport.api.PidHaloApi
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections.CrwsConnectionInfo
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections.CrwsConnectionTrainInfo
import cz.pelvedex.praguepublictransport.models.ApiError
import cz.pelvedex.praguepublictransport.models.RecommendedProducts
import cz.pelvedex.praguepublictransport.models.pidHalo.PidHaloCustomer
import cz.pelvedex.praguepublictransport.models.pidHalo.PidHaloRequest
import cz.pelvedex.praguepublictransport.models.pidHalo.PidHaloResponse
import cz.pelvedex.praguepublictransport.models.pidHalo.PidHaloStopInfo
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.text.NumberFormat
import java.util.LinkedHashSet

class PidHaloClient {

    companion object {
        @JvmField
        var instance: PidHaloClient? = null

        /**
         * Converting to UTC first makes the literal 'Z' correct: 14:30 in a UTC+2 zone becomes
         * T12:30:00.000Z.
         */
        private fun formatTimestamp(time: DateTime): String {
            return time.withZone(DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        }

        /**
         * Falls back to the plain label when products or its product is null. Otherwise the price
         * is formatted with the default locale, so 1234 becomes "1,234" in an English locale.
         */
        @JvmStatic
        fun getButtonText(context: Context, products: RecommendedProducts?, isShort: Boolean): String {
            val baseLabel = if (isShort) {
                context.getString(StringRes.detail_buy_ticket_short_btn_text)
            } else {
                context.getString(StringRes.detail_buy_ticket_btn_text)
            }
            if (products == null) return baseLabel
            val dbProduct = products.product ?: return baseLabel
            val price = NumberFormat.getInstance().format(dbProduct.getPrice())
            return if (isShort) {
                context.getString(StringRes.detail_buy_ticket_short_suggested_product, price)
            } else {
                context.getString(StringRes.detail_buy_ticket_suggested_product, price)
            }
        }

        /**
         * The container is visible if either button is visible. A visible left button wraps its
         * content; a hidden one gets the passed width. The width is set every time, but container
         * visibility changes only when shouldChangeButtonVisibility is true.
         */
        @JvmStatic
        fun layoutButtons(
            layout: LinearLayout,
            button: Button,
            infoButton: Button,
            width: Int,
            shouldChangeButtonVisibility: Boolean
        ) {
            var containerVisibility = ViewGroup.GONE
            var leftButtonLayoutWidth = width
            val leftButtonVisible = ViewVisibility.isVisible(button)
            val rightButtonVisible = ViewVisibility.isVisible(infoButton)
            if (leftButtonVisible) {
                containerVisibility = ViewGroup.VISIBLE
                leftButtonLayoutWidth = LinearLayout.LayoutParams.WRAP_CONTENT
            }
            if (rightButtonVisible) {
                containerVisibility = ViewGroup.VISIBLE
            }
            val infoButtonLayoutParams = button.layoutParams
            infoButtonLayoutParams.width = leftButtonLayoutWidth
            button.layoutParams = infoButtonLayoutParams
            if (shouldChangeButtonVisibility) {
                layout.visibility = containerVisibility
            }
        }
    }

    /**
     * Holds the latest order call, so startPidHaloCall can cancel it before starting another.
     */
    private var pendingCall: Call<PidHaloResponse>? = null
    /**
     * Route numbers already logged as searched, in insertion order. It stays null until the first
     * addConnections call, and only this class can replace it.
     */
    var searchedRoutes: LinkedHashSet<String>? = null
        private set

    /**
     * The listener of the results screen; the screen clears it when it is destroyed.
     */
    @JvmField
    var listener: PidHaloListener? = null

    interface PidHaloListener {
        fun onStart()
        fun onError(error: ApiError)
        fun onSuccess(response: PidHaloResponse)
    }

    /**
     * Each zone-coded route number is logged once per client. For example, if A is recorded and
     * the list holds A, B, B, one event for B is sent and B is then recorded.
     */
    fun addConnections(connectionInfoList: List<CrwsConnectionInfo>) {
        // Creating the set up front means the null check below always passes.
        if (searchedRoutes == null) searchedRoutes = LinkedHashSet()
        val newRoutes = LinkedHashSet<String>()
        for (connectionInfo in connectionInfoList) {
            for (trainRoute in connectionInfo.trains) {
                if (!trainRoute.currentTrain.trainData.info.hasZoneCode()) continue
                if (searchedRoutes != null && !searchedRoutes!!.contains(trainRoute.currentTrain.trainData.info.num1)) {
                    newRoutes.add(trainRoute.currentTrain.trainData.info.num1)
                }
            }
        }
        for (route in newRoutes) {
            // Events are sent before the routes are added, so a logging failure leaves them
            // unrecorded.
            AnalyticsLogger.instance.logEvent("on_demand_searched", Bundle().apply {
                putString("route", route)
            })
        }
        searchedRoutes?.addAll(newRoutes)
    }

    fun showInfoOrCall(info: CrwsConnectionInfo, fragmentManager: FragmentManager, type: String, listener: PidHaloListener) {
        val accountAccess = AppPreferences.instance
        // The dialog is shown unless the "pid_halo_info_show" preference is false, and it is also
        // shown when there is no preferences instance. Ordering from the dialog runs the same
        // startPidHaloCall with the same arguments.
        if (accountAccess == null || accountAccess.getBoolean2("pid_halo_info_show", true)) {
            val dialog = PidHaloInfoBottomDialogFragment()
            dialog.listener = object : PidHaloInfoBottomDialogFragment.Listener {
                override fun onOrder() = startPidHaloCall(info, type, listener)
            }
            dialog.show(fragmentManager, "cz.pelvedex.praguepublictransport.PidHaloInfoBottomDialogFragment")
        } else {
            startPidHaloCall(info, type, listener)
        }
    }

    fun startPidHaloCall(info: CrwsConnectionInfo, type: String, listener: PidHaloListener) {
        // Cancelling first keeps only one order call in flight.
        pendingCall?.cancel()
        listener.onStart()
        var customer: PidHaloCustomer? = null
        val account = AppPreferences.instance.getAccount()
        // Guests send a null customer; the Gson below writes nulls explicitly.
        if (account != null && account.isLoggedIn()) {
            customer = PidHaloCustomer().apply {
                id = account.getId().toString()
                email = account.getEmail()
                firstName = account.getFirstName()
                externalId = null
                lastName = account.getLastName()
                phone = account.getPhone()
            }
        }
        var selectedTrain: CrwsConnectionTrainInfo? = null
        // The first train in the connection that has a zone code is the one ordered.
        for (train in info.trains) if (train.currentTrain.trainData.info.hasZoneCode()) {
            selectedTrain = train
            break
        }
        // With no zone-coded train the method stops here, after onStart, without a request or an
        // analytics event.
        selectedTrain ?: return
        // num2 is appended when present: num1 "123" and num2 "A" give "123/A".
        val routeName = if (!TextUtils.isEmpty(selectedTrain.currentTrain.trainData.info.num2)) {
            selectedTrain.currentTrain.trainData.info.num1 + "/" + selectedTrain.currentTrain.trainData.info.num2
        } else selectedTrain.currentTrain.trainData.info.num1
        val first = selectedTrain.getFromRoute()
        val last = selectedTrain.getToRoute()
        val validNow = info.recommendedProducts?.let { product ->
            val validFrom = product.validFrom
            val adjusted = RecommendedProducts.adjustHourForDst(validFrom)
            !(adjusted != null && adjusted.millis <= last.getArrivalOrDeparture().millis && adjusted.plusMinutes(
                product.minSeconds.toInt()
            ).millis >= first.getDepartureOrArrival().millis)
        } ?: false
        // origin and destination span the whole connection, while demandOrigin and
        // demandDestination span only the selected train. Departures are used for start points and
        // arrivals for end points.
        val firstInfo = PidHaloStopInfo(
            info.getFirstTrainRoute().station.key,
            formatTimestamp(info.getFirstTrainRoute().getDepartureOrArrival())
        )
        val lastInfo = PidHaloStopInfo(
            info.getLastTrainRoute().station.key,
            formatTimestamp(info.getLastTrainRoute().getArrivalOrDeparture())
        )
        val fromInfo = PidHaloStopInfo(
            first.station.key,
            formatTimestamp(first.getDepartureOrArrival())
        )
        val toInfo = PidHaloStopInfo(
            last.station.key,
            formatTimestamp(last.getArrivalOrDeparture())
        )
        val request = PidHaloRequest().apply {
            this.coveredByCoupon = validNow
            this.customer = customer
            this.demandDestination = toInfo
            this.demandLine = routeName
            this.demandOrigin = fromInfo
            this.destination = lastInfo
            this.origin = firstInfo
        }
        // The built instance is stored in PidHaloApi.retrofit, so later orders reuse its base URL,
        // Gson settings and client.
        val retrofitInstance = PidHaloApi.retrofit ?: run {
            val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .serializeNulls()
                .create()
            val builder = Retrofit.Builder()
            // The base URL is resolved once and cached
            val apiConfig = RetrofitInfo.getInstance()
            var baseUrl = apiConfig.pidHaloBaseUrl
            if (baseUrl == null) {
                // Picks between two decoded base URLs by comparing two other decoded table
                // strings.
                if (StringTable.decode(-11928551269176L) == StringTable.decode(-11962911007544L)) {
                    baseUrl = StringTable.decode(-11997270745912L)
                    apiConfig.pidHaloBaseUrl = baseUrl
                } else {
                    baseUrl = StringTable.decode(-12169069437752L)
                    apiConfig.pidHaloBaseUrl = baseUrl
                }
            }
            builder.baseUrl(baseUrl)
            builder.addConverterFactory(GsonConverterFactory.create(gson))
            val clientBuilder = OkHttpClient.Builder()
            // Only ApiKeyInterceptor is added here; BackendHeadersInterceptor is not part of this
            // client.
            clientBuilder.addInterceptor(ApiKeyInterceptor())
            builder.client(clientBuilder.build())
            builder.build().also { PidHaloApi.retrofit = it }
        }
        val api = retrofitInstance.create(PidHaloApi.OrderApi::class.java)
        val call: Call<PidHaloResponse> = api.initiateChat(request)
        // The call is stored before it is queued, so a later start can cancel it while it is in
        // flight.
        pendingCall = call
        AnalyticsLogger.instance.logEvent("on_demand_call", Bundle().apply {
            putString("route", routeName)
            putString("type", type)
        })
        // The callback gets the listener passed in as an argument, not the listener field.
        pendingCall?.enqueue(PidHaloCallback(retrofitInstance, listener))
    }
}
