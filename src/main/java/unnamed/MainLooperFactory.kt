/*
 * Builds a Scope2 that dispatches on the Android main looper without capturing context, and
 * reports an illegal state when no main looper exists.
 */
package unnamed

import android.os.Looper

public class MainLooperFactory : ResultProvider {
    override fun provideResult(): Scope2? {
        Looper.getMainLooper()?.let {
            return Scope2(
                dispatcher = HandlerDispatchers.create(it),
                shouldCaptureContext = false
            )
        } ?: Errors.illegalState("The main looper is not available")
        return null
    }
}
