package unnamed

import java.util.Arrays
import java.util.ServiceConfigurationError

/**
 * Creates the Main dispatcher from the bundled dispatcher factory.
 */
internal object MainDispatcherLoader {
	@JvmField
	val dispatcher: MainCoroutineDispatcher = loadMainDispatcher()

	private fun loadMainDispatcher(): MainCoroutineDispatcher {
		val property = try {
			System.getProperty("kotlinx.coroutines.fast.service.loader")
		} catch (e: SecurityException) {
			null
		}
		// The value is parsed but not used; the bundled factory is loaded either way
		property?.toBoolean()
		// A failure while building the factory list is rethrown as ServiceConfigurationError.
		val factories = try {
			Arrays.asList<MainDispatcherFactory>(BundledMainDispatcherFactory()).iterator()
		} catch (e: Throwable) {
			throw ServiceConfigurationError(e.message, e)
		}.asSequence().toList()
		// The list always holds the bundled factory, so this error cannot come from the list built
		// above.
		val factory = factories.firstOrNull()
				?: error("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
		return factory.createDispatcher()
	}

}
