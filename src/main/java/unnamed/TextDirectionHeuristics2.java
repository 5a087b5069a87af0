/*
 * Decides whether text reads right to left. Four shared heuristics pair an optional estimator with
 * a fallback direction. For valid input, LTR and RTL always give their fallback, while the
 * first-strong variants scan characters and use the fallback only when no strong direction is
 * found. isRtl checks its arguments, asks the estimator, and maps its three-way result to a
 * boolean.
 */
package unnamed;

public final class TextDirectionHeuristics2 {

    public static final TextDirectionHeuristicImpl LTR = new TextDirectionHeuristicImpl(null, false);
    public static final TextDirectionHeuristicImpl RTL = new TextDirectionHeuristicImpl(null, true);
    public static final TextDirectionHeuristicImpl FIRST_STRONG_LTR = new TextDirectionHeuristicImpl(FirstStrongEstimator.INSTANCE, false);
    public static final TextDirectionHeuristicImpl FIRST_STRONG_RTL = new TextDirectionHeuristicImpl(FirstStrongEstimator.INSTANCE, true);

    public static final class TextDirectionHeuristicImpl extends TextDirectionHeuristicBase {
        public final boolean rtl;

        public TextDirectionHeuristicImpl(DirectionalityEstimator estimator, boolean defaultIsRtl) {
            super(estimator);
            rtl = defaultIsRtl;
        }

        @Override
        public final boolean defaultIsRtl() {
            return rtl;
        }
    }

    public abstract static class TextDirectionHeuristicBase {
        public final DirectionalityEstimator estimator;

        public TextDirectionHeuristicBase(DirectionalityEstimator estimator) {
            this.estimator = estimator;
        }

        public abstract boolean defaultIsRtl();

        /**
         * Invalid input (null text, negative start, or start past the end) is reported and
         * answered with false, whatever the fallback. start equal to the length is accepted.
         */
        public final boolean isRtl(CharSequence sequence, int start) {
            if (sequence == null || start < 0 || sequence.length() - start < 0) {
                StringFormat.reportInvalidArguments();
                return false;
            }
            if (estimator == null) {
                return defaultIsRtl();
            }
            // start is passed as estimate's length argument, so the first-strong scan covers
            // characters 0 to start-1. With start 0 nothing is scanned and the fallback is
            // returned.
            switch (estimator.estimate(sequence, start)) {
                // The literal cases 0 and 1 are DIR_RTL and DIR_LTR and must stay in step with
                // those constants.
                case 0:
                    return true;
                case 1:
                    return false;
                default:
                    return defaultIsRtl();
            }
        }
    }

    public interface DirectionalityEstimator {
        /**
         * Returns DIR_LTR if text is definitely left to right, DIR_RTL if text is definitely right to left,
         * and DIR_UNKNOWN if it's impossible to determine.
         */
        int estimate(CharSequence sequence, int length);

        int DIR_RTL = 0;
        int DIR_LTR = 1;
        int DIR_UNKNOWN = 2;
    }

    public static final class FirstStrongEstimator implements DirectionalityEstimator {

        /**
         * Holds no state, so one instance serves both first-strong heuristics.
         */
        public static final FirstStrongEstimator INSTANCE = new FirstStrongEstimator();

        @Override
        public final int estimate(CharSequence sequence, int length) {
            int state = DirectionalityEstimator.DIR_UNKNOWN;
            // The loop stops at the first character with a strong or forcing direction. For
            // "123abc" with length 4, the digits are skipped and 'a' gives DIR_LTR; with length 3
            // the result stays DIR_UNKNOWN.
            for (int index = 0; index < length && state == DirectionalityEstimator.DIR_UNKNOWN; index++) {
                final char c = sequence.charAt(index);
                final byte d = Character.getDirectionality(c);
                switch (d) {
                    // LTR
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                        state = DirectionalityEstimator.DIR_LTR;
                        break;
                    // RTL
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                        //fall through
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                        state = DirectionalityEstimator.DIR_RTL;
                        break;
                    // Control codes which force LTR
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                        //fall through
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        state = DirectionalityEstimator.DIR_LTR;
                        break;
                    // Control codes which force RTL
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                        //fall through
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        state = DirectionalityEstimator.DIR_RTL;
                        break;
                    // BN or unknown type
                    default:
                        // Weak and neutral characters such as digits, spaces and punctuation leave
                        // the state unknown, so scanning continues.
                        break;
                }
            }
            return state;
        }
    }
}
