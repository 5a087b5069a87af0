/*
 * Writer that collects all output in an in-memory StringBuilder, with toString returning the text
 * so far. Null strings and arrays are ignored, and close and flush do nothing, so the writer stays
 * usable after close.
 */
package unnamed;

import java.io.Serializable;
import java.io.Writer;

public final class StringBuilderWriter extends Writer implements Serializable {
    public final StringBuilder builder;

    public StringBuilderWriter() {
        // Starts with capacity 4 and grows as text is added.
        this.builder = new StringBuilder(4);
    }

    @Override
    public final Writer append(char c) {
        StringBuilder sb = this.builder;
        sb.append(c);
        return this;
    }

    @Override
    public final Writer append(CharSequence csq) {
        StringBuilder sb = this.builder;
        sb.append(csq);
        return this;
    }

    @Override
    public final Writer append(CharSequence csq, int start, int end) {
        StringBuilder sb = this.builder;
        sb.append(csq, start, end);
        return this;
    }

    /**
     * Nothing to release, so writing after close still works.
     */
    @Override
    public final void close() {
    }

    @Override
    public final void flush() {
    }

    @Override
    public final String toString() {
        return this.builder.toString();
    }

    @Override
    public final void write(String str) {
        // A null string is skipped instead of throwing.
        if (str != null) {
            this.builder.append(str);
        }
    }

    @Override
    public final void write(char[] chars, int offset, int length) {
        if (chars != null) {
            // A null array is skipped, but an offset or length outside the array still makes
            // StringBuilder throw.
            this.builder.append(chars, offset, length);
        }
    }
}
