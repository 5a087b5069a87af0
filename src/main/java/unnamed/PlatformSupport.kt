/*
 * The provider is fixed once, when the companion initializes: legacy below SDK 34, otherwise
 * modern, including when the version is null.
 */
package unnamed

import java.io.Serializable

abstract class PlatformSupport {
    companion object Companion : PlatformSupport(), Serializable {
        @JvmField
        val instance: PlatformProvider

        init {
            val sdkVersion = PlatformVersion.sdkInt
            instance = when {
                sdkVersion != null && sdkVersion < 34 -> LegacyPlatformProvider()

                else -> ModernPlatformProvider()
            }
        }
    }
}
