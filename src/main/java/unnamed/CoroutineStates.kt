/*
 * Pairs a supplier whose kind field picks which global supplier's value to return with a companion
 * of shared Symbol and EmptyState instances, each created once, and stateless helpers. The helpers
 * copy a stream, unwrap a boxed state, and filter or reduce script arrays by calling a callback
 * for each index that is present.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.Arrays

class CoroutineStates(@JvmField val kind: Int) : ValueSupplier {
    override fun getValue(): Any? {
        // Kinds 4 and 5 have their own providers; every other kind, including 0 or a negative one,
        // falls to ObjectReader.
        return when (kind) {
            4 -> (DependencyProvider.supplier.get() as DependencyFlags).value()
            5 -> (CounterProvider.supplier.get() as CounterFlags).value()
            else -> (ObjectReader.supplier.get() as ReaderFlags).value()
        }
    }

    companion object {
        @JvmField
        val COMPLETING_ALREADY: Symbol = Symbol("COMPLETING_ALREADY")

        @JvmField
        val COMPLETING_WAITING_CHILDREN: Symbol = Symbol("COMPLETING_WAITING_CHILDREN")

        @JvmField
        val COMPLETING_RETRY: Symbol = Symbol("COMPLETING_RETRY")

        @JvmField
        val TOO_LATE_TO_CANCEL: Symbol = Symbol("TOO_LATE_TO_CANCEL")

        @JvmField
        val SEALED: Symbol = Symbol("SEALED")

        @JvmField
        val FALSE_BOOLEAN: EmptyState = EmptyState(false)

        @JvmField
        val TRUE_BOOLEAN: EmptyState = EmptyState(true)

        @JvmField
        val STATE_REG: Symbol = Symbol("STATE_REG")

        @JvmField
        val STATE_COMPLETED: Symbol = Symbol("STATE_COMPLETED")

        @JvmField
        val STATE_CANCELLED: Symbol = Symbol("STATE_CANCELLED")

        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(input: InputStream, output: OutputStream, bufferSize: Int): Long {
            val buffer = ByteArray(bufferSize)
            var bytesRead = input.read(buffer)
            var totalBytes: Long = 0
            // read returns a negative count only at end of stream, so a zero-byte read keeps
            // looping; neither stream is closed here.
            while (bytesRead >= 0) {
                output.write(buffer, 0, bytesRead)
                totalBytes += bytesRead.toLong()
                bytesRead = input.read(buffer)
            }
            return totalBytes
        }

        @JvmStatic
        fun unwrapValue(holder: Any?): Any? {
            val box = holder as? StateBox
            // Values that are not a StateBox, null included, pass through unchanged.
            return if (box != null) box.state else holder
        }

        @JvmStatic
        fun filterIndexed(source: ArrayValue, context: ScriptContext, callback: ScriptFunction, negativeResult: Boolean?, positiveResult: Boolean?): ArrayValue {
            val result: ArrayValue = ArrayValue()
            for (i in source.indexIterator()) {
                if (source.hasIndex(i)) {
                    val element = source.elementAt(i)
                    val callbackResult: ScriptValue = callback.call(context, listOf(element, NumberValue(i.toDouble()), source))
                    // A null negativeResult never equals the Boolean result, so the scan never
                    // stops early; with false, the first falsy callback result ends the scan and
                    // keeps nothing from that index on.
                    if (callbackResult.toBoolean() == negativeResult) {
                        break
                    }
                    if (positiveResult != null && callbackResult.toBoolean() != positiveResult) {
                        continue
                    }
                    // Stores the callback's result, not the element, at the same index, so skipped
                    // indices stay holes.
                    result.setElement(i, callbackResult)
                }
            }
            return result
        }

        @JvmStatic
        fun reduceArray(array: ArrayValue, context: ScriptContext, list: ArrayList<ScriptValue>, fromStart: Boolean): ScriptValue? {
            ArgumentChecker.requireAtLeast("reduce", 1, list)
            ArgumentChecker.requireAtMost(2, "reduce", list)
            val callbackArg = list[0]
            val callback = context.evaluator.evaluate(context, callbackArg)
            if (callback !is CallableValue) {
                CompatUtils.fail("Callback should be a method")
                return null
            }
            var initial: ScriptValue? = null
            if (list.size == 2) {
                val initialArg = list[1]
                initial = context.evaluator.evaluate(context, initialArg)
                if (initial is InvalidValue) {
                    CompatUtils.fail("Failed to parse initial value")
                    return null
                }
            } else if (array.length() == 0) {
                Logger2.warn("Empty array with no initial value error")
                return null
            }
            val length = array.length()
            val start = if (fromStart) 0 else length - 1
            val end = if (fromStart) length - 1 else 0
            var value: ScriptValue? = initial
            val direction = if (fromStart) 1 else -1
            var j = start
            // Without an initial value the first visited element starts the fold. Example: length
            // 3 with fromStart false gives start 2 and end 0; element 2 starts the fold and the
            // callback sees index 1, then 0, and stops at j = -1 because (0 - (-1)) * -1 is
            // negative.
            if (value == null) {
                value = array.elementAt(j)
                j += direction
            }
            // For length 1 with no initial value the loop never runs, and the single element is
            // returned with no callback call.
            while ((end - j) * direction >= 0) {
                if (array.hasIndex(j)) {
                    value = callback.call(context, Arrays.asList(value, array.elementAt(j), NumberValue(j.toDouble()), array))
                    if (value is InvalidValue) {
                        Logger2.warn("Reduce operation failed")
                        return null
                    }
                }
                j += direction
            }
            return value
        }
    }
}
