/*
 * Gives each thread its own Random, created on that thread's first call to random().
 */
package unnamed

import java.util.Random

internal class ThreadRandomProvider : RandomSource() {

	private val threadRandom = RandomThreadLocal()

	override fun random(): Random {
		return threadRandom.get()
	}

	private class RandomThreadLocal : ThreadLocal<Random>() {
		override fun initialValue(): Random {
			return Random()
		}
	}
}
