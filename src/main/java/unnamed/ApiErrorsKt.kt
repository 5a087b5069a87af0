/*
 * Turns network failures and error responses into user-facing ApiError or BaseParkingResponse
 * objects, each carrying a localized message string read through getAppContext. Both converters
 * for thrown errors use the same rule: being offline wins over a socket timeout, and any other
 * error gets the unknown-error text. parseParkingError instead parses the HTTP error body with the
 * Retrofit instance's own converter and logs the resulting message.
 */
@file:JvmName("ApiErrorsKt")

package unnamed

import android.content.Context
import cz.pelvedex.praguepublictransport.models.ApiError
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse
import cz.pelvedex.praguepublictransport.utils.CustomApplication
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Returns the application context, preferring the one returned by [withAppLocale].
 */
fun getAppContext(): Context {
    // Falls back to the plain application context when withAppLocale returns null; both branches
    // need CustomApplication.instance to be set, or the !! throws.
    return CustomApplication.instance!!.applicationContext.withAppLocale() ?: CustomApplication.instance!!.applicationContext
}

/**
 * Converts the [error] to corresponding [ApiError] object
 */
fun convertToApiError(error: Throwable?): ApiError {
    var resId = R.string.err_unknown_error
    // Connectivity is checked first, so a timeout while offline still yields the connection
    // message rather than the communication one.
    if (!DeviceStateUtils.isConnected(CustomApplication.instance!!.applicationContext)) {
        resId = R.string.dialog_connection_error_msg
    } else if (error is SocketTimeoutException) {
        resId = R.string.err_connection_error_communication
    }
    return ApiError(-1, getAppContext().getString(resId))
}

/**
 * Converts the [error] to corresponding [BaseParkingResponse] object, set as not succeeded.
 */
@JvmName("toParkingErrorResponse")
fun convertToParkingErrorResponse(error: Throwable?): BaseParkingResponse<Void> {
    var resId = R.string.err_unknown_error
    // Same precedence as convertToApiError: offline first, then a socket timeout, else unknown.
    if (!DeviceStateUtils.isConnected(CustomApplication.instance!!.applicationContext)) {
        resId = R.string.dialog_connection_error_msg
    } else if (error is SocketTimeoutException) {
        resId = R.string.err_connection_error_communication
    }

    val response = BaseParkingResponse<Void>()
    response.setSucceeded(false)
    response.setMessage(getAppContext().getString(resId))

    return response
}

/**
 * Converts the error into corresponding [BaseParkingResponse] object
 */
fun parseParkingError(response: Response<*>, retrofit: Retrofit): BaseParkingResponse<Void> {
    // Successful responses and codes below 400 are not parsed, so a generic failed response is
    // built instead; a 304, for example, lands here.
    if (response.isSuccessful || response.code() < 400) {
        val baseParkingResponse = BaseParkingResponse<Void>()
        baseParkingResponse.setSucceeded(false)
        baseParkingResponse.setMessage(getAppContext().getString(R.string.err_unknown_error))
        return baseParkingResponse
    }

    // Asks Retrofit for a BaseParkingResponse converter with no annotations, so the error body is
    // parsed by the same converter factory as normal bodies.
    val converter = retrofit.responseBodyConverter<BaseParkingResponse<Void>>(BaseParkingResponse::class.java,
            arrayOfNulls(0))
    var error: BaseParkingResponse<Void>
    try {
        error = converter.convert(response.errorBody()!!)!!
    } catch (e: IOException) {
        error = BaseParkingResponse<Void>()
        error.setSucceeded(false)
        error.setMessage(getAppContext().getString(R.string.err_unknown_error))
    }

    AppLogger.log(error.errorDialogMsg)
    return error
}
