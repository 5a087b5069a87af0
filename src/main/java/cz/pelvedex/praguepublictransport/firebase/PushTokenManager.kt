package cz.pelvedex.praguepublictransport.firebase

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import cz.pelvedex.praguepublictransport.api.BackendApi
import cz.pelvedex.praguepublictransport.models.AccountSettings
import java.util.concurrent.Executors
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import unnamed.AppState
import unnamed.AppLogger
import unnamed.AppPreferences
import unnamed.FirebaseMessagingInitializer
import unnamed.MessagingTaskRunnable
import unnamed.NamedThreadFactory2
import unnamed.NetworkTaskRunnable
import unnamed.NetworkUtils2
import unnamed.TaskFactory
import unnamed.TaskSetter

class PushTokenManager {
    companion object {
        @JvmField
        var instance: PushTokenManager? = null

        @JvmStatic
        fun refreshToken() {
            AppPreferences.instance.saveFirebaseToken(null, false)
            val messaging = FirebaseMessaging.getInstance()
            // drop the current token, either through the messaging executor or a dedicated network thread
            val task = if (messaging.b != null) {
                val taskSetter = TaskSetter<Void>()
                messaging.g.execute(MessagingTaskRunnable(messaging, taskSetter))
                taskSetter.task
            } else if (messaging.f() == null) {
                TaskFactory.completedTask(null)
            } else {
                val taskSetter = TaskSetter<Void>()
                // Creates a new single-thread executor on each call that takes this branch.
                Executors.newSingleThreadExecutor(NamedThreadFactory2("Firebase-Messaging-Network-Io")).execute(NetworkTaskRunnable(messaging, taskSetter))
                taskSetter.task
            }
            task.addListener(FirebaseMessagingInitializer())
        }

        @JvmStatic
        fun unregisterPushToken(context: Context) {
            // The local token is cleared first, even when offline.
            AppPreferences.instance.saveFirebaseToken(null, false)

            // The backend is told only when connected. A failure is only logged, with no retry.
            if (NetworkUtils2.isConnected(context)) {
                val retrofit: Retrofit = BackendApi.buildRetrofit(context, AppState.instance!!.location, "", "", false, false, false, true)
                val accountSettings = AccountSettings()
                accountSettings.setPushToken(null)
                val api = retrofit.create(BackendApi.AccountApi::class.java)
                val data = accountSettings.createPushTokenJson()
                api.editAccountSettings(data!!).enqueue(object : Callback<AccountSettings?> {
                    override fun onResponse(call: Call<AccountSettings?>, response: Response<AccountSettings?>) {}
                    override fun onFailure(call: Call<AccountSettings?>, t: Throwable) {
                        AppLogger.log.error(t)
                    }
                })
            }
            // Runs without waiting for the backend request and whatever the connectivity.
            refreshToken()
        }
    }
}
