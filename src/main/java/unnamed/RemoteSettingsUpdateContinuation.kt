/*
 * Stores the state of a suspended updateSettings call and resumes it by calling updateSettings
 * again with itself.
 */
package unnamed

/**
 * Continuation of [RemoteSettings.updateSettings].
 */
class RemoteSettingsUpdateContinuation(
    private val outer: RemoteSettings,
    completion: Continuation3,
) : Continuation3(completion) {
    var rawSettings: Any? = null
    var remoteSettings: SettingsFetchLock? = null
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Sets the top bit and keeps the lower bits.
        this.label = label or Int.MIN_VALUE
        return outer.updateSettings(this)
    }
}
