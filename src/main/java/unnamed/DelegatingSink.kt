/*
 * Base for wrappers of a wz2 that forward every call unchanged to delegate, so subclasses override
 * only the calls they change. timeout and toString are final, and toString shows the subclass name
 * around the delegate.
 */
package unnamed

import java.io.IOException

abstract class DelegatingSink(
		internal val delegate: wz2
) : wz2 {

	@Throws(IOException::class)
	override fun M(source: ls, byteCount: Long) {
		delegate.M(source, byteCount)
	}

	@Throws(IOException::class)
	override fun close() {
		delegate.close()
	}


	@Throws(IOException::class)
	override fun flush() {
		delegate.flush()
	}

	final override fun timeout(): mb3 {
		return delegate.timeout()
	}

	final override fun toString(): String {
		return javaClass.simpleName + "(" + delegate + ")"
	}
}
