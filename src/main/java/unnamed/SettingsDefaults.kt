/*
 * Holds shared default style and layout instances, and reads Constants.value when the object is
 * first accessed.
 */
package unnamed

object SettingsDefaults {
    @JvmField
    val defaultStyle: DefaultStyle = DefaultStyle.instance
    @JvmField
    val defaultLayout: DefaultLayout

    init {
        val constants = Constants.value
        defaultLayout = DefaultLayout.instance
    }
}
