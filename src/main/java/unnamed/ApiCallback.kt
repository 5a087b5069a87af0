/*
 * Turns Retrofit callbacks into two outcomes: onSuccess gets the body of a successful response,
 * and onApiResult gets an ApiError plus a cancellation flag. Thrown failures are sorted by
 * exception type into the HTTP, NETWORK or CONVERSION kinds. Unsuccessful responses become SERVER
 * errors, parsed from the error body when the status is 400 or higher. The ApiError codes 401 and
 * 4002 also clear session data or the saved one-click payment token before the subclass hears of
 * it.
 */
package unnamed

import cz.pelvedex.praguepublictransport.models.ApiError
import cz.pelvedex.praguepublictransport.utils.CustomApplication
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import javax.net.ssl.SSLException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

abstract class ApiCallback<T>(private val retrofit: Retrofit) : Callback<T> {

	override fun onFailure(call: Call<T>, throwable: Throwable) {
		AppLogger.logger.logException(throwable)

		val error: ApiError?
		var cancelled = false

		// A cancelled call reports a null error with cancelled set to true, so subclasses can tell
		// it apart from a real failure.
		if (call.isCanceled) {
			error = null
			cancelled = true
		} else {
			// An exception that matches no branch below keeps code -1, the unknown-error message
			// and no errorKind.
			error = ApiError(-1, CustomApplication.instance.getString(R.string.err_unknown_error))

			when (throwable) {
				is HttpException -> {
					error.message = CustomApplication.instance.getString(R.string.err_unknown_error)
					error.errorKind = "HTTP"
				}

				is SocketTimeoutException, is SSLException, is UnknownHostException, is UnknownServiceException -> {
					error.message = CustomApplication.instance.getString(R.string.err_connection_error_communication)
					error.errorKind = "NETWORK"
				}

				is IllegalStateException -> {
					error.message = CustomApplication.instance.getString(R.string.err_unknown_error)
					error.errorKind = "CONVERSION"
				}
			}
		}

		this.onApiResult(error, cancelled)
	}

	override fun onResponse(call: Call<T>, response: Response<T>) {
		if (response.isSuccessful) {
			this.onSuccess(response.body())
		} else {
			val error: ApiError
			val code = response.code()

			if (code >= 400) {
				val converter = retrofit.responseBodyConverter<ApiError>(ApiError::class.java, arrayOfNulls(0))

				error = try {
					// If the error body cannot be converted, an IOException gives the generic -1
					// error instead.
					converter.convert(response.errorBody()!!)!!
				} catch (e: IOException) {
					ApiError(-1, getAppContext().getString(R.string.err_unknown_error))
				}

				AppLogger.logger.logError(error.message)

			} else {
				error = ApiError(-1, getAppContext().getString(R.string.err_unknown_error))
			}

			error.errorKind = "SERVER"

			// This switches on the code parsed from the error body, not on the HTTP status.
			// Fallback errors carry -1 and match neither case.
			when (error.code) {
				401    -> {
					AppPreferences.instance.clearUserSession()
					TicketsManager.instance.stopBackgroundWork()
					SessionStore.instance.clear()
				}

				4002   -> {
					val account = AppPreferences.instance.getAccount()
					if (account != null) {
						val accountSettings = account.settings
						if (accountSettings != null) {
							AppPreferences.instance.getEditor().putBoolean("should_use_payment_card", true)
							AppPreferences.instance.getEditor().commit()
							accountSettings.oneClickPaymentToken = null
							AppPreferences.instance.mergeAccount(account)
						}
					}
				}
			}

			this.onApiResult(error, false)
		}
	}

	abstract fun onSuccess(result: T?)

	abstract fun onApiResult(error: ApiError?, cancelled: Boolean)

}
