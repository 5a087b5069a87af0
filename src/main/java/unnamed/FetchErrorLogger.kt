/*
 * Logs a failed remote-configs fetch under the tag SessionConfigFetcher as a suspend lambda taking
 * the error message as a String.
 */
package unnamed

import android.util.Log
import kotlin.coroutines.Continuation

/**
 * Logs a failed remote settings fetch inside [RemoteSettings.updateSettings].
 */
class FetchErrorLogger(
    arity: Int,
    completion: Continuation<Any>?,
) : SuspendLambdaBase(arity, completion), Function2<String, Continuation<Any>, Any?> {
    var errorMessage: Any? = null

    /**
     * Each call builds a fresh instance holding the given value, leaving this one unchanged.
     */
    override fun create(value: Any, completion: Continuation<Any>): Continuation<Unit> {
        val logger = FetchErrorLogger(2, completion)
        logger.errorMessage = value
        return logger
    }

    override fun invoke(message: String, completion: Continuation<Any>): Any? {
        // Runs the new instance at once with Unit as its result.
        return (create(message, completion) as FetchErrorLogger).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any): Any? {
        ResultUtils.throwOnFailure(result)
        // A null errorMessage prints as the text null.
        Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: $errorMessage")
        return Unit
    }
}
