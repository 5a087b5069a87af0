/*
 * Wraps one share target resolved through PackageManager, keeping the intent to launch. Its label
 * and icon are loaded once, at construction. Items sort by label text. Equality and hashing use
 * intent, label and icon together, so two items with the same label compare as 0 without being
 * equal.
 */
package cz.pelvedex.praguepublictransport.models

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable

class ShareRouteIntentItem(packageManager: PackageManager, info: ResolveInfo,
                           val intent: Intent) : Comparable<Any> {

    val label : CharSequence = info.loadLabel(packageManager)
    val icon : Drawable = info.loadIcon(packageManager)

    override operator fun compareTo(other: Any): Int {
        // Throws ClassCastException for any other type, since Comparable<Any> accepts anything.
        val that = other as ShareRouteIntentItem
        // The label is a CharSequence, so its String form is compared, case-sensitively.
        return this.label.toString().compareTo(that.label.toString())
    }

    override fun equals(that: Any?): Boolean {
        return this === that || that is ShareRouteIntentItem
                && this.intent == that.intent
                && this.label == that.label
                && this.icon == that.icon
    }

    override fun hashCode(): Int {
        var result: Int
        result = intent.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + icon.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShareRouteIntentItem(intent=$intent, name=$label, icon=$icon)"
    }

}
