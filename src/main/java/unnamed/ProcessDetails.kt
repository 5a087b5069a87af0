/*
 * Carries a process's name, pid, importance and default-process flag as a value type.
 */
package unnamed

data class ProcessDetails(
    val processName: String,
    val pid: Int,
    val importance: Int,
    val isDefaultProcess: Boolean
)
