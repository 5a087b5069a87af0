/*
 * Returns one Parcelable from an activity. setResultParcelable wraps it in a new Intent under a
 * fixed extra key and sets RESULT_OK, and getResultParcelable reads it back.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Parcelable

object ActivityResultParcels {
    @JvmField
    val RESULT_PARCELABLE_KEY = "${ActivityResultParcels::class.java.name}.ACTIVITY_RESULT_PARCELABLE"

    @JvmStatic
    fun <T : Parcelable> getResultParcelable(intent: Intent?): T? {
        // Gives null when the intent is null or has no such extra.
        return intent?.getParcelableExtra(RESULT_PARCELABLE_KEY)
    }

    @JvmStatic
    fun setResultParcelable(activity: Activity, parcelable: Parcelable?) {
        val intent = Intent()
        intent.putExtra(RESULT_PARCELABLE_KEY, parcelable)
        activity.setResult(Activity.RESULT_OK, intent)
    }
}
