package unnamed

import android.app.Activity
import android.os.Bundle

/**
 * The screen in the foreground: a screen that is shown reports itself (a screen view in analytics,
 * once per change) and clears itself when it is hidden.
 */
class ScreenTracker {
    enum class Screen(val value: String) { MAP("map") }

    var screen: Screen? = null
        private set

    fun setScreen(activity: Activity, screen: Screen) {
        if (this.screen == screen) return
        this.screen = screen
        val bundle = Bundle()
        bundle.putString("screen_name", screen.value)
        bundle.putString("screen_class", activity.javaClass.simpleName)
        AnalyticsLogger.instance?.logEvent("screen_view", bundle)
    }

    fun clearScreen() {
        screen = null
    }

    companion object {
        val instance = ScreenTracker()
    }
}
