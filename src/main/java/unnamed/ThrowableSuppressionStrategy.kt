package unnamed

/**
 * A [ThrowableStrategy] that implements [suppress] using [Throwable.addSuppressed] on Android
 * versions where it is supported.
 */
open class ThrowableSuppressionStrategy : ThrowableStrategy() {

    final override fun suppress(throwable: Throwable, suppressed: Throwable) {
        // An unknown SDK level, such as on a plain JVM, is treated as supporting addSuppressed;
        // only known levels below 19 use the fallback.
        if (VERSION.SDK_INT == null || VERSION.SDK_INT >= 19) {
            throwable.addSuppressed(suppressed)
        } else {
            super.suppress(throwable, suppressed)
        }
    }

    object VERSION {
        // Android SDK level read via reflection; null when unavailable or not positive.
        val SDK_INT: Int? =
                try {
                    val buildVersion = Class.forName("android.os.Build\$VERSION")
                    val sdkIntField = buildVersion.getField("SDK_INT")
                    sdkIntField.get(null) as? Int
                } catch (t: Throwable) {
                    null
                }?.takeIf { it > 0 }
    }
}
