/*
 * Computes an install id for the app once per process and keeps it in appId. On API 23 and above
 * it encrypts a fixed string with a key from DeviceInfo and XORs the result with a 16-byte mask.
 * The mask is stored as hex under "xor_id" in preferences, and the id is the first 16 hex
 * characters of the XOR. With no key, on older API levels or with null preferences, the id is
 * hashWithSalt of the current Android ID. saveDeviceName records the device name so a later first
 * mask build can tell whether a saved Android ID belongs to this device.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Random

object AppIdProvider {
    @JvmField
    var appId: String? = null

    @SuppressLint("HardwareIds")
    @JvmStatic
    @Synchronized
    fun getAppId(context: Context): String {
        // TextUtils.isEmpty counts both null and "" as unset, and @Synchronized stops concurrent
        // first calls from computing the id twice.
        if (TextUtils.isEmpty(appId)) {
            val preferences: SharedPreferences? =
                context.getSharedPreferences("pid_info_default_preferences_file", 0)
            val androidId = Settings.Secure.getString(context.contentResolver, "android_id")
            if (preferences != null) {
                val savedAndroidId = preferences.getString("android_id", null)
                val deviceName = preferences.getString("build_device_name", null)
                val name = SystemInfo.getDeviceName()
                if (Build.VERSION.SDK_INT >= 23) {
                    val levelInfo: DeviceInfo = DeviceInfo.getInstance()
                    val savedXorId = preferences.getString("xor_id", null)

                    // tries to get or create secret key
                    var secretKey = levelInfo.getPrivateKey(StringTable.decode(-20668809716536L))
                    // The key is looked up, then created, then looked up again, all under one
                    // alias, so a key made by generateKey is the one read back.
                    if (secretKey == null) {
                        // retry getting key, if create new key succeed
                        if (levelInfo.generateKey(StringTable.decode(-20668809716536L))) secretKey = levelInfo.getPrivateKey(StringTable.decode(-20668809716536L))
                        // if still fails use old method
                        if (secretKey == null) {
                            AnalyticsLogger.logCrashlyticsMessage("getAppId: Can't get key use old method of AppId generation")
                            // save deviceName, then use the old method
                            saveDeviceName(preferences, deviceName, name)

                            // The fallback hashes the current Android ID, not the saved one, and
                            // caching it means later calls in this process do not retry the key.
                            appId = hashWithSalt(androidId)
                            return appId!!
                        }
                    }

                    val encryptAndroidId: ByteArray = levelInfo.encrypt(secretKey, "ExampleCard")

                    var xor: ByteArray = ByteArray(16)
                    if (TextUtils.isEmpty(savedXorId)) {
                        // A saved Android ID is reused only when it is non-empty and the stored
                        // device name is absent or equals the current name; otherwise the mask is
                        // random.
                        if (!TextUtils.isEmpty(savedAndroidId) && (deviceName == null || deviceName == name)) {
                            // we have old androidId saved, create xor from it
                            val hashedAndroidId = hashWithSalt(savedAndroidId!!)

                            // If xorBytes works element by element, (hash XOR enc) XOR enc gives
                            // back the hash bytes, so the final id can carry on the hashed old id
                            // while the encrypted bytes stay the same between calls.
                            xor = TicketUtils.xorBytes(
                                AppUtils.hexToBytes(hashedAndroidId),
                                encryptAndroidId
                            )

                            AnalyticsLogger.logCrashlyticsMessage(
                                String.format(
                                    "getAppId: Creating xor from old AndroidId (%b, %b)",
                                    TextUtils.isEmpty(savedAndroidId),
                                    deviceName != null && deviceName != name
                                )
                            )
                        } else {
                            // save deviceName before creating the random xor
                            saveDeviceName(preferences, deviceName, name)

                            // no usable old androidId saved, create xor from random
                            Random().nextBytes(xor)

                            AnalyticsLogger.logCrashlyticsMessage(
                                String.format(
                                    "getAppId: Creating xor from random bytes (%b, %b)",
                                    TextUtils.isEmpty(savedAndroidId),
                                    deviceName != null && deviceName != name
                                )
                            )
                        }
                        // Storing the mask and removing "android_id" sends every later run to the
                        // savedXorId branch, so the mask is built only once; apply writes
                        // asynchronously.
                        val editor = preferences.edit()
                        editor.remove("android_id")
                            .putString("xor_id", AppUtils.toHex(xor))
                        editor.apply()
                    } else {
                        xor = AppUtils.hexToBytes(savedXorId!!)
                        AnalyticsLogger.logCrashlyticsMessage("getAppId: Creating xor from savedXorId")
                    }

                    AnalyticsLogger.logCrashlyticsMessage(
                        String.format(
                            "getAppId: Creating AppIdString (%d, %d)",
                            encryptAndroidId.size,
                            xor.size
                        )
                    )

                    val byteAndroidId = TicketUtils.xorBytes(encryptAndroidId, xor)

                    val appIdString = AppUtils.toHex(byteAndroidId)

                    AnalyticsLogger.logCrashlyticsMessage(
                        String.format(
                            "getAppId: Created AppIdString, (%d, %d)",
                            16,
                            appIdString.length
                        )
                    )

                    // Keeps the first 16 hex characters; substring throws if toHex yields fewer
                    // than 16.
                    appId = appIdString.substring(0, 16)

                    return appId!!
                } else {
                    // pre M: only save the device name
                    saveDeviceName(preferences, deviceName, name)
                }
            }
            AnalyticsLogger.logCrashlyticsMessage("getAppId: Created AppIdFromAndroidId")
            appId = hashWithSalt(androidId)
        }
        return appId!!
    }

    @JvmStatic
    fun hashWithSalt(base: String): String {
        var s = base
        val deviceInfo = DeviceInfo.getInstance()
        var prefixSalt = deviceInfo.salt
        if (prefixSalt == null) {
            // A missing salt is filled in and stored back on DeviceInfo, so later calls reuse it.
            prefixSalt = StringTable.decode(-1062284010296L)
            deviceInfo.salt = prefixSalt
        }
        val builder = StringBuilder(prefixSalt).append(s)
        val suffixInfo = DeviceInfo.getInstance()
        var suffixSalt = suffixInfo.salt
        if (suffixSalt == null) {
            suffixSalt = StringTable.decode(-1062284010296L)
            suffixInfo.salt = suffixSalt
        }
        // The hashed text is the prefix salt, then the base, then the suffix salt, both salts read
        // from DeviceInfo.getInstance().salt.
        var value = builder.append(suffixSalt).toString()
        try {
            val digest: MessageDigest = MessageDigest.getInstance("MD5")
            digest.update(value.toByteArray(Charsets.UTF_8))
            val messageDigest: ByteArray = digest.digest()
            val hexString = StringBuilder()
            for (aMessageDigest in messageDigest) {
                // Integer.toHexString drops leading zeros: byte 0x0A adds "a" and 0xFF adds "ff",
                // so the hex is 16 to 32 characters long, not a fixed width.
                hexString.append(Integer.toHexString(0xFF and aMessageDigest.toInt()))
            }
            value = hexString.toString()
        } catch (e: NoSuchAlgorithmException) {
            // If MD5 is unavailable, value stays the salted plain text, and its first 16
            // characters are returned.
            AppLogger.log.error(e)
        }
        try {
            // With fewer than 16 characters substring throws, and the unhashed input is returned
            // as it was.
            s = value.substring(0, 16)
        } catch (e: Exception) {
            // keep the input when the value is shorter than 16 characters
        }
        return s
    }

    @JvmStatic
    fun saveDeviceName(preferences: SharedPreferences, deviceName: String?, name: String) {
        // Writes only when the stored name is missing or differs, so repeat calls cause no
        // preference write.
        if (deviceName == null || deviceName != name) {
            val editor = preferences.edit()
            editor.putString("build_device_name", name)
            editor.apply()
        }
    }
}
