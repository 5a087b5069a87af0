/*
 * Zero-argument lambda and factory whose create returns the stored certificate list.
 */
package unnamed

import java.security.cert.Certificate
import kotlin.jvm.internal.Lambda

class CertificateChain(
    @JvmField val certificates: List<Certificate>
) : Lambda<Any>(0), StatementFactory {
    override fun create(): Any {
        return certificates
    }

}
