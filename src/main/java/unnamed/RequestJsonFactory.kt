/*
 * Builds Gson request bodies. One lists request IDs with an optional email, and the other
 * describes the device and app version with optional credentials. Both builders live on the
 * companion, and neither reads the variant field. An empty or null email or password is left out
 * of the body rather than written as an empty string.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.ArrayList

class RequestJsonFactory(@JvmField val variant: Int) {

    companion object {
        @JvmStatic
        fun buildRequestIdsBody(email: String?, requestIds: ArrayList<String>): JsonObject {
            val root = JsonObject()
            val requestIdsArray = JsonArray()

            // IDs are added in list order, and an empty list still produces an empty requestIds
            // array.
            for (requestId in requestIds) {
                requestIdsArray.add(requestId)
            }
            root.add("requestIds", requestIdsArray)

            if (!TextUtils.isEmpty(email)) {
                root.addProperty("emailAddress", email)
            }
            return root
        }


        fun buildDeviceInfo(context: Context, email: String?, password: String?): JsonObject {
            val root = JsonObject()
            val deviceInfo = JsonObject()
            // Produces text such as "1.2 (12) " followed by the device description. If the package
            // lookup fails, the name part is empty and the code is 0.
            val versionString: String = StringBuilder()
                .append(
                    try {
                        context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    } catch (ignored: PackageManager.NameNotFoundException) {
                        ""
                    }
                )
                .append(" (")
                .append(
                    try {
                        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                    } catch (ignored: PackageManager.NameNotFoundException) {
                        0
                    }
                )
                .append(") ").append(
                    DeviceInfo.getInstance().getDescription(context)
                )
                .toString()

            deviceInfo.addProperty("id", AppIdProvider.getAppId(context))
            deviceInfo.addProperty("model", SystemInfo.getModel())
            deviceInfo.addProperty("applicationVersion", versionString)
            // No space separates the prefix from the SDK level, so API level 33 gives Android33.
            deviceInfo.addProperty("osVersion", "Android" + Build.VERSION.SDK_INT)
            root.add("device", deviceInfo)

            if (!TextUtils.isEmpty(email)) {
                root.addProperty("email", email)
            }

            if (!TextUtils.isEmpty(password)) {
                root.addProperty("password", password)
            }
            return root
        }
    }
}
