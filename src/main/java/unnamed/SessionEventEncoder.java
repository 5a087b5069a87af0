/*
 * Groups arithmetic and exception-building helpers with two callbacks. The first is a component
 * factory that delegates to FirebaseSessionsRegistrar. The second is an event transformer that
 * serializes a session event to JSON, logs it at debug level and returns its bytes.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class SessionEventEncoder implements EventTransformer, ComponentProvider {
    public static int sum(int i, int i1, int i2, int i3) {
        return i + i1 + i2 + i3;
    }

    public static void throwIllegalArgument(String s, Object o, Object o1, Object o2, int i) {
        // The last int is appended as a single char, so 58 adds ':' to the message.
        throw new IllegalArgumentException(new StringBuilder(s).append(o).append(o1).append(o2).append((char) i)
                .toString());
    }

    public static void throwSdkException(String s, Object o, Object o1, Throwable e) throws com.albedor.threeds.sdk.infrastructure.rf {
        // The original throwable is both appended to the message text and kept as the cause.
        throw new com.albedor.threeds.sdk.infrastructure.rf(new StringBuilder(s).append(o).append(o1).append(e)
                .toString(), e);
    }

    public static void appendAndThrow(StringBuilder builder, Object o, Object o1) {
        builder.append(o);
        builder.append(o1);
        String s = builder.toString();
        throw new IllegalArgumentException(s);
    }

    public static int wrapIndex(int i, int i1, int i2, int i3) {
        // Example: (5 + 3 - 2) % 4 is 2. Java's % keeps the dividend's sign, so a negative sum
        // gives a negative result.
        return (i + i1 - i2) % i3;
    }

    @Override // unnamed.ComponentProvider
    public Object create(ComponentRequest request) {
        return FirebaseSessionsRegistrar.b(request);
    }

    @Override // unnamed.EventTransformer
    public Object apply(Object sessionEvent) {
        SessionEvent event = (SessionEvent) sessionEvent;
        String json = SessionEvents.encoder.encode(event);
        Log.d("EventGDTLogger", "Session Event: ".concat(json));
        // The same JSON string is logged and then encoded with TextCharsets.encoding, so the log
        // shows exactly what the bytes hold.
        byte[] bytes = json.getBytes(TextCharsets.encoding);
        return bytes;
    }
}
