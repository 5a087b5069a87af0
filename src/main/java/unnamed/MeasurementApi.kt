/*
 * Wraps the platform MeasurementManager's callback calls as suspend functions. Each call suspends
 * the coroutine and hands the manager a CallbackContinuation that resumes it when the result
 * arrives. The manager is looked up once, when MeasurementApiImpl is constructed.
 */
package unnamed

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.suspendCancellableCoroutine

internal abstract class MeasurementApi {

    class MeasurementApiImpl(context: Context) : MeasurementApi() {

        /**
         * The manager is resolved once from the context, and every call below reuses it.
         */
        private val measurementManager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

        // Always fails with a NullPointerException
        suspend fun deleteRegistrations(request: RegistrationRequest) {
            suspendCancellableCoroutine<Unit> {
                DeletionRequest.Builder()
                throw NullPointerException()
            }
        }
        

        suspend fun getStatus(): Int {
            // The executor runs each callback directly on whichever thread the manager uses to
            // deliver it. The status integer is the value CallbackContinuation resumes with.
            return suspendCancellableCoroutine { cont ->
                measurementManager.getMeasurementApiStatus(
                    { it.run() },
                    CallbackContinuation(cont)
                )
            }
        }

        suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
            // The attribution URI is passed as given, and inputEvent may be null. The resumed
            // value is discarded, so the caller only waits for the call to finish or fail.
            suspendCancellableCoroutine<Any> { cont ->
                measurementManager.registerSource(
                    attributionSource,
                    inputEvent,
                    { it.run() },
                    CallbackContinuation(cont)
                )
            }
        }

        suspend fun registerTrigger(trigger: Uri) {
            // Registers the trigger URI and suspends until the callback resumes or fails the
            // continuation, using the same direct-run executor.
            suspendCancellableCoroutine<Any> { cont ->
                measurementManager.registerTrigger(
                    trigger,
                    { it.run() },
                    CallbackContinuation(cont)
                )
            }
        }

        // Always fails with a NullPointerException
        suspend fun registerWebSource(request: WebSourceParams) {
            suspendCancellableCoroutine<Unit> {
                WebSourceRegistrar.createBuilder()
                throw NullPointerException()
            }
        }

        // Always fails with a NullPointerException
        suspend fun registerWebTrigger(request: WebTriggerParams) {
            suspendCancellableCoroutine<Unit> {
                WebTriggerRegistrar.createBuilder()
                throw NullPointerException()
            }
        }

    }
}
