/*
 * Continuation for InstallationIdCompanion.create. On resumption it stores the result, sets the
 * sign bit of label, and calls create again with itself.
 */
package unnamed

class InstallationIdCreateContinuation(@JvmField val companion: InstallationIdHolder.InstallationIdCompanion, completion: Continuation3<Any?>?): Continuation3<Any?>(
    completion) {
    var firstResult: Any? = null
    var secondResult: Any? = null
    var label = 0
    override fun invokeSuspend(result: Any?): Any? {
        secondResult = result
        label = label or java.lang.Integer.MIN_VALUE
        return companion.create(null, this)
    }

}
