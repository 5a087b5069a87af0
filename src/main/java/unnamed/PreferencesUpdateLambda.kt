/*
 * Wraps a suspend ec2 transform, casting its result to gs1 and calling set(true) on its b.
 */
package unnamed

class PreferencesUpdateLambda(private val transform: suspend (ec2) -> ec2) : suspend (ec2) -> ec2 {

    override suspend fun invoke(t: ec2): ec2 {
        val prefs = transform(t)
        (prefs as gs1).b.set(true)
        return prefs
    }
}
