/*
 * Holds a digit-separator source together with the default separator matcher. Its abstract split
 * iterator starts in the NOT_READY state, copies the splitter's matcher and keeps the buffer it
 * will split.
 */
package unnamed;

public final class TextSplitter {
    public abstract static class SplitIterator extends AbstractIterator<String> {
        public final StringBuilder buffer;
        public final DefaultMatcher pattern;

        /**
         * Integer.MAX_VALUE means no cap on the number of pieces, and offset starts reading at 0.
         */
        public int limit = Integer.MAX_VALUE;
        public int offset = 0;

        public SplitIterator(final TextSplitter splitter, final StringBuilder toSplit) {
            super();
            state = AbstractIterator.State.NOT_READY;
            pattern = splitter.separatorPattern;
            buffer = toSplit;
        }
    }

    public final DigitSeparator source;
    public final DefaultMatcher separatorPattern;

    public TextSplitter(final DigitSeparator source) {
        this.source = source;
        separatorPattern = DefaultMatcher.Default.INSTANCE;
    }
}
