/*
 * Handles the result of the tariff price request for a PassBuySummaryFragment cast from the stored
 * target. A failure clears the price and, if the fragment is visible, hides its progress dialog. A
 * response is ignored unless the fragment is visible. A successful body whose result is marked
 * successful stores the price and shows it on the button and in the calculation layout; every
 * other outcome clears the price, and all of them except a non-2xx status also show an error
 * dialog.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import cz.pelvedex.praguepublictransport.models.GetTariffPriceResult
import java.text.NumberFormat
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TariffPriceCallback(val target: Any) : Callback<GetTariffPriceResult> {

    fun isSessionsEnabled(): Boolean? {
        val bundle = target as Bundle
        if (bundle.containsKey("firebase_sessions_enabled")) {
            return bundle.getBoolean("firebase_sessions_enabled")
        }
        return null
    }

    override fun onFailure(call: Call<GetTariffPriceResult>, t: Throwable) {
        val fragment = target as PassBuySummaryFragment
        // The price is cleared even when the fragment is not visible, whereas onResponse leaves it
        // untouched in that case.
        if (fragment.isVisible) {
            fragment.listener?.hideProgressDialog()
        }
        fragment.price = null
    }

    override fun onResponse(call: Call<GetTariffPriceResult>, response: Response<GetTariffPriceResult>) {
        val fragment = target as PassBuySummaryFragment
        if (fragment.isVisible) {
            fragment.listener?.hideProgressDialog()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    if (body.result.isSuccessful) {
                        fragment.price = body.price

                        val binding = fragment.binding as PassBuySummaryBinding
                        // A price of -1 is treated as an error: the calculation layout is hidden
                        // and a generic error is shown, though the price stays -1.
                        if (fragment.price != -1f) {
                            // Uses the default-locale NumberFormat, so 1234.5 becomes "1,234.5" in
                            // an English locale.
                            binding.btnPotravinkarkaRetry.text = fragment.getString(
                                R.string.pass_buy_summary_btn,
                                NumberFormat.getInstance().format(fragment.price)
                            )
                            binding.layoutPriceCalculation.visibility = View.VISIBLE
                        } else {
                            binding.layoutPriceCalculation.visibility = View.GONE
                            fragment.activity.showAlertDialog(
                                fragment.getString(R.string.dialog_error),
                                fragment.getString(R.string.err_unknown_error),
                                -1
                            )
                        }
                    } else {
                        fragment.price = null
                        (fragment.binding as PassBuySummaryBinding).layoutPriceCalculation.visibility = View.GONE
                        // The result's own text becomes the error message.
                        fragment.activity.showAlertDialog(
                            fragment.getString(R.string.dialog_error),
                            body.result.text,
                            -1
                        )
                    }
                } else {
                    fragment.price = null
                    fragment.activity.showAlertDialog(
                        fragment.getString(R.string.dialog_error),
                        fragment.getString(R.string.err_unknown_error),
                        -1
                    )
                }
            } else {
                // A non-2xx HTTP status clears the price without showing any dialog.
                fragment.price = null
            }
        }
    }

    constructor(context: Context) : this(
        kotlin.run {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData ?: Bundle.EMPTY
        }
    )
}
