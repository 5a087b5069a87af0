/*
 * Declares the per-type operations a message needs: checking initialization, merging from a byte
 * range or another message, writing, freezing, equality, hashing, creating instances and measuring
 * serialized size; some take concrete message classes rather than T.
 */
package unnamed;

import java.io.IOException;

public interface MessageSchema<T> {
    boolean isInitialized(T message);

    void mergeFrom(T message, byte[] data, int position, int limit, ParseContext extensionRegistryLite)
            throws IOException;

    void writeTo(T message, MessageWriter writer) throws IOException;

    void makeImmutable(T message);

    boolean equals(GeneratedMessageLite message, GeneratedMessageLite other);

    int hashCode(GeneratedMessageLite message);

    GeneratedMessageLite newInstance();

    void mergeFrom(T message, T other);

    int getSerializedSize(AbstractMessageHelper message);
}
