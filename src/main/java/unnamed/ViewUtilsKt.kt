@file:JvmName("ViewUtilsKt")

package unnamed

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver

/**
 * Adds a OnGlobalLayoutListener to [this] view, which gets automatically removed
 * after its first invocation.
 */
fun View.addOneShotGlobalLayoutListener(listener: ViewTreeObserver.OnGlobalLayoutListener) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val vto = viewTreeObserver
            // Removing a listener from a dead observer throws, and the listener is removed before
            // the callback runs.
            if (vto.isAlive) {
                vto.removeOnGlobalLayoutListener(this)
            }
            listener.onGlobalLayout()
        }
    })
}

fun dpToPx(context: Context, dp: Float): Int {
    // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.625 gives 26.75, which becomes
    // 26.
    return (dp * context.resources.displayMetrics.density * 1.0f + 0.5f).toInt()
}

/** Takes the view out of the layout (GONE). */
fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Shows [this] view, or hides it so that it takes no room.
 */
fun View.visible(visible: Boolean) {
    ViewVisibility.setVisible(this, visible)
}
