/*
 * Drops the device's push token. refreshToken clears the stored token and asks Firebase to delete
 * the current one, with FirebaseMessagingInitializer as the completion listener.
 * unregisterPushToken also clears the token on the backend when the device is online: it sends
 * account settings with a null push token asynchronously and ignores the reply. It then calls
 * refreshToken at once, without waiting for that reply, and also when offline.
 */
package cz.pelvedex.praguepublictransport.firebase

import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import cz.pelvedex.praguepublictransport.api.BackendApi
import cz.pelvedex.praguepublictransport.models.AccountSettings
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import unnamed.AppState
import unnamed.AppLogger
import unnamed.AppPreferences
import unnamed.FirebaseMessagingInitializer
import unnamed.DeviceStateUtils

class PushTokenManager {
    companion object {
        @JvmField
        var instance: PushTokenManager? = null

        @JvmStatic
        fun refreshToken() {
            AppPreferences.instance.saveFirebaseToken(null, false)
            // drop the current token; a new one is fetched when that is done
            val task = FirebaseMessaging.getInstance().deleteToken()
            // The listener runs when the deletion task finishes, whether it succeeded or failed.
            @Suppress("UNCHECKED_CAST")
            task.addOnCompleteListener(FirebaseMessagingInitializer() as OnCompleteListener<Void>)
        }

        @JvmStatic
        fun unregisterPushToken(context: Context) {
            AppPreferences.instance.saveFirebaseToken(null, false)

            if (DeviceStateUtils.isConnected(context)) {
                // AppState.instance must already be set, or the !! throws before anything is sent.
                val retrofit: Retrofit = BackendApi.buildRetrofit(context, AppState.instance!!.location, "", "", false, false, false, true)
                val accountSettings = AccountSettings()
                accountSettings.setPushToken(null)
                val api = retrofit.create(BackendApi.AccountApi::class.java)
                val data = accountSettings.createPushTokenJson()
                // createPushTokenJson must not return null here, or the !! throws. A successful
                // reply is ignored, and a failure is only logged and not retried.
                api.editAccountSettings(data!!).enqueue(object : Callback<AccountSettings?> {
                    override fun onResponse(call: Call<AccountSettings?>, response: Response<AccountSettings?>) {}
                    override fun onFailure(call: Call<AccountSettings?>, t: Throwable) {
                        AppLogger.log.error(t)
                    }
                })
            }
            refreshToken()
        }
    }
}
