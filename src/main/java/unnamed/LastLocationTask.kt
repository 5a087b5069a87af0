/*
 * Singleton that bundles standalone static helpers with three interface implementations. The
 * helpers build a data-store delegate on a background scope, pass a long-keyed map to a consumer
 * in slices of at most 999 entries, clear or print array ranges, and round floats. As a
 * RemoteTask, accept asks a location client for the last known location using the first call its
 * features support, and hands the outcome to a TaskSetter.
 */
package unnamed

import kotlin.jvm.functions.Function1

import android.os.RemoteException
import com.google.android.gms.internal.location.zzee
import com.google.android.gms.location.LastLocationRequest

object LastLocationTask : RemoteTask, ValueSupplier, TypeAdapterLookup {
    @JvmStatic
    fun newLocationClient(name: String, handler: CorruptionHandler?): SingletonDataStoreDelegate {
        val dispatcher = AppDispatchers.background
        val job = JobFactory.newJob()
        // The scope combines the default settings context with the background dispatcher and a
        // fresh job, so the delegate's work runs on that dispatcher under its own job.
        val scope = ScopeFactory.create(SettingsDefaults.defaultLayout.combine(dispatcher, job))
        return SingletonDataStoreDelegate(name, handler, MigrationsProducer.instance, scope)
    }

    @JvmStatic
    fun forEachChunk(map: LongObjectMap<Any?>, enforceImportant: Boolean, consumer: Function1<LongObjectMap<Any?>, *>) {
        val slice = LongObjectMap<Any?>(999)
        val mapSize = map.size2()
        var nextIndex = 0
        // Example: 2000 entries give consumer calls with 999, 999 and 2 entries; an empty map
        // never calls consumer.
        outer@ while (nextIndex < mapSize) {
            var sliceSize = 0
            while (nextIndex < mapSize) {
                if (enforceImportant) {
                    slice.insert(map.keyAt(nextIndex), map.valueAt(nextIndex))
                } else {
                    // In key-only mode the slice carries null values; after consumer runs, the
                    // slice's entries are written back into map, so values the consumer put in the
                    // slice replace the originals.
                    slice.insert(map.keyAt(nextIndex), null)
                }
                nextIndex++
                sliceSize++
                if (sliceSize == 999) {
                    consumer.invoke(slice)
                    if (!enforceImportant) {
                        val index2 = slice.size2()
                        for (i in 0 until index2) {
                            map.insert(slice.keyAt(i), slice.valueAt(i))
                        }
                    }
                    // Clearing after each full slice keeps one slice's keys out of the next call.
                    slice.clear()
                    continue@outer
                }
            }
            // The inner loop ended without reaching 999 entries, so this is the last iteration of the outer loop
            if (sliceSize > 0) {
                consumer.invoke(slice)
                if (!enforceImportant) {
                    val index2 = slice.size2()
                    for (i in 0 until index2) {
                        map.insert(slice.keyAt(i), slice.valueAt(i))
                    }
                }
            }
            return
        }
    }

    /**
     * Sets the elements from [fromIndex] (inclusive) to [toIndex] (exclusive) to null.
     */
    @JvmStatic
    fun <T> clearRange(fromIndex: Int, toIndex: Int, array: Array<T?>) {
        var i = fromIndex

        while (i < toIndex) {
            array[i] = null
            ++i
        }
    }

    /**
     * Performs the standard [Math.round]; a `NaN` input is reported through [CompatUtils.fail].
     */
    @JvmStatic
    fun roundToInt(arg: Float): Int {
        if (!java.lang.Float.isNaN(arg)) {
            return Math.round(arg)
        }
        CompatUtils.fail("Cannot round NaN value.")
        return 0
    }

    /**
     * Return a debug string for an `[offset, offset + length)`
     * slice in a collection of objects.
     */
    @JvmStatic
    fun arrayToString(array: Array<Any?>, offset: Int, length: Int, thisRef: CollectionBase?): String {
        // The capacity is only a size hint.
        val sb = StringBuilder(2 + 3 * length)
        sb.append("[")
        for (i in 0 until length) {
            if (i > 0) sb.append(", ")

            val elem = array[offset + i]
            // The identity check prints a placeholder for the collection itself, so a collection
            // that holds itself does not recurse.
            if (elem === thisRef) {
                sb.append("(this Collection)")
            } else {
                sb.append(elem)
            }
        }
        sb.append("]")
        return sb.toString()
    }

    override fun findAdapter(type: Class<*>?): SessionInfoProvider {
        throw IllegalStateException("This should never be called.")
    }

    @Throws(RemoteException::class)
    override fun accept(client: Any?, completion: Any?) {
        val taskSetter = completion as TaskSetter
        val api = client as LocationManagerClient
        val lastLocationRequest = LastLocationRequest.Builder().build()
        // The status-listener call is tried first, then the callback call, then the plain call;
        // each branch returns, so exactly one request is made.
        if (api.isFeatureSupported(LocationFeatures.withStatusListener)) {
            val service = api.remoteService() as LocationManagerInterface
            val setter = LocationStatusStub(taskSetter)
            service.getLastLocationWithStatus(lastLocationRequest, zzee(4, null, setter, null, null))
            return
        }
        if (api.isFeatureSupported(LocationFeatures.withCallback)) {
            (api.remoteService() as LocationManagerInterface).getLastLocationWithCallback(
                lastLocationRequest,
                LocationStatusStub(taskSetter)
            )
            return
        }
        // Here the result comes back synchronously and is set directly.
        taskSetter.setResult((api.remoteService() as LocationManagerInterface).getLastLocation())
    }

    override fun getValue(): Any? {
        return (ContextFactory.supplier.get() as ScriptRuntime).value()
    }

    override fun isSupported(type: Class<*>?): Boolean {
        return false
    }
}
