package unnamed

import android.window.BackEvent

/**
 * Copies the four values out of a BackEvent when it is built. The fields are read-only, so later
 * reads never go back to the event.
 */
internal class BackEventData {

    /**
     * Gets the absolute X location of the touch point of this event in the coordinate space of the view that received this event.
     */
    val touchX: Float

    /**
     * Gets the absolute Y location of the touch point of this event in the coordinate space of the view that received this event.
     */
    val touchY: Float

    /**
     * Gets a value between 0 and 1 that indicates the completion fraction of the predictive back animation.
     */
    val progress: Float

    /**
     * Gets the swipe edge (either [BackEvent.EDGE_LEFT] or right edge [BackEvent.EDGE_RIGHT] of the input device
     * from which the gesture initiated.
     */
    val swipeEdge: Int

    constructor(backEvent: BackEvent) {
        this.touchX = BackEventHelper.getTouchX(backEvent)
        this.touchY = BackEventHelper.getTouchY(backEvent)
        this.progress = BackEventHelper.getProgress(backEvent)
        this.swipeEdge = BackEventHelper.getSwipeEdge(backEvent)
    }

    /**
     * The label says BackEventCompat, not this class's name.
     */
    override fun toString(): String {
        return ("BackEventCompat{"
                + "touchX=" + touchX
                + ", touchY=" + touchY
                + ", progress=" + progress
                + ", swipeEdge=" + swipeEdge
                + "}")
    }
}
