package unnamed

open class RangeUtils protected constructor() : ExecutorFactory(0) {
    companion object {
        /**
         * Clamps [value] to the range `-4611686018427387903..4611686018427387903`.
         */
        @JvmStatic
        fun clampToSafeLong(value: Long): Long {
            // Values inside the bounds are returned unchanged; Long.MAX_VALUE becomes
            // 4611686018427387903.
            return if (value < -4611686018427387903L) -4611686018427387903L
            else if (value > 4611686018427387903L) 4611686018427387903L
            else value
        }


        /**
         * Returns a progression over the bounds of [range] with the given [step], keeping the
         * direction of [range]. A step that is not positive is reported through [ErrorHelper].
         */
        @JvmStatic
        fun progressionWithStep(range: IntClosedRange, step: Int): IntStepProgression? {
            if (step > 0) {
                // first and last are kept and the sign follows range.step; a descending range 10
                // to 1 with step 3 gives 10, 7, 4, 1.
                return IntStepProgression(range.first, range.last, if (range.step <= 0) -step else step)
            }
            // Returns null after reporting a step of zero or less.
            ErrorHelper.reportArgument("Step must be positive, was: ", 46, step)
            return null
        }

        /**
         * Returns the range from [from] up to [toExclusive] - 1, or the empty range when
         * [toExclusive] is [Int.MIN_VALUE].
         */
        @JvmStatic
        fun untilRange(from: Int, toExclusive: Int): IntClosedRange {
            // toExclusive - 1 would overflow at Int.MIN_VALUE, hence the empty range.
            // untilRange(0, 5) gives 0..4.
            return if (toExclusive <= Int.MIN_VALUE) IntClosedRange.EMPTY else IntClosedRange(from, toExclusive - 1, 1)
        }

    }
}
