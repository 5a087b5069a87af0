/*
 * Static helpers that build strings by concatenation or throw unchecked exceptions built from
 * their arguments.
 */
package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Sequence;

public final class Exceptions {
    public static String appendException(String message, IOException exception) {
        StringBuilder builder;
        builder = new StringBuilder(message);
        // StringBuilder.append(Object) goes through String.valueOf, so a null exception appends
        // "null".
        builder.append(exception);
        return builder.toString();
    }

    /**
     * Mutates the caller's builder by appending the sequence's element count, then returns
     * everything the builder now holds.
     */
    public static String appendSequenceSize(ASN1Sequence sequence, StringBuilder builder) {
        int size = sequence.size();
        builder.append(size);
        return builder.toString();
    }

    public static void throwIllegalState(Object obj, Object obj2) {
        String message;
        message = "" + obj + obj2;
        throw new IllegalStateException(message);
    }

    public static void rethrowUnchecked(Throwable th) {
        // Wraps any throwable, unchecked ones included, so callers always get a RuntimeException
        // with th as its cause; this never returns normally.
        throw new RuntimeException(th);
    }
}
