package unnamed

import android.app.Activity

/**
 * The features a screen has brought to the user's attention while it is shown (the parking tab:
 * a newly active parking session), each reported once to analytics; hiding the screen clears them.
 */
class FeatureManager {
    enum class FeatureType(val value: String) { PARKING("parking") }

    val shown = mutableSetOf<FeatureType>()

    fun showFeature(activity: Activity, type: FeatureType) {
        if (!activity.isFinishing && shown.add(type)) {
            AnalyticsLogger.instance?.logEventWithType("feature_shown", type.value)
        }
    }

    fun cancelAll() {
        shown.clear()
    }

    companion object {
        val instance = FeatureManager()
    }
}
