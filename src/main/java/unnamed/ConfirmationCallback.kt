/*
 * Declares two no-argument callbacks, onConfirm and onCancel, so an implementer can receive either
 * outcome.
 */
package unnamed

interface ConfirmationCallback {
    fun onConfirm()
    fun onCancel()
}
